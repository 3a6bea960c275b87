/*
 * Requests a password reset for an email address and exposes the reply as an Observable through a
 * listener wrapped around the emitter.
 */
package com.sollevia.mytf1vod.repository.session.usecases

import com.sollevia.mytf1vod.core.UseCase
import com.sollevia.mytf1vod.gigya.GigyaWrapper
import com.sollevia.mytf1vod.gigya.model.GigyaResponseWrapper
import com.sollevia.mytf1vod.repository.session.listeners.GigyaResponseListenerObservableImpl

import io.reactivex.Observable

class ResetPasswordUseCase(
    private val gigyaWrapper: GigyaWrapper,
    val email: String
) : UseCase<GigyaResponseWrapper> {

    /**
     * Nothing is sent until subscription, and each subscriber triggers its own reset request.
     */
    override fun execute(): Observable<GigyaResponseWrapper> = Observable.create<GigyaResponseWrapper> { emitter ->
        gigyaWrapper.resetPassword(email, GigyaResponseListenerObservableImpl(emitter))
    }

}
