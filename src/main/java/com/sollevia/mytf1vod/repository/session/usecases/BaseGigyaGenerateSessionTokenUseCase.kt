/*
 * Shared login flow for Gigya-based sign-in. A subclass supplies the raw response stream, and
 * execute turns each successful response into an updated session and a generated token before
 * passing that same response on. Failed responses pass through unchanged.
 */
package com.sollevia.mytf1vod.repository.session.usecases

import com.sollevia.mytf1vod.analytics.AnalyticsWrapper
import com.sollevia.mytf1vod.core.UseCase
import com.sollevia.mytf1vod.core.rx.ioMain
import com.sollevia.mytf1vod.gigya.GigyaWrapper
import com.sollevia.mytf1vod.gigya.model.GigyaResponseWrapper
import com.sollevia.mytf1vod.repository.session.SessionManager
import io.reactivex.Observable

abstract class BaseGigyaGenerateSessionTokenUseCase(protected val gigyaWrapper: GigyaWrapper,
                                                    protected val sessionManager: SessionManager,
                                                    private val analyticsWrapper: AnalyticsWrapper) : UseCase<GigyaResponseWrapper> {

    abstract fun createObservable(): Observable<GigyaResponseWrapper>

    override fun execute(): Observable<GigyaResponseWrapper> {
        return createObservable().flatMap { gigyaResponse ->
            if (gigyaResponse.isSuccess) {
                // The session is updated before the token request. The response is re-emitted only
                // when generateToken emits, so subscribers see success after that call has
                // produced a value.
                sessionManager.updateSession(gigyaResponse.gigyaResponse.uid)
                sessionManager.generateToken(gigyaResponse.gigyaResponse.uid, gigyaResponse.gigyaResponse.uidSignature, gigyaResponse.gigyaResponse.signatureTimestamp)
                        .map { gigyaResponse }
                        .ioMain()
            } else {
                // A failed login is not an Rx error. The wrapper reaches the subscriber with its
                // error code and messages intact.
                Observable.just(gigyaResponse)
            }
        }
    }

    fun reportLogin(email: String?) {
        // A login whose profile has no email leaves the analytics identifiers untouched.
        if (email != null) {
            analyticsWrapper.setDpidAndDpuuidOnLogin(email)
        }
    }
}
