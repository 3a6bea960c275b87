/*
 * String checks for e-mail and number shapes, trimming trailing characters, and testing for any of
 * several substrings.
 */
package com.sollevia.mytf1vod.core.utils.extensions

import android.util.Patterns

fun String.isEmail() = Patterns.EMAIL_ADDRESS.matcher(this@isEmail).matches()
/**
 * Drops the last charNum characters, or returns an empty string when charNum covers the whole
 * string.
 */
fun String.removeLast(charNum: Int): String = if (length <= charNum) "" else removeRange(length - charNum, length)
/**
 * Accepts an optional minus and an optional decimal part, so -12.5 matches but 1. and +3 do not.
 */
fun String.isNumber() = this@isNumber.matches(Regex("-?\\d+(\\.\\d+)?"))
fun String.containsOneOf(vararg items: String): Boolean {
    var containsOneOf = false
    for (item in items) {
        if (this.contains(item)) {
            containsOneOf = true
            break
        }
    }
    return containsOneOf
}
