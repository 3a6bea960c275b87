/*
 * Wraps the JSON "views" array of ApiView entries for Gson.
 */
package com.sollevia.mytf1vod.api.media.model.progress

import com.google.gson.annotations.SerializedName

data class ApiProgressList(
    @SerializedName("views")
    val views: List<ApiView>
)
