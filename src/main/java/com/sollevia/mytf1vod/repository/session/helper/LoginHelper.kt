/*
 * Turns a Gigya login response into one callback on the registered LoginResponseListener, and
 * provides the dialogs a caller can show in answer to some of those callbacks. handleResponse
 * checks for success first, then tests three pending-registration cases in a fixed order, and
 * otherwise passes the response to handleGigyaError, which picks a title and message by error
 * code. The listener field is the only mutable state, and while it is null every result is dropped
 * without notice. The three dialog methods run the caller's lambdas and may open a page through
 * the custom tabs helper.
 */
package com.sollevia.mytf1vod.repository.session.helper

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.core.utils.chrometabs.ChromeCustomTabsHelper
import com.sollevia.mytf1vod.core.utils.extensions.containsOneOf
import com.sollevia.mytf1vod.di.activity.ActivityScope
import com.sollevia.mytf1vod.gigya.GigyaResponseCodes.ERROR_ACCOUNT_LOCKED
import com.sollevia.mytf1vod.gigya.GigyaResponseCodes.ERROR_DEVICE_LIMIT_REACHED
import com.sollevia.mytf1vod.gigya.GigyaResponseCodes.ERROR_INVALID_LOGIN_OR_PASSWORD
import com.sollevia.mytf1vod.gigya.GigyaResponseCodes.ERROR_MISSING_PARAMETERS
import com.sollevia.mytf1vod.gigya.GigyaResponseCodes.ERROR_PENDING_REGISTRATION
import com.sollevia.mytf1vod.gigya.GigyaResponseCodes.ERROR_PENDING_REGISTRATION_2
import com.sollevia.mytf1vod.gigya.GigyaResponseCodes.ERROR_UNAUTHORIZED
import com.sollevia.mytf1vod.gigya.model.GigyaResponseWrapper
import javax.inject.Inject

@ActivityScope
class LoginHelper @Inject constructor(
    private val context: Context,
    private val chromeCustomTabsHelper: ChromeCustomTabsHelper
) {

    /**
     * Every dispatch below uses a safe call, so this must be set before handleResponse for any
     * callback to happen.
     */
    var loginResponseListener: LoginResponseListener? = null

    fun handleResponse(gRW: GigyaResponseWrapper) {

        val gigyaResponse = gRW.gigyaResponse

        // Success returns early, so the error branches never run for a successful response, even
        // if it carries error fields.
        if(gRW.isSuccess) {
            loginResponseListener?.onLoginSuccess(gigyaResponse)
            return
        }

        // Pending registration because of a missing birth date or a profile that is unknown or under 16
        if(gRW.errorCode == ERROR_PENDING_REGISTRATION.code
            && (gRW.errorDetails?.containsOneOf("birthDay", "birthMonth", "birthYear") == true
                || (gigyaResponse.profile?.age ?: 0) < 16)) {
            // A missing profile counts as age 0, so a pending registration without a profile
            // always lands here, even when errorDetails names only a consent field. Because this
            // check comes first, the consent branches below are reached only when the profile age
            // is 16 or more.
            loginResponseListener?.onAgeNotValid()
            return
        }
        // errorDetails is matched by substring against the consent field name, and a null
        // errorDetails never matches.
        if(gRW.errorCode == ERROR_PENDING_REGISTRATION.code
            && gRW.errorDetails?.contains("preferences.terms.termsTF1.isConsentGranted") == true) {
            loginResponseListener?.onTermsUpdated(gigyaResponse.regToken)
            return
        }
        // Privacy is tested after terms, so when errorDetails names both consent fields, only
        // onTermsUpdated is called.
        if(gRW.errorCode == ERROR_PENDING_REGISTRATION.code
            && gRW.errorDetails?.contains("preferences.privacy.privacyTF1.isConsentGranted") == true) {
            loginResponseListener?.onPrivacyUpdated(gigyaResponse.regToken)
            return
        }

        // Any other failure, including a pending registration that matched none of the checks
        // above, ends in onLoginFail.
        handleGigyaError(gRW)
    }

    private fun handleGigyaError(gigyaResponseWrapper: GigyaResponseWrapper) {
        var title = context.getString(R.string.error_title)

        // The branch is picked from the code() value, so both pending-registration codes reaching
        // this point share the generic pending message.
        var message : CharSequence = when (gigyaResponseWrapper.code()) {
            ERROR_PENDING_REGISTRATION,
            ERROR_PENDING_REGISTRATION_2 ->
                context.getString(R.string.login_error_pending_registration)
            ERROR_INVALID_LOGIN_OR_PASSWORD,
            ERROR_MISSING_PARAMETERS,
            ERROR_UNAUTHORIZED ->
                context.getString(R.string.login_email_password_invalid)
            ERROR_ACCOUNT_LOCKED ->
                context.getString(R.string.login_error_lockedout)
            ERROR_DEVICE_LIMIT_REACHED ->
                prepareDeviceLimitMessage()
            else -> {
                // Unknown codes replace the default title with the server's error message and
                // prefer errorDetails over the generic unknown-error text.
                title = gigyaResponseWrapper.errorMessage
                gigyaResponseWrapper.errorDetails ?: context.getString(R.string.unknown_error_message)
            }
        }

        loginResponseListener?.onLoginFail(title, message)
    }

    /**
     * Both spans run from notification.length to the end, so only the appended FAQ text is
     * coloured and clickable. For example, a 10-character notice followed by a 5-character FAQ
     * text gives a span covering 10 to 15.
     */
    private fun prepareDeviceLimitMessage() : SpannableString {
        val notification = context.getString(R.string.login_error_account_limitation)
        val notificationLink = notification + context.getString(R.string.login_error_account_limitation_faq)
        val spannableString = SpannableString(notificationLink)
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)),
            notification.length,
            notificationLink.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    chromeCustomTabsHelper.openCustomTab("https://vod.example/")
                }
            },
            notification.length,
            notificationLink.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannableString
    }

    /**
     * Tapping the positive button runs the caller's lambda first and then opens the profile page.
     * Since the dialog cannot be cancelled, one of the two buttons must be tapped to close it.
     */
    fun onAgeNotValid(positive: () -> Unit, negative: () -> Unit) {
        MaterialDialog.Builder(context)
            .title(R.string.login_error_title_age)
            .content(R.string.login_error_message_age)
            .positiveText(R.string.update)
            .onPositive { _, _ ->
                positive()
                chromeCustomTabsHelper.openCustomTab("https://vod.example/mon-profil")
            }
            .negativeText(android.R.string.cancel)
            .onNegative { _, _ ->
                negative()
            }
            .cancelable(false)
            .show()
    }

    /**
     * Here the negative button means "read": it runs the caller's lambda and then opens the
     * privacy page, while accept runs only positive.
     */
    fun onPrivacyUpdated(positive: () -> Unit, negative: () -> Unit) {
        MaterialDialog.Builder(context)
            .title(R.string.privacy_policy)
            .content(R.string.update_privacy_policy)
            .positiveText(R.string.accept)
            .onPositive { _, _ ->
                positive()
            }
            .negativeText(R.string.read)
            .onNegative { _, _ ->
                negative()
                chromeCustomTabsHelper.openCustomTab("https://www.broadcaster.example/politique-de-confidentialite/")
            }
            .cancelable(false)
            .show()
    }

    /**
     * This follows the privacy dialog's pattern, except that "read" opens the terms page.
     */
    fun onTermsUpdated(positive: () -> Unit, negative: () -> Unit) {
        MaterialDialog.Builder(context)
            .title(R.string.terms_and_conditions)
            .content(R.string.update_general_use_conditions)
            .positiveText(R.string.accept)
            .onPositive { _, _ ->
                positive()
            }
            .negativeText(R.string.read)
            .onNegative { _, _ ->
                negative()
                chromeCustomTabsHelper.openCustomTab("https://vod.example/webview/cgv")
            }
            .cancelable(false)
            .show()
    }
}
