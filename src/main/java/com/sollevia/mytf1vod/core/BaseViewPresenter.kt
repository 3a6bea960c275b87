/*
 * Adds a nullable view set by attachView and cleared in onDestroy after the disposables, so
 * subclasses must null-check it.
 */
package com.sollevia.mytf1vod.core

import com.sollevia.mytf1vod.core.utils.rx.RxHelper

abstract class BaseViewPresenter<V : BaseView>(rxHelper: RxHelper) : BasePresenter(rxHelper) {

    var view: V? = null
        protected set

    fun attachView(view: V) {
        this.view = view
    }

    override fun onDestroy() {
        super.onDestroy()
        view = null
    }

}
