/*
 * Logs a user in through Google Plus via Gigya, passing the given activity to the sign-in call.
 * Its response stream goes through the base class's execute, where success leads to a session
 * update and token generation and failure is returned as is.
 */
package com.sollevia.mytf1vod.repository.session.usecases

import com.sollevia.mytf1vod.analytics.AnalyticsWrapper
import com.sollevia.mytf1vod.core.TF1Activity
import com.sollevia.mytf1vod.gigya.GigyaWrapper
import com.sollevia.mytf1vod.gigya.model.GigyaResponseWrapper
import com.sollevia.mytf1vod.preferences.services.PreferencesService
import com.sollevia.mytf1vod.preferences.services.PreferencesService.Companion.LoginType
import com.sollevia.mytf1vod.repository.session.SessionManager
import com.sollevia.mytf1vod.repository.session.listeners.GigyaResponseListenerObservableImpl
import io.reactivex.Observable

class LoginByGooglePlusUseCase(gigyaWrapper: GigyaWrapper, sessionManager: SessionManager,
                               private val tF1Activity: TF1Activity, private val rememberUser: Boolean,
                               private val preferencesService: PreferencesService,
                               analyticsWrapper: AnalyticsWrapper) : BaseGigyaGenerateSessionTokenUseCase(gigyaWrapper, sessionManager, analyticsWrapper) {

    override fun createObservable(): Observable<GigyaResponseWrapper> {
        // Wrapping the callback listener in Observable.create delays the Google Plus login until
        // subscription. Each subscriber triggers its own login call.
        return Observable.create<GigyaResponseWrapper> { emitter -> gigyaWrapper.loginByGooglePlus(tF1Activity, rememberUser, GigyaResponseListenerObservableImpl(emitter)) }
                .doOnNext { wrapper ->
                    preferencesService.saveLoginType(LoginType.GOOGLE_PLUS)
                    // The response is handled here before execute inspects it, so GOOGLE_PLUS is
                    // saved as the login type even for failed responses. When no profile email is
                    // returned, analytics reporting is skipped.
                    reportLogin(wrapper.gigyaResponse.profile?.email)
                }
    }
}
