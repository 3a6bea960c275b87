/*
 * Pairs a GigyaResponse with an integer error code and an optional error message and details.
 */
package com.sollevia.mytf1vod.gigya.model

import com.sollevia.mytf1vod.gigya.GigyaResponseCodes

/**
 * A wrapper for a GigyaResponse which gather all possibles errors
 */
data class GigyaResponseWrapper(
        val gigyaResponse: GigyaResponse,
        val errorCode: Int,
        val errorMessage: String? = null,
        val errorDetails: String? = null
) {
    /**
     * True only when errorCode equals the SUCCESS code; the message and details are not checked.
     */
    val isSuccess: Boolean get() {
        return errorCode == GigyaResponseCodes.SUCCESS.code
    }

    fun code(): GigyaResponseCodes {
        return GigyaResponseCodes.from(errorCode)
    }
}
