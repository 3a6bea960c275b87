/*
 * Queued state: the progress bar shows in waiting style and the other controls stay hidden.
 */
package com.sollevia.mytf1vod.widgets.downloadbtn

import android.view.View

class DownloadQueuedState: DefaultState() {
    override val progressVisibility = View.VISIBLE
    override val progressIsWaiting: Boolean? = true
}
