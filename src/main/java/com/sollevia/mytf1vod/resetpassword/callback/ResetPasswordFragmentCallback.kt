package com.sollevia.mytf1vod.resetpassword.callback

/**
 * Host hook called when the reset-password screen is done, so the host can leave it.
 */
interface ResetPasswordFragmentCallback {
    fun onPasswordReset()
}
