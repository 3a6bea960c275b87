/*
 * Describes one playable file of a media item as Gson parses it from JSON, nesting the license and
 * thumbnail objects from the parent model package. Every property is a val, so a parsed manifest
 * is only read afterwards.
 */
package com.sollevia.mytf1vod.api.media.model.player

import com.google.gson.annotations.SerializedName
import com.sollevia.mytf1vod.api.media.model.ApiLicense
import com.sollevia.mytf1vod.api.media.model.ApiThumbnail

/**
 * The property protected is escaped in backticks since protected is a Kotlin modifier keyword.
 * Only liveChannelId and kid accept null. liveChannelId and specificPlatformIds are typed Any, so
 * Gson fills them with generic maps, lists, numbers or strings as the JSON dictates. assetSize is
 * a Long while fileSize is an Int, so only assetSize holds sizes above Int range.
 */
data class ApiPlayerManifest (
        @field:SerializedName("id")  val id :Int,
        @field:SerializedName("ingest_id")  val ingestId :Int,
        @field:SerializedName("ingest_video_id")  val ingestVideoId :Int,
        @field:SerializedName("live_channel_id")  val liveChannelId :Any?,
        @field:SerializedName("asset_size")  val assetSize :Long,
        @field:SerializedName("file_size")  val fileSize :Int,
        @field:SerializedName("file_path")  val filePath :String,
        @field:SerializedName("protected")  val `protected` :Boolean,
        @field:SerializedName("file_url")  val fileUrl :String,
        @field:SerializedName("av_format_set_id")  val avFormatSetId :Int,
        @field:SerializedName("iteration")  val iteration :Int,
        @field:SerializedName("audio_languages")  val audioLanguages :List<String>,
        @field:SerializedName("active")  val active :Boolean,
        @field:SerializedName("hd")  val hd :Boolean,
        @field:SerializedName("resolution")  val resolution :String,
        @field:SerializedName("type")  val type :String,
        @field:SerializedName("kid")  val kid :String?,
        @field:SerializedName("license")  val license :ApiLicense,
        @field:SerializedName("specific_platform_ids")  val specificPlatformIds :List<Any>,
        @field:SerializedName("thumbnail")  val thumbnail :ApiThumbnail
)
