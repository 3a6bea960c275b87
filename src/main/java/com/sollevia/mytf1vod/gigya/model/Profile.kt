package com.sollevia.mytf1vod.gigya.model

/**
 * Gigya profile
 */
data class Profile(
        val email: String,
        val firstName: String,
        val lastName: String,
        val photoURL: String,
        val thumbnailURL: String,
        val age: Int?
)
