package com.sollevia.mytf1vod.api.user.model

import com.google.gson.annotations.SerializedName

/**
 * One page of the user's ownerships. ownerships is nullable because an empty page may omit the
 * key; FromApiTranslator keeps that null.
 */
data class ApiOwnershipPage(
    @SerializedName("pagination")
    val pagination: ApiPagination,
    @SerializedName("ownerships")
    val ownerships: List<ApiOwnership>?
)
