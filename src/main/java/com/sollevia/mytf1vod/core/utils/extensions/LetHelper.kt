/*
 * Runs a block only when all two or three arguments are non-null, passing them smart-cast;
 * otherwise the result is null, as it also is when the block returns null.
 */
package com.sollevia.mytf1vod.core.utils.extensions

inline fun <T1 : Any, T2 : Any, R : Any> biLet(value1: T1?, value2: T2?, block: (T1, T2) -> R?): R? {
    return if (value1 != null && value2 != null) block(value1, value2) else null
}

/**
 * The JvmName is needed because this extension compiles to the same static signature as the
 * top-level biLet.
 */
@JvmName("biLetOn") inline fun <T1 : Any, T2 : Any, R : Any> T1?.biLet(value2: T2?, block: (T1, T2) -> R?): R? = biLet(this, value2, block)

inline fun <T1 : Any, T2 : Any, T3 : Any, R : Any> triLet(
    value1: T1?,
    value2: T2?,
    value3: T3?,
    block: (T1, T2, T3) -> R?) =
    if (value1 != null && value2 != null && value3 != null) block(value1, value2, value3) else null
