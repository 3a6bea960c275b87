/*
 * Callback through which LoginFragment hands a forgot-password click to its host.
 */
package com.sollevia.mytf1vod.login.callback

import com.sollevia.mytf1vod.login.fragment.LoginFragment

interface LoginFragmentCallback {
    fun onForgotPasswordClicked(loginFragment: LoginFragment)
}
