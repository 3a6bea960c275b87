/*
 * Gson model of the version-check reply: a required integer code and label, plus three optional
 * values for a download prompt.
 */
package com.sollevia.mytf1vod.api.update.model

import com.google.gson.annotations.SerializedName

/**
 * The last three are nullable, so a reply that omits them still parses and those fields are null.
 */
data class ApiUpdateStatus(@SerializedName("code")
                           val code: Int,
                           @SerializedName("label")
                           val label: String,
                           @SerializedName("download_now_label")
                           val downloadNowLabel: String?,
                           @SerializedName("download_later_label")
                           val downloadLaterLabel: String?,
                           @SerializedName("store_url")
                           val storeUrl: String?)
