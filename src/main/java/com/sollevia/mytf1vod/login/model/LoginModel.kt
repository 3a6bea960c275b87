/*
 * Passes email, Google Plus and Facebook logins straight through to SessionManager with the
 * remember-me flag unchanged; the social logins also hand over the calling activity.
 */
package com.sollevia.mytf1vod.login.model

import com.sollevia.mytf1vod.core.TF1Activity
import com.sollevia.mytf1vod.gigya.model.GigyaResponseWrapper
import com.sollevia.mytf1vod.login.presenter.LoginPresenter
import com.sollevia.mytf1vod.repository.session.SessionManager
import io.reactivex.Observable
import javax.inject.Inject

class LoginModel @Inject constructor(private val sessionManager: SessionManager) {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: LoginPresenter

    /**
     * Returns SessionManager's Observable as is, with no scheduler applied, so callers choose the
     * threads.
     */
    fun loginByEmail(email: String, password: String, withRememberMe: Boolean): Observable<GigyaResponseWrapper> {
        return sessionManager.loginByEmail(email, password, withRememberMe)
    }

    fun loginByGooglePlus(activity: TF1Activity, withRememberMe: Boolean) =
        sessionManager.loginByGooglePlus(activity, withRememberMe)

    fun loginByFacebook(activity: TF1Activity, withRememberMe: Boolean) =
        sessionManager.loginByFacebook(activity, withRememberMe)
}
