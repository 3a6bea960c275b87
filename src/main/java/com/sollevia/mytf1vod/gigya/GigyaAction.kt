package com.sollevia.mytf1vod.gigya

import com.sollevia.mytf1vod.gigya.model.GigyaConst

/**
 * Which sign-in call a response belongs to, one entry per GigyaConst METHOD_* name, so a listener
 * can tell responses apart without comparing method strings.
 */
enum class GigyaAction(val method: String) {
    LOGIN(GigyaConst.METHOD_LOGIN),
    ACCOUNT_INFO(GigyaConst.METHOD_ACCOUNT_INFO),
    SET_ACCOUNT_INFO(GigyaConst.METHOD_SET_ACCOUNT_INFO),
    LOGOUT(GigyaConst.METHOD_LOGOUT),
    RESET_PASSWORD(GigyaConst.METHOD_RESET_PASSWORD)
}
