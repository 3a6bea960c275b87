/*
 * Base presenter that stores Rx subscriptions in one RxHelper and has it clear them in onDestroy.
 */
package com.sollevia.mytf1vod.core

import com.sollevia.mytf1vod.core.utils.rx.RxHelper
import io.reactivex.disposables.Disposable

abstract class BasePresenter(protected val rxHelper: RxHelper) {

    fun storeDisposable(disposable: Disposable): Disposable {
        return rxHelper.storeDisposable(disposable)
    }

    /**
     * JvmName avoids a JVM signature clash with the member storeDisposable, since both take one
     * Disposable.
     */
    @JvmName("storeThisDisposable") protected fun Disposable.storeDisposable(): Disposable = storeDisposable(this)

    open fun onDestroy() {
        rxHelper.clearDisposables()
    }

}
