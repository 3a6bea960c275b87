/*
 * Results the fragment shows: invalid email, successful reset, or error.
 */
package com.sollevia.mytf1vod.resetpassword.fragment

import com.sollevia.mytf1vod.core.BaseView

interface ResetPasswordView : BaseView {
    fun showEmailInvalid()
    fun onPasswordReset()
    fun onError(message: String?)
}
