/*
 * Sends a user's privacy and terms acceptance for a registration token through setAccountInfo and
 * returns the reply as an Observable.
 */
package com.sollevia.mytf1vod.repository.session.usecases

import com.sollevia.mytf1vod.core.UseCase
import com.sollevia.mytf1vod.gigya.GigyaWrapper
import com.sollevia.mytf1vod.gigya.model.GigyaResponseWrapper
import com.sollevia.mytf1vod.repository.session.listeners.GigyaResponseListenerObservableImpl

import io.reactivex.Observable

class TermsAndPolicyUseCase(
    private val gigyaWrapper: GigyaWrapper,
    private val regToken: String,
    private val privacyAccepted: Boolean? = null,
    private val termsAccepted: Boolean? = null
) : UseCase<GigyaResponseWrapper> {

    /**
     * Omitted flags reach setAccountInfo as null rather than false. The call is made only on
     * subscription, once per subscriber.
     */
    override fun execute(): Observable<GigyaResponseWrapper> = Observable.create<GigyaResponseWrapper> { emitter ->
        gigyaWrapper.setAccountInfo(
            regToken,
            privacyAccepted,
            termsAccepted,
            GigyaResponseListenerObservableImpl(emitter))
    }

}
