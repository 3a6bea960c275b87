/*
 * State in which only the download control shows and the others stay hidden.
 */
package com.sollevia.mytf1vod.widgets.downloadbtn

import android.view.View

class AvailableToDownloadState : DefaultState() {
    override val downloadVisibility = View.VISIBLE
}
