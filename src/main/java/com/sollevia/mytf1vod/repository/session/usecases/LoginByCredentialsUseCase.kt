/*
 * Logs a user in with email and password through Gigya. The stream built here is consumed by the
 * base class's execute, which updates the session and generates a token when the response
 * succeeds.
 */
package com.sollevia.mytf1vod.repository.session.usecases

import com.sollevia.mytf1vod.analytics.AnalyticsWrapper
import com.sollevia.mytf1vod.gigya.GigyaWrapper
import com.sollevia.mytf1vod.gigya.model.GigyaResponseWrapper
import com.sollevia.mytf1vod.preferences.services.PreferencesService
import com.sollevia.mytf1vod.preferences.services.PreferencesService.Companion.LoginType
import com.sollevia.mytf1vod.repository.session.SessionManager
import com.sollevia.mytf1vod.repository.session.listeners.GigyaResponseListenerObservableImpl
import io.reactivex.Observable

class LoginByCredentialsUseCase(gigyaWrapper: GigyaWrapper, sessionManager: SessionManager,
                                private val email: String, private val password: String, private val rememberUser: Boolean,
                                private val preferencesService: PreferencesService,
                                analyticsWrapper: AnalyticsWrapper) : BaseGigyaGenerateSessionTokenUseCase(gigyaWrapper, sessionManager, analyticsWrapper) {

    override fun createObservable(): Observable<GigyaResponseWrapper> {
        // The listener bridges Gigya's callback into this Observable. The login call runs only
        // when something subscribes, and it runs again on each new subscription.
        return Observable.create<GigyaResponseWrapper> { emitter -> gigyaWrapper.loginByEmail(email, password, rememberUser, GigyaResponseListenerObservableImpl(emitter)) }
                .doOnNext { wrapper ->
                    preferencesService.saveLoginType(LoginType.EMAIL)
                    // This runs for every response, failed ones included, because doOnNext sits
                    // before the success check in execute. The EMAIL login type is saved even when
                    // login fails, and a null profile email skips reporting.
                    reportLogin(wrapper.gigyaResponse.profile?.email)
                }
    }
}
