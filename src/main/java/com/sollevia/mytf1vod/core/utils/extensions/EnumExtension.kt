/*
 * Tests whether an enum value is, or is not, among the given constants.
 */
package com.sollevia.mytf1vod.core.utils.extensions

fun <E, T : Enum<E>> T.isOneOf(vararg enums: T) = enums.contains(this)
fun <E, T : Enum<E>> T.isNotOneOf(vararg enums: T) = !enums.contains(this)
