package com.sollevia.mytf1vod.gigya

import com.sollevia.mytf1vod.gigya.model.GigyaResponse

/**
 * One callback per sign-in call, success or failure: errorCode is 0 on success (see
 * GigyaResponseCodes), and the parsed response is passed either way because failures such as
 * pending registration carry data (regToken, profile) the app needs.
 */
interface GigyaResponseListener {
    fun onResponse(
        action: String,
        response: GigyaResponse,
        variant: GigyaAction,
        errorCode: Int,
        errorMessage: String?,
        errorDetails: String?
    )
}
