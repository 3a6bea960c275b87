/*
 * Extends a Pair with a third value into a Triple.
 */
package com.sollevia.mytf1vod.core.utils.extensions

fun <A, B, C> Pair<A, B>.triple(that: C) = Triple(first, second, that)
