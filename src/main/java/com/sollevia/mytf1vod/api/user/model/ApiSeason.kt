package com.sollevia.mytf1vod.api.user.model

import com.google.gson.annotations.SerializedName
import com.sollevia.mytf1vod.repository.user.model.MediaType

/**
 * type is read straight into the MediaType enum; Gson matches the JSON string against the
 * enum constants' @SerializedName values.
 */
data class ApiSeason(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("background_image")
    val backgroundImage: String?,
    @SerializedName("episodes")
    val episodes: List<ApiMedia>,
    @SerializedName("type")
    val type: MediaType
)
