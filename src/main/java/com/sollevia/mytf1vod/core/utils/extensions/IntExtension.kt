/*
 * Converts between seconds and milliseconds; division truncates, so 1999 ms gives 1 second.
 */
package com.sollevia.mytf1vod.core.utils.extensions

fun Int.fromMillisToSeconds() = this / 1000
fun Int.fromSecondsToMillis() = this * 1000
