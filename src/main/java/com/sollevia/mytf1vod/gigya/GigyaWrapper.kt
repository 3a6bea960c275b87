package com.sollevia.mytf1vod.gigya

import com.gigya.socialize.GSObject
import com.gigya.socialize.GSResponse
import com.gigya.socialize.GSResponseListener
import com.gigya.socialize.android.GSAPI
import com.google.gson.Gson
import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.core.App
import com.sollevia.mytf1vod.core.TF1Activity
import com.sollevia.mytf1vod.di.app.AppScope
import com.sollevia.mytf1vod.gigya.model.GigyaConst
import com.sollevia.mytf1vod.gigya.model.GigyaResponse
import com.sollevia.mytf1vod.gigya.model.facebookLogin
import com.sollevia.mytf1vod.gigya.model.googleLogin
import com.sollevia.mytf1vod.gigya.model.privacyConsent
import com.sollevia.mytf1vod.gigya.model.rememberMeIfNeeded
import com.sollevia.mytf1vod.gigya.model.siteLogin
import com.sollevia.mytf1vod.gigya.model.termsConsent
import com.sollevia.mytf1vod.preferences.services.PreferencesService
import javax.inject.Inject
import timber.log.Timber

/**
 * The app's only door to the sign-in SDK. Every call answers once through a
 * GigyaResponseListener, failures included: the SDK's JSON answer is parsed into GigyaResponse
 * with the shared Gson, and its error code, message and details are passed beside it, because
 * failures such as a pending registration carry data (regToken, profile) the app still needs.
 * Answers arrive on the main thread, as the SDK delivers them.
 *
 * PreferencesService is taken because the generated factory passes it; the wrapper keeps no
 * state of its own, the SDK keeps the session.
 */
@AppScope
class GigyaWrapper @Inject constructor(
    private val app: App,
    private val gson: Gson,
    @Suppress("UNUSED_PARAMETER") preferences: PreferencesService
) {

    companion object {
        private const val PARAM_REG_TOKEN = "regToken"
        private const val PARAM_PREFERENCES = "preferences"
        private const val PARAM_TERMS = "terms"
        private const val PARAM_PRIVACY = "privacy"
    }

    /**
     * Must run once before any other call, from App.onCreate.
     */
    fun init() {
        GSAPI.getInstance().initialize(app, app.getString(R.string.sign_in_api_key))
    }

    /**
     * With rememberUser the session never expires; otherwise it ends with the SDK's default.
     */
    fun loginByEmail(email: String, password: String, rememberUser: Boolean, listener: GigyaResponseListener) {
        val params = GSObject().siteLogin(email, password).rememberMeIfNeeded(rememberUser)
        send(GigyaAction.LOGIN, params, listener)
    }

    fun loginByFacebook(activity: TF1Activity, rememberUser: Boolean, listener: GigyaResponseListener) {
        socialLogin(activity, GSObject().facebookLogin().rememberMeIfNeeded(rememberUser), listener)
    }

    fun loginByGooglePlus(activity: TF1Activity, rememberUser: Boolean, listener: GigyaResponseListener) {
        socialLogin(activity, GSObject().googleLogin().rememberMeIfNeeded(rememberUser), listener)
    }

    fun logout(uid: String, listener: GigyaResponseListener) {
        send(GigyaAction.LOGOUT, GSObject().apply { put(GigyaConst.UID, uid) }, listener)
    }

    /**
     * Used to restore and refresh a session: a successful answer carries a fresh UID signature
     * for the backend token.
     */
    fun getAccountInfo(uid: String, listener: GigyaResponseListener) {
        val params = GSObject().apply {
            put(GigyaConst.UID, uid)
            put(GigyaConst.INCLUDE, GigyaConst.LOGIN_INCLUDE)
        }
        send(GigyaAction.ACCOUNT_INFO, params, listener)
    }

    fun resetPassword(email: String, listener: GigyaResponseListener) {
        send(GigyaAction.RESET_PASSWORD, GSObject().apply { put(GigyaConst.LOGIN_ID, email) }, listener)
    }

    /**
     * Completes a pending registration: regToken names the account, and only the consents that
     * are not null are sent, so accepting the terms leaves the privacy consent as it was.
     */
    fun setAccountInfo(regToken: String, privacyAccepted: Boolean?, termsAccepted: Boolean?, listener: GigyaResponseListener) {
        val preferences = GSObject()
        termsAccepted?.let { preferences.put(PARAM_TERMS, GSObject().termsConsent(it)) }
        privacyAccepted?.let { preferences.put(PARAM_PRIVACY, GSObject().privacyConsent(it)) }
        val params = GSObject().apply {
            put(PARAM_REG_TOKEN, regToken)
            put(PARAM_PREFERENCES, preferences)
        }
        send(GigyaAction.SET_ACCOUNT_INFO, params, listener)
    }

    private fun socialLogin(activity: TF1Activity, params: GSObject, listener: GigyaResponseListener) {
        params.put(GigyaConst.INCLUDE, GigyaConst.LOGIN_INCLUDE)
        GSAPI.getInstance().login(activity, params, responseListener(GigyaAction.LOGIN, listener), null)
    }

    private fun send(action: GigyaAction, params: GSObject, listener: GigyaResponseListener) {
        GSAPI.getInstance().sendRequest(action.method, params, responseListener(action, listener), null)
    }

    private fun responseListener(action: GigyaAction, listener: GigyaResponseListener) =
        object : GSResponseListener {
            override fun onGSResponse(method: String, response: GSResponse, context: Any?) {
                Timber.i("$method answered ${response.errorCode}")
                val gigyaResponse = gson.fromJson(response.responseText, GigyaResponse::class.java)
                listener.onResponse(method, gigyaResponse, action, response.errorCode,
                    response.errorMessage, response.errorDetails)
            }
        }
}
