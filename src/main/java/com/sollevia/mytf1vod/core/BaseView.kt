/*
 * Minimal view contract: show and hide a progress indicator.
 */
package com.sollevia.mytf1vod.core

interface BaseView {

    fun showProgress()

    fun hideProgress()
}
