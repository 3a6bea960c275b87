/*
 * Contract for an operation that delivers its results as an Observable of T.
 */
package com.sollevia.mytf1vod.core

import io.reactivex.Observable

interface UseCase<T> {
    fun execute(): Observable<T>
}
