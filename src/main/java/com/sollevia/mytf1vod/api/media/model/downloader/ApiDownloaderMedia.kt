/*
 * Gson maps the media details of a downloader response from JSON keys of the same names.
 */
package com.sollevia.mytf1vod.api.media.model.downloader

import com.google.gson.annotations.SerializedName

data class ApiDownloaderMedia(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String,
    @SerializedName("image") val image: String?,
    @SerializedName("genre") val genre: String,
    @SerializedName("preview") val preview: Int,
    @SerializedName("rating") val rating: Int,
    @SerializedName("duration") val duration: Int,
    @SerializedName("country") val country: String,
    @SerializedName("year") val year: Int,
    @SerializedName("language") val language: String
)
