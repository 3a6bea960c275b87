package com.sollevia.mytf1vod.api.user.model

import com.google.gson.annotations.SerializedName

/**
 * role decides whether the participant is listed as actor or director (see Participant).
 */
data class ApiParticipant(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("role")
    val role: String
)
