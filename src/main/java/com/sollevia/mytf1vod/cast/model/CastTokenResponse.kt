package com.sollevia.mytf1vod.cast.model

import com.google.gson.annotations.SerializedName

/**
 * The token the cast receiver needs to play for the signed-in user.
 */
data class CastTokenResponse(
    @SerializedName("token")
    val token: String
)
