/*
 * Contract for a detail view that reports download refusals and shows messages.
 */
package com.sollevia.mytf1vod.details.core.views

import com.sollevia.mytf1vod.core.BaseView

interface DetailView: BaseView {
    fun onNotAllowedToDownload()
    fun showMessage(message: String)
}
