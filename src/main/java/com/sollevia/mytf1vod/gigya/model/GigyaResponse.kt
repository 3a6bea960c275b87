/*
 * Holds one parsed JSON reply as an immutable data class for Gson, which fills each property from
 * the JSON key of the same name unless @SerializedName names another key.
 */
package com.sollevia.mytf1vod.gigya.model

import com.google.gson.annotations.SerializedName

/**
 * Only profile and sessionInfo are declared nullable, and the uppercase keys UID and UIDSignature
 * are mapped to camel-case properties.
 */
data class GigyaResponse(
    @SerializedName("UID") val uid: String,
    @SerializedName("UIDSignature") val uidSignature: String,
    val callId: String,
    val created: String,
    val createdTimestamp: Long,
    val data: Data,
    val isActive: Boolean,
    val isRegistered: Boolean,
    val isVerified: Boolean,
    val lastLogin: String,
    val lastLoginTimestamp: Long,
    val lastUpdated: String,
    val lastUpdatedTimestamp: Long,
    val loginProvider: String,
    val newUser: Boolean,
    val oldestDataUpdated: String,
    val oldestDataUpdatedTimestamp: Long,
    val profile: Profile?,
    val registered: String,
    val registeredTimestamp: Long,
    val sessionInfo: SessionInfo?,
    val signatureTimestamp: String,
    val socialProviders: String,
    val statusCode: Int,
    val statusReason: String,
    val time: String,
    val regToken: String,
    val state: String,
    val apiVersion: String
)
