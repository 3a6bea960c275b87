/*
 * Gathers the Gigya parameter keys, values and API method names as compile-time constants. The
 * GSObject extension functions put several of them into request parameter objects.
 */
package com.sollevia.mytf1vod.gigya.model

object GigyaConst {

    const val FACEBOOK_LOGIN_PROVIDER = "facebook"
    const val GOOGLE_PLUS_LOGIN_PROVIDER = "googleplus"

    const val GSON_ELEMENT_SESSION_TOKEN = "sessionToken"
    const val GSON_ELEMENT_SESSION_SECRET = "sessionSecret"
    const val GSON_ELEMENT_SESSION_INFO = "sessionInfo"

    const val LOGIN_ID = "loginID"
    const val PASSWORD = "password"
    const val INCLUDE = "include"
    /**
     * Comma-separated value that siteLogin sends under the INCLUDE key, next to the login ID and
     * password.
     */
    const val LOGIN_INCLUDE = "profile,data"

    const val METHOD_RESET_PASSWORD = "accounts.resetPassword"
    const val METHOD_LOGIN = "accounts.login"
    const val METHOD_ACCOUNT_INFO = "accounts.getAccountInfo"
    const val METHOD_SET_ACCOUNT_INFO = "accounts.setAccountInfo"

    const val METHOD_LOGOUT = "accounts.logout"

    const val LOGIN_PARAM_PROVIDER = "provider"
    const val LOGIN_PARAM_CID = "cid"

    const val LOGIN_PARAM_FACEBOOK_LOGIN_BEHAVIOR = "facebookLoginBehavior"
    const val LOGIN_PARAM_FACEBOOK_READ_PERMISSIONS = "facebookReadPermissions"

    const val UID = "UID"
    /**
     * The key rememberMeIfNeeded uses to store SESSION_VALID_FOREVER_VALUE.
     */
    const val SESSION_EXP_PARAM = "rememberSessionExpiration"

    /**
     * This integer is only sent when remember-me is requested. Otherwise no expiration entry is
     * added.
     */
    const val SESSION_VALID_FOREVER_VALUE = -2

    const val LOGIN_PARAM_FORCE_AUTHENTICATION = "forceAuthentication"
}
