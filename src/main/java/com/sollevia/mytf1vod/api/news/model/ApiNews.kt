/*
 * Gson model of one news item returned by the news endpoint: numeric id, preview, duration and
 * year, text fields, and rating, the only property declared nullable.
 */
package com.sollevia.mytf1vod.api.news.model

import com.google.gson.annotations.SerializedName

data class ApiNews(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("genre")
    val genre: String,
    @SerializedName("preview")
    val preview: Int,
    @SerializedName("rating")
    val rating: Int?,
    @SerializedName("duration")
    val duration: Int,
    @SerializedName("country")
    val country: String,
    @SerializedName("year")
    val year: Int,
    @SerializedName("language")
    val language: String
)
