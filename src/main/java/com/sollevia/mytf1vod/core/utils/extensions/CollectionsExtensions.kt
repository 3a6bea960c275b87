/*
 * Small collection helpers that treat null like an empty collection, plus an index bounds check
 * and a predicate-based intersection.
 */
package com.sollevia.mytf1vod.core.utils.extensions

/**
 * f receives the receiver smart-cast to non-null.
 */
fun <T, C : Collection<T>?> C.letNotEmpty(f: (C & Any) -> Unit) {
    if (!this.isNullOrEmpty()) {
        f(this)
    }
}

fun <T, C : Collection<T>?> C.hasOnlyOneElement() = !this.isNullOrEmpty() && this.size == 1

/**
 * The JvmName is needed because the extension above compiles to the same static signature.
 */
@JvmName("hasOnlyOneElementIn") fun <T> hasOnlyOneElement(collection: Collection<T>?) = collection.hasOnlyOneElement()

fun <T> Collection<T>.isIndexWithinBounds(index: Int) = index >= 0 && index < this.size

inline fun <T, E> Collection<T>.intersectBy(other: Collection<E>, predicate: (T, E) -> Boolean): List<T> {
    val resultList = mutableListOf<T>()
    for (element1 in this) {
        for (element2 in other) {
            // An element is added once per matching element of other, so [1] against [1, 1] with
            // equality gives [1, 1].
            if (predicate(element1, element2)) {
                resultList.add(element1)
            }
        }
    }
    return resultList
}
