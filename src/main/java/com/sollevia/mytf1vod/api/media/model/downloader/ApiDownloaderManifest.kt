/*
 * Gson parses one downloader manifest entry into this record in a single pass, building the nested
 * ApiLicense from the license key and the nested ApiThumbnail from the thumbnail key. The license
 * in turn carries its ApiToken, so one parse produces the whole tree.
 */
package com.sollevia.mytf1vod.api.media.model.downloader

import com.google.gson.annotations.SerializedName
import com.sollevia.mytf1vod.api.media.model.ApiLicense
import com.sollevia.mytf1vod.api.media.model.ApiThumbnail

/**
 * The file_size value must fit in an Int, up to 2147483647, while asset_size is read as a Long.
 * Only audioLanguages, kid, specificPlatformIds and audioLanguage are declared nullable. Elements
 * of specificPlatformIds are untyped, so numbers arrive as Double.
 */
data class ApiDownloaderManifest(
    @SerializedName("id")
    val id: Int,
    @SerializedName("ingest_id")
    val ingestId: Int,
    @SerializedName("ingest_video_id")
    val ingestVideoId: Int,
    @SerializedName("asset_size")
    val assetSize: Long,
    @SerializedName("file_size")
    val fileSize: Int,
    @SerializedName("file_path")
    val filePath: String,
    @SerializedName("protected")
    val protected: Boolean,
    @SerializedName("file_url")
    val fileUrl: String,
    @SerializedName("av_format_set_id")
    val avFormatSetId: Int,
    @SerializedName("iteration")
    val iteration: Int,
    @SerializedName("audio_languages")
    val audioLanguages: List<String>?,
    @SerializedName("active")
    val active: Boolean,
    @SerializedName("hd")
    val hd: Boolean,
    @SerializedName("resolution")
    val resolution: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("kid")
    val kid: String?,
    @SerializedName("license")
    val license: ApiLicense,
    @SerializedName("specific_platform_ids")
    val specificPlatformIds: List<Any>?,
    @SerializedName("audio_language")
    val audioLanguage: String?,
    @SerializedName("thumbnail")
    val thumbnail: ApiThumbnail
)
