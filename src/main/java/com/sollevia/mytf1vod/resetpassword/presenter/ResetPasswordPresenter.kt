/*
 * Runs the password-reset request for ResetPasswordView. resetPassword checks the address, shows
 * progress, asks SessionManager to reset the password and passes the subscription to
 * storeDisposable. Progress is hidden on either outcome. A successful result reaches the view's
 * onPasswordReset, while a refused result or a stream error both show one generic error string and
 * log the throwable.
 */
package com.sollevia.mytf1vod.resetpassword.presenter

import android.content.Context
import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.core.BaseViewPresenter
import com.sollevia.mytf1vod.core.rx.ioMain
import com.sollevia.mytf1vod.core.utils.extensions.isEmail
import com.sollevia.mytf1vod.core.utils.rx.RxHelper
import com.sollevia.mytf1vod.repository.session.SessionManager
import com.sollevia.mytf1vod.resetpassword.fragment.ResetPasswordView
import javax.inject.Inject
import timber.log.Timber

class ResetPasswordPresenter @Inject constructor(
    rxHelper: RxHelper,
    private val context: Context,
    private val sessionManager: SessionManager) :
    BaseViewPresenter<ResetPasswordView>(rxHelper) {

    fun resetPassword(email: String) {
        // An invalid address never reaches SessionManager, because validate has already told the
        // view why.
        if (validate(email)) {
            view?.showProgress()
            storeDisposable(sessionManager.resetPassword(email)
                    .ioMain()
                    .subscribe({
                        view?.hideProgress()
                        // The sign-in answers a refusal (unknown e-mail) as an item, not an error.
                        if (it.isSuccess) onPasswordReset() else onError(IllegalStateException(it.errorMessage))
                    }, {
                        view?.hideProgress()
                        onError(it)
                    }))
        }
    }

    private fun validate(email: String): Boolean {
        if (!email.isEmail()) {
            view?.showEmailInvalid()
            return false
        }

        return true
    }

    private fun onPasswordReset() {
        view?.onPasswordReset()
    }

    private fun onError(t: Throwable) {
        // The view always gets the same generic string, and the actual cause goes only to the
        // Timber log.
        view?.onError(context.getString(R.string.unknown_error_message))
        Timber.e(t)
    }

}
