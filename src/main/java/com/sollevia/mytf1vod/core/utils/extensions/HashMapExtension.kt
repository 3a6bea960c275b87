/*
 * Runs a block on a map value only when the key is present and its value isn't null.
 */
package com.sollevia.mytf1vod.core.utils.extensions

import java.util.HashMap

fun <K, V> HashMap<K, V>.doIfExists(key: K, doIt: (V) -> Unit) {
    if (containsKey(key)) {
        val element = this[key]
        element?.let { doIt.invoke(it) }
    }
}
