package com.sollevia.mytf1vod.gigya

/**
 * Sign-in error codes the app reacts to. SUCCESS, the pending-registration, invalid-login,
 * missing-parameter, unauthorized and locked-account values follow the sign-in service's public
 * error table; ERROR_DEVICE_LIMIT_REACHED is this app's own code. The sign-in stand-in answers
 * with these same numbers.
 */
enum class GigyaResponseCodes(val code: Int) {
    SUCCESS(0),
    ERROR_PENDING_REGISTRATION(206001),
    ERROR_PENDING_REGISTRATION_2(206002),
    ERROR_MISSING_PARAMETERS(400002),
    ERROR_UNAUTHORIZED(403007),
    ERROR_INVALID_LOGIN_OR_PASSWORD(403042),
    ERROR_ACCOUNT_LOCKED(403120),
    ERROR_DEVICE_LIMIT_REACHED(403999),

    /** Any code not listed above; LoginHelper then shows the response's own message. */
    UNKNOWN(-1);

    companion object {
        /**
         * Never null, so LoginHelper's `when` can fall through to its else branch on UNKNOWN.
         */
        fun from(code: Int): GigyaResponseCodes = values().firstOrNull { it.code == code } ?: UNKNOWN
    }
}
