/*
 * Turns one Gigya callback into a one-item Rx stream by wrapping the response and its error
 * fields, pushing them to the emitter and then completing.
 */
package com.sollevia.mytf1vod.repository.session.listeners

import com.sollevia.mytf1vod.gigya.GigyaAction
import com.sollevia.mytf1vod.gigya.GigyaResponseListener
import com.sollevia.mytf1vod.gigya.model.GigyaResponse
import com.sollevia.mytf1vod.gigya.model.GigyaResponseWrapper
import io.reactivex.ObservableEmitter
import timber.log.Timber

class GigyaResponseListenerObservableImpl(private val emitter: ObservableEmitter<GigyaResponseWrapper>) : GigyaResponseListener {
    override fun onResponse(action: String, response: GigyaResponse, variant: GigyaAction, errorCode: Int, errorMessage: String?, errorDetails: String?) {
        Timber.i("action = $action response = $response variant = $variant errorCode = $errorCode errorMessage = $errorMessage, errorDetails= $errorDetails")

        // Errors are not sent through onError; the error code and messages travel inside the
        // wrapper, and callers check isSuccess themselves.
        emitter.onNext(GigyaResponseWrapper(response, errorCode, errorMessage, errorDetails))
        emitter.onComplete()
    }
}
