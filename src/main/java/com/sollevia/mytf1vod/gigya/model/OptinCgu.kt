/*
 * Innermost optin model; subscribed is held as a String, not a Boolean.
 */
package com.sollevia.mytf1vod.gigya.model

data class OptinCgu(val subscribed: String)
