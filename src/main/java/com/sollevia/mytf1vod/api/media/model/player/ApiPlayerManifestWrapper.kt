/*
 * Gson model of a player response holding the manifest list, dmp and subtitles, plus optional code
 * and message strings; every property is declared nullable.
 */
package com.sollevia.mytf1vod.api.media.model.player

import com.google.gson.annotations.SerializedName
import com.sollevia.mytf1vod.api.media.model.downloader.ApiSubtitle

data class ApiPlayerManifestWrapper constructor(
    @SerializedName("manifest")
    val manifests: List<ApiPlayerManifest>?,
    @SerializedName("dmp")
    val dmp: ApiDmp?,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("subtitles")
    val subtitles: List<ApiSubtitle>?
)
