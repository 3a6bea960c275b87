/*
 * Collects Rx subscriptions so a caller can dispose all of them in one call and keep using the
 * same holder afterwards.
 */
package com.sollevia.mytf1vod.core.utils.rx

import io.reactivex.disposables.Disposable

import javax.inject.Inject

class RxHelper @Inject constructor() {

    private val disposables = mutableListOf<Disposable>()

    fun storeDisposable(disposable: Disposable): Disposable {
        disposables.add(disposable)
        return disposable
    }

    fun clearDisposables() {
        // Entries that are already disposed are skipped.
        disposables.forEach { if (!it.isDisposed) it.dispose() }
        disposables.clear()
    }
}
