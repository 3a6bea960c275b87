package com.sollevia.mytf1vod.api.user.model

import com.google.gson.annotations.SerializedName
import com.sollevia.mytf1vod.repository.user.model.MediaType

/**
 * A film or an episode as the ownership list returns it. end_at is null for an ownership without
 * expiry, last_position null when the media was never watched, and an unknown type string
 * leaves type null.
 */
data class ApiMedia(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("synopsis")
    val synopsis: String,
    @SerializedName("duration")
    val duration: Int,
    @SerializedName("background_image")
    val backgroundImage: String?,
    @SerializedName("participants")
    val participants: List<ApiParticipant>,
    @SerializedName("ownership_id")
    val ownershipId: Int,
    @SerializedName("quality")
    val quality: String,
    @SerializedName("kind")
    val kind: String,
    @SerializedName("playback_begin")
    val playbackBegin: Boolean,
    @SerializedName("end_at")
    val endAt: String?,
    @SerializedName("last_position")
    val lastPosition: Int?,
    @SerializedName("type")
    val type: MediaType?
)
