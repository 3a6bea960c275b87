/*
 * Callbacks that LoginHelper.handleResponse delivers, one per response while a listener is set;
 * the two regToken callbacks carry the pending registration's token.
 */
package com.sollevia.mytf1vod.repository.session.helper

import com.sollevia.mytf1vod.gigya.model.GigyaResponse

interface LoginResponseListener {

    fun onLoginSuccess(gigyaResponse: GigyaResponse)
    fun onLoginFail(title: String, message: CharSequence)
    fun onAgeNotValid()
    fun onTermsUpdated(regToken: String)
    fun onPrivacyUpdated(regToken: String)
}
