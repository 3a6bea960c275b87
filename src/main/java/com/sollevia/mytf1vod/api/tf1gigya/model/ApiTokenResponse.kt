/*
 * Gson target for the token reply: the token string plus an integer refreshRate read from JSON.
 */
package com.sollevia.mytf1vod.api.tf1gigya.model

import com.google.gson.annotations.SerializedName

data class ApiTokenResponse(@SerializedName(value = "token")
                            val token: String,
                            @SerializedName(value = "refreshRate")
                            val refreshRate: Int)
