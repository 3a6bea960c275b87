package com.sollevia.mytf1vod.repository.user.model

/**
 * limit -1 marks an unpaged result (the offline list from the database).
 */
data class Pagination(
    val offset: Int,
    val limit: Int,
    val total: Int
)
