/*
 * Builder-style GSObject extensions that add login credentials, a login provider, session
 * expiration or consent entries to a parameter object. Each one changes the receiver and returns
 * it, so calls can be chained.
 */
package com.sollevia.mytf1vod.gigya.model

import com.gigya.socialize.GSObject

fun GSObject.siteLogin(email: String, password: String): GSObject {
    put(GigyaConst.LOGIN_ID, email)
    put(GigyaConst.PASSWORD, password)

    put(GigyaConst.INCLUDE, GigyaConst.LOGIN_INCLUDE)
    return this
}

fun GSObject.facebookLogin(): GSObject {
    put(GigyaConst.LOGIN_PARAM_PROVIDER, GigyaConst.FACEBOOK_LOGIN_PROVIDER)
    return this
}

fun GSObject.googleLogin(): GSObject {
    put(GigyaConst.LOGIN_PARAM_PROVIDER, GigyaConst.GOOGLE_PLUS_LOGIN_PROVIDER)
    return this
}

fun GSObject.rememberMeIfNeeded(setRememberMe: Boolean): GSObject {
    // When this is false, the object is returned with no change.
    if (setRememberMe) {
        put(GigyaConst.SESSION_EXP_PARAM, GigyaConst.SESSION_VALID_FOREVER_VALUE)
    }
    return this
}

fun GSObject.privacyConsent(isGranted: Boolean): GSObject {
    // Wraps the flag in a nested object under privacyTF1. termsConsent builds the same shape under
    // termsTF1.
    val json = GSObject()
    json.put("isConsentGranted", isGranted)
    put("privacyTF1", json)
    return this
}

fun GSObject.termsConsent(isGranted: Boolean): GSObject {
    val json = GSObject()
    json.put("isConsentGranted", isGranted)
    put("termsTF1", json)
    return this
}
