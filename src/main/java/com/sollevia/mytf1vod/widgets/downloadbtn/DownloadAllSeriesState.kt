/*
 * Download state that also carries a count, which is shown in the button's text.
 */
package com.sollevia.mytf1vod.widgets.downloadbtn

import android.view.View

class DownloadAllSeriesState(count: Int? = 0): DefaultState() {
    override var downloadsCount: Int? = count
    override val downloadVisibility = View.VISIBLE
}
