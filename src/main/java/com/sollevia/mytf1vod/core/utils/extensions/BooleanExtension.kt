/*
 * Guards a block with an AtomicBoolean so only one run happens at a time, and renders nullable
 * booleans as "1" or "0".
 */
package com.sollevia.mytf1vod.core.utils.extensions

import java.util.concurrent.atomic.AtomicBoolean

inline fun AtomicBoolean.executeSuppressingFlag(func: () -> Unit) {
    if (compareAndSet(false, true)) {
        func()
        set(false)
    }
}

/**
 * null counts as false.
 */
fun Boolean?.to01String(): String = if (this == true) "1" else "0"
