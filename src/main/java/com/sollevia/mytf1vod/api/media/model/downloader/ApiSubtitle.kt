/*
 * Gson maps one subtitle entry of a downloader response from snake_case JSON keys, and a nested
 * enum lists the subtitle formats the code knows.
 */
package com.sollevia.mytf1vod.api.media.model.downloader

import com.google.gson.annotations.SerializedName

data class ApiSubtitle(
    @SerializedName("id") val id: Int,
    @SerializedName("file_path") val filePath: String,
    @SerializedName("file_size") val fileSize: Int,
    @SerializedName("file_url") val fileUrl: String,
    @SerializedName("ingest_id") val ingestId: Int,
    @SerializedName("ingest_video_id") val ingestVideoId: Int,
    @SerializedName("language") val language: String,
    @SerializedName("format") val format: String,
    @SerializedName("category") val category: String,
    @SerializedName("iteration") val iteration: Int,
    @SerializedName("active") val active: Boolean
) {
    /**
     * Each constant carries a lowercase code string. Because format above is a plain String,
     * matching it to a constant means comparing it with code, for example "srt" with SRT.
     */
    enum class Format(val code: String) {
        SRT("srt"),
        TTML("ttml")
    }
}
