/*
 * Supplies the source Observable, an account-info fetch for one uid, to the session-token flow of
 * BaseGigyaGenerateSessionTokenUseCase, which holds the session manager and analytics wrapper.
 */
package com.sollevia.mytf1vod.repository.session.usecases

import com.sollevia.mytf1vod.analytics.AnalyticsWrapper
import com.sollevia.mytf1vod.gigya.GigyaWrapper
import com.sollevia.mytf1vod.gigya.model.GigyaResponseWrapper
import com.sollevia.mytf1vod.repository.session.SessionManager
import com.sollevia.mytf1vod.repository.session.listeners.GigyaResponseListenerObservableImpl

import io.reactivex.Observable

class RefreshTokenUseCase(
    gigyaWrapper: GigyaWrapper,
    sessionManager: SessionManager,
    private val uid: String,
    analyticsWrapper: AnalyticsWrapper
) : BaseGigyaGenerateSessionTokenUseCase(gigyaWrapper, sessionManager, analyticsWrapper) {

    /**
     * Hook the base class builds on; getAccountInfo runs only on subscription and receives a
     * listener built on the emitter.
     */
    override fun createObservable(): Observable<GigyaResponseWrapper> = Observable.create<GigyaResponseWrapper> { emitter ->
        gigyaWrapper.getAccountInfo(uid, GigyaResponseListenerObservableImpl(emitter))
    }
}
