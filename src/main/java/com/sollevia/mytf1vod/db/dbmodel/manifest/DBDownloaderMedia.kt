/*
 * Describes one media item's catalogue details as an immutable serializable value; image is its
 * only nullable field, so readers must handle a missing image.
 */
package com.sollevia.mytf1vod.db.dbmodel.manifest

import java.io.Serializable

data class DBDownloaderMedia(
        val id: Int,
        val title: String,
        val image: String?,
        val genre: String,
        val preview: Int,
        val rating: Int,
        val duration: Int,
        val country: String,
        val year: Int,
        val language: String
) : Serializable
