/*
 * Gson maps a downloader response onto this holder: its manifests, media details, subtitle list
 * and an optional dmp object. The code and message strings are nullable and default to null when
 * the holder is built from Kotlin.
 */
package com.sollevia.mytf1vod.api.media.model.downloader

import com.google.gson.annotations.SerializedName
import com.sollevia.mytf1vod.api.media.model.player.ApiDmp

data class ApiDownloaderManifestHolder(
    @SerializedName("manifests") val manifests: List<ApiDownloaderManifest>,
    @SerializedName("media") val media: ApiDownloaderMedia,
    @SerializedName("subtitles") val subtitles: List<ApiSubtitle>,
    @SerializedName("dmp") val dmp: ApiDmp?,
    @SerializedName("code") val code: String? = null,
    @SerializedName("message") val message: String? = null
)
