/*
 * State that shows only the finished control and hides everything else.
 */
package com.sollevia.mytf1vod.widgets.downloadbtn

import android.view.View

class DownloadFinishedState: DefaultState() {
    override val downloadFinishedVisibility = View.VISIBLE
}
