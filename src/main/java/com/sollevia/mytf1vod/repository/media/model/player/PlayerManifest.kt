/*
 * Holds one media file's playback details as immutable values: location, sizes, protection and
 * license, format set, audio languages, resolution and thumbnail.
 */
package com.sollevia.mytf1vod.repository.media.model.player

import com.sollevia.mytf1vod.repository.media.model.License
import com.sollevia.mytf1vod.repository.media.model.Thumbnail

/**
 * Equality, hashing and copy cover all twenty properties; liveChannelId and specificPlatformIds
 * are typed Any, so their contents carry no type checks.
 */
data class PlayerManifest(
    val id: Int,
    val ingestId: Int,
    val ingestVideoId: Int,
    val liveChannelId: Any,
    val assetSize: Long,
    val fileSize: Int,
    val filePath: String,
    val protected: Boolean,
    val fileUrl: String,
    val avFormatSetId: Int,
    val iteration: Int,
    val audioLanguages: List<String>,
    val active: Boolean,
    val hd: Boolean,
    val resolution: String,
    val type: String,
    val kid: String,
    val license: License,
    val specificPlatformIds: List<Any>,
    val thumbnail: Thumbnail
)
