package com.sollevia.mytf1vod.repository.user.model

/**
 * A null ownerships list is kept apart from an empty one: the home screen treats both as "nothing
 * bought", but the translator passes the backend's null through.
 */
data class OwnershipPage(
    val pagination: Pagination,
    val ownerships: List<Ownership>?
)
