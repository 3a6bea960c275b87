/*
 * Gson builds this immutable record from a license JSON object, matching each property to the
 * snake_case key in its @SerializedName, with the nested token object parsed into ApiToken.
 */
package com.sollevia.mytf1vod.api.media.model

import com.google.gson.annotations.SerializedName

/**
 * Because error is typed Any?, Gson fills it with whatever JSON arrives: a number becomes a
 * Double, an object a map, or null.
 */
data class ApiLicense(
    @SerializedName("id")
    val id: Int,
    @SerializedName("expires_at")
    val expiresAt: String,
    @SerializedName("token")
    val token: ApiToken,
    @SerializedName("status")
    val status: Int,
    @SerializedName("state")
    val state: String,
    @SerializedName("error")
    val error: Any?,
    @SerializedName("drm")
    val drm: String,
    @SerializedName("access_mode")
    val accessMode: String
)
