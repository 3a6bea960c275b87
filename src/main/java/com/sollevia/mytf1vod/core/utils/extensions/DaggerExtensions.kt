/*
 * Passes the value of a dagger Lazy to a block, calling get() at that moment.
 */
package com.sollevia.mytf1vod.core.utils.extensions

import dagger.Lazy

inline fun <T> Lazy<T>.instance(handler: (T) -> Unit) {
    handler(get())
}
