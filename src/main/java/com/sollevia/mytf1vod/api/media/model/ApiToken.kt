/*
 * Wraps the one string Gson reads from the la key.
 */
package com.sollevia.mytf1vod.api.media.model

import com.google.gson.annotations.SerializedName

data class ApiToken(
    @SerializedName("la")
    val la: String
)
