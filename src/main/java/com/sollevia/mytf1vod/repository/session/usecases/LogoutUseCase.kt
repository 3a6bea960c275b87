/*
 * Wraps a logout call for one uid in an Observable whose emitter is handed to a response listener.
 */
package com.sollevia.mytf1vod.repository.session.usecases

import com.sollevia.mytf1vod.core.UseCase
import com.sollevia.mytf1vod.gigya.GigyaWrapper
import com.sollevia.mytf1vod.gigya.model.GigyaResponseWrapper
import com.sollevia.mytf1vod.repository.session.listeners.GigyaResponseListenerObservableImpl

import io.reactivex.Observable

class LogoutUseCase(
    private val gigyaWrapper: GigyaWrapper,
    private val uid: String
) : UseCase<GigyaResponseWrapper> {

    /**
     * Observable.create defers the work, so logout runs only when subscribed, and again for each
     * extra subscriber.
     */
    override fun execute(): Observable<GigyaResponseWrapper> = Observable.create<GigyaResponseWrapper> { emitter ->
        gigyaWrapper.logout(uid, GigyaResponseListenerObservableImpl(emitter))
    }
}
