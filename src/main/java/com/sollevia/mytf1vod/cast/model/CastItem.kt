/*
 * Value for one castable media: id, title, two image urls, last position, and nullable media type
 * and ownership.
 */
package com.sollevia.mytf1vod.cast.model

import com.sollevia.mytf1vod.repository.user.model.MediaType
import com.sollevia.mytf1vod.repository.user.model.Ownership

data class CastItem(
        val mediaId: Int,
        val title: String,
        val imageUrl: String,
        val backgroundImageUrl: String,
        val lastPosition: Int,
        val mediaType: MediaType?,
        val ownership: Ownership?
)
