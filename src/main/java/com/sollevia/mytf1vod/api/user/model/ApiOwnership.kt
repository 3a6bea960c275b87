package com.sollevia.mytf1vod.api.user.model

import com.google.gson.annotations.SerializedName

/**
 * Exactly one of season and media is expected: an owned season or an owned single media (film).
 */
data class ApiOwnership(
    @SerializedName("season")
    val season: ApiSeason?,
    @SerializedName("media")
    val media: ApiMedia?
)
