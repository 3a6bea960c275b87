/*
 * Restores a saved login session on the splash screen and checks whether the app version may still
 * be used. The restore stream gives up after 15 seconds, sends the profile email to analytics, and
 * passes the result to loginHelper. Because init registers this presenter as the helper's
 * listener, the helper's verdict comes back through the override methods below, and each one
 * forwards it to the view. The view is expected to call checkVersion first and loadData only after
 * the version check lets it continue. Both subscriptions go to storeDisposable in the base
 * presenter.
 */
package com.sollevia.mytf1vod.splash.presenter

import com.sollevia.mytf1vod.analytics.AnalyticsWrapper
import com.sollevia.mytf1vod.core.rx.ioMain
import com.sollevia.mytf1vod.core.utils.rx.RxHelper
import com.sollevia.mytf1vod.di.activity.ActivityScope
import com.sollevia.mytf1vod.gigya.model.GigyaResponse
import com.sollevia.mytf1vod.gigya.model.GigyaResponseWrapper
import com.sollevia.mytf1vod.login.presenter.BaseLoginPresenter
import com.sollevia.mytf1vod.repository.session.SessionManager
import com.sollevia.mytf1vod.repository.session.helper.LoginHelper
import com.sollevia.mytf1vod.repository.session.helper.LoginResponseListener
import com.sollevia.mytf1vod.repository.update.UpdateManager
import com.sollevia.mytf1vod.splash.view.SplashView
import io.reactivex.Observable
import timber.log.Timber
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import javax.inject.Inject

@ActivityScope
class SplashPresenter @Inject constructor(rxHelper: RxHelper,
                                          private val sessionManager: SessionManager,
                                          private val updateManager: UpdateManager,
                                          private val loginHelper: LoginHelper,
                                          private val analyticsWrapper: AnalyticsWrapper) : BaseLoginPresenter<SplashView>(rxHelper, sessionManager), LoginResponseListener {

    /**
     * Without this registration, handleResponse in loadData would have no listener to report
     * onLoginSuccess, onAgeNotValid or the terms and privacy prompts to.
     */
    init {
        loginHelper.loginResponseListener = this
    }

    /**
     * With no restorable session, the view gets a failure that is not marked as a timeout, so the
     * activity sends the user to onboarding.
     */
    fun loadData() {
        if (sessionManager.sessionMightBeRestored()) {
            view?.showProgress()
            // Give up restoring the session after 15 seconds
            val observable = sessionManager.restoreSession()
                    .timeout(15L, TimeUnit.SECONDS, Observable.error(LoginTimeoutException()))
                    .doOnNext { wrapper ->
                        wrapper.gigyaResponse.profile?.email?.let { email ->
                            analyticsWrapper.setDpidAndDpuuidOnLogin(email)
                        }
                    }

            val disposable = observable.ioMain()
                    .subscribe({
                        Timber.i("Restore success")
                        view?.hideProgress()
                        loginHelper.handleResponse(it)
                    }, {
                        // Only the error injected by timeout has this type, so a plain
                        // TimeoutException raised inside restoreSession counts as an ordinary
                        // failure. For example, a network error gives false and leads to
                        // onboarding, while a stalled restore gives true and leads to the
                        // offline/retry dialog.
                        val isDueTimeout = it is LoginTimeoutException
                        Timber.e(it, "Error, dueTimeout: $isDueTimeout")
                        view?.onSessionRestoreFail(isDueTimeout)
                        view?.hideProgress()
                    })
            storeDisposable(disposable)
        } else {
            view?.onSessionRestoreFail(false)
        }
    }

    /**
     * Serves as a marker subclass, which lets the error handler tell the presenter's own timeout
     * apart from any other TimeoutException.
     */
    inner class LoginTimeoutException : TimeoutException()

    /**
     * A failed version check never blocks startup: the error is logged and the view is told it can
     * continue.
     */
    fun checkVersion() {

        val observable = updateManager.checkVersionValidity()

        val disposable = observable.ioMain()
                .subscribe({
                    view?.onUpdateData(it)
                }, {
                    Timber.e(it)
                    view?.onCanContinueWithVersion()
                })
        storeDisposable(disposable)
    }

    override fun onLoginSuccess(gigyaResponse: GigyaResponse) {
        val age = gigyaResponse.profile?.age
        // A missing age is treated like an age under 16. For example, age 15 or null leads to
        // onAgeNotValid, and age 16 leads to success.
        if (age != null && age >= 16) {
            view?.onRestoreSessionSuccess()
        } else {
            view?.onAgeNotValid()
        }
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

    /**
     * The title and message are ignored, and any login failure ends up on the same non-timeout
     * path as a failed restore.
     */
    override fun onLoginFail(title: String, message: CharSequence) {
        view?.onSessionRestoreFail(false)
    }

    /**
     * The response content is unused. The view reacts by running loadData again so the session is
     * restored once more after acceptance.
     */
    override fun handleTermsAndPolicyResponse(it: GigyaResponseWrapper) {
        view?.onTermsAndPolicyResponse()
    }

    override fun handleTermsAndPolicyError(t: Throwable) {
        Timber.e(t)
        view?.onSessionRestoreFail(false)
    }

}
