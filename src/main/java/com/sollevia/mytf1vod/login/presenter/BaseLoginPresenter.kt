/*
 * Sends a user's acceptance of updated privacy or terms to SessionManager, keyed by a registration
 * token, and routes the result or error to abstract hooks that subclasses implement. Each request
 * goes through ioMain before subscribing, and its subscription is handed to storeDisposable.
 */
package com.sollevia.mytf1vod.login.presenter

import com.sollevia.mytf1vod.core.BaseView
import com.sollevia.mytf1vod.core.BaseViewPresenter
import com.sollevia.mytf1vod.core.rx.ioMain
import com.sollevia.mytf1vod.core.utils.rx.RxHelper
import com.sollevia.mytf1vod.gigya.model.GigyaResponseWrapper
import com.sollevia.mytf1vod.repository.session.SessionManager
import io.reactivex.functions.Consumer

abstract class BaseLoginPresenter<V : BaseView>(rxHelper: RxHelper,
                                                private val sessionManager: SessionManager) : BaseViewPresenter<V>(rxHelper) {

    /**
     * Receives the update response, leaving each subclass to decide what its view shows next.
     */
    abstract fun handleTermsAndPolicyResponse(response: GigyaResponseWrapper)

    abstract fun handleTermsAndPolicyError(throwable: Throwable)

    /**
     * Passes true positionally as the second argument, unlike acceptTermsUpdate, which sets
     * termsAccepted by name.
     */
    fun acceptPrivacyUpdate(regToken: String) {
        sessionManager.termsAndPolicyUpdate(regToken, true)
                .ioMain()
                .subscribe(Consumer { response -> handleTermsAndPolicyResponse(response) }, Consumer { t -> handleTermsAndPolicyError(t) })
                .storeDisposable()
    }

    fun acceptTermsUpdate(regToken: String) {
        sessionManager.termsAndPolicyUpdate(regToken, termsAccepted = true)
                .ioMain()
                .subscribe(Consumer { response -> handleTermsAndPolicyResponse(response) }, Consumer { t -> handleTermsAndPolicyError(t) })
                .storeDisposable()
    }
}
