/*
 * Contract LoginFragment implements for its presenter: result callbacks for success, failure, age,
 * terms and privacy outcomes, plus a remember-me query.
 */
package com.sollevia.mytf1vod.login.fragment

import com.sollevia.mytf1vod.core.BaseView

interface LoginView : BaseView {

    fun onLoginFail(errorMessage: String, errorDetails: CharSequence)
    fun onLoginGenericFail()
    fun onTermsAndPolicyResponse(loggingViaEmail: Boolean)
    fun onLoginSuccess()
    fun isRememberMeChecked(): Boolean
    fun onAgeNotValid()
    fun onTermsUpdated(regToken: String)
    fun onPrivacyUpdated(regToken: String)
}
