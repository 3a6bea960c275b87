/*
 * Bundles a media item's manifests, details and subtitles into one serializable value.
 */
package com.sollevia.mytf1vod.db.dbmodel.manifest

import java.io.Serializable

data class DBDownloaderManifestHolder(
        val manifests: List<DBDownloaderManifest>,
        val media: DBDownloaderMedia,
        val subtitles: List<DBSubtitle>
) : Serializable
