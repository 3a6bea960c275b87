package com.sollevia.mytf1vod.gigya.model

/**
 * Session info class
 */
data class SessionInfo(
        val sessionSecret: String,
        val sessionToken: String
)
