/*
 * Runs the login flow for a fragment's view. Each of the three login methods asks LoginModel for a
 * login stream, passing the view's remember-me state, and runs it through ioMain. Results go to
 * LoginHelper, which calls back into this presenter through LoginResponseListener. Those callbacks
 * pass outcomes on to the view when one is attached. Subscriptions are handed to storeDisposable
 * from BaseLoginPresenter.
 */
package com.sollevia.mytf1vod.login.presenter

import com.sollevia.mytf1vod.core.TF1Activity
import com.sollevia.mytf1vod.core.rx.ioMain
import com.sollevia.mytf1vod.core.utils.rx.RxHelper
import com.sollevia.mytf1vod.di.fragment.FragmentScope
import com.sollevia.mytf1vod.gigya.model.GigyaResponse
import com.sollevia.mytf1vod.gigya.model.GigyaResponseWrapper
import com.sollevia.mytf1vod.login.fragment.LoginView
import com.sollevia.mytf1vod.login.model.LoginModel
import com.sollevia.mytf1vod.preferences.services.PreferencesService
import com.sollevia.mytf1vod.repository.session.SessionManager
import com.sollevia.mytf1vod.repository.session.helper.LoginHelper
import com.sollevia.mytf1vod.repository.session.helper.LoginResponseListener

import javax.inject.Inject

import timber.log.Timber

@FragmentScope
class LoginPresenter @Inject
constructor(rxHelper: RxHelper,
            private val model: LoginModel,
            private val preferencesService: PreferencesService,
            private val loginHelper: LoginHelper,
            sessionManager: SessionManager
) : BaseLoginPresenter<LoginView>(rxHelper, sessionManager), LoginResponseListener {

    // Set to true only by loginByEmail and to false by the two social logins; it is read later by
    // handleTermsAndPolicyResponse to tell the view which path started the login.
    private var loggingViaEmail: Boolean = false

    // Registers this instance with both the model and the helper, so the helper's replies reach
    // the listener overrides below.
    init {
        model.presenter = this
        loginHelper.loginResponseListener = this
    }

    fun loginByEmail(email: String, password: String) {
        loggingViaEmail = true
        // Errors raised before the helper sees a response go to handleError, which shows the
        // generic failure and logs the throwable.
        storeDisposable(model.loginByEmail(email, password, shouldRememberUser())
                .ioMain()
                .subscribe(loginHelper::handleResponse, this::handleError))
    }

    fun loginByGooglePlus(activity: TF1Activity) {
        loggingViaEmail = false
        storeDisposable(model.loginByGooglePlus(activity, shouldRememberUser())
                .ioMain()
                .subscribe(loginHelper::handleResponse, this::handleError))
    }

    fun loginByFacebook(activity: TF1Activity) {
        loggingViaEmail = false
        storeDisposable(model.loginByFacebook(activity, shouldRememberUser())
                .ioMain()
                .subscribe(loginHelper::handleResponse, this::handleError))
    }

    private fun handleError(t: Throwable) {
        onLoginFailed()
        Timber.e(t)
    }

    override fun onAgeNotValid() {
        view?.onAgeNotValid()
    }

    override fun onTermsUpdated(regToken: String) {
        view?.onTermsUpdated(regToken)
    }

    override fun onPrivacyUpdated(regToken: String) {
        view?.onPrivacyUpdated(regToken)
    }

    override fun onLoginFail(title: String, message: CharSequence) {
        view?.onLoginFail(title, message)
    }

    override fun onLoginSuccess(gigyaResponse: GigyaResponse) {
        // Only users with a known age of at least 16 are logged in
        if (gigyaResponse.profile?.age != null && gigyaResponse.profile.age.toInt() >= 16) {
            // The profile is saved only on this branch; a missing profile or an age such as 15
            // skips saving and reports onAgeNotValid.
            preferencesService.saveProfile(gigyaResponse.profile)
            view?.onLoginSuccess()
        } else {
            view?.onAgeNotValid()
        }
    }

    private fun onLoginFailed() {
        view?.onLoginGenericFail()
    }

    private fun shouldRememberUser(): Boolean {
        // A detached view counts as unchecked, so the user is not remembered.
        return view?.isRememberMeChecked() == true
    }

    // The wrapper's content is ignored; only the stored login path is passed on.
    override fun handleTermsAndPolicyResponse(it: GigyaResponseWrapper) {
        view?.onTermsAndPolicyResponse(loggingViaEmail)
    }

    // Handled the same way as a login error.
    override fun handleTermsAndPolicyError(t: Throwable) {
        onLoginFailed()
        Timber.e(t)
    }
}
