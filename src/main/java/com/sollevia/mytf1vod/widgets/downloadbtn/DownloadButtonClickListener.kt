/*
 * Callbacks for taps on the download, in-progress and finished controls.
 */
package com.sollevia.mytf1vod.widgets.downloadbtn

interface DownloadButtonClickListener {
    fun onDownloadClick()
    fun onStopDownloadClick()
    fun onFinishedClick()
}
