/*
 * Callback contract for the two outcomes of a password reset.
 */
package com.sollevia.mytf1vod.resetpassword.presenter

interface PasswordResetListener {
    fun onSuccess()

    fun onError()
}
