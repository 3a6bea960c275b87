/*
 * One view entry, mapped by Gson from snake_case keys: the media id, its duration and the last
 * position, all as integers.
 */
package com.sollevia.mytf1vod.api.media.model.progress

import com.google.gson.annotations.SerializedName

data class ApiView(
    @SerializedName("media_id")
    val mediaId: Int,
    @SerializedName("media_duration")
    val mediaDuration: Int,
    @SerializedName("last_position")
    val lastPosition: Int
)
