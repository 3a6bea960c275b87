package com.sollevia.mytf1vod.api.user.model

import com.google.gson.annotations.SerializedName

/**
 * HomePresenter treats limit -1 as "everything in one page" and compares pages against total.
 */
data class ApiPagination(
    @SerializedName("offset")
    val offset: Int,
    @SerializedName("limit")
    val limit: Int,
    @SerializedName("total")
    val total: Int
)
