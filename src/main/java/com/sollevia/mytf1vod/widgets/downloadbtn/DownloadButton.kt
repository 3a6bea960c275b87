/*
 * Compound view that inflates its layout, sends taps on its three controls to a listener and
 * displays a state object. Setting a state copies its visibilities onto the download, finished and
 * progress views, fills in the count text and picks the progress style. Callers push progress,
 * time left and file size separately. Detaching drops both the listener and the state.
 */
package com.sollevia.mytf1vod.widgets.downloadbtn

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.core.utils.extensions.styleDownloading
import com.sollevia.mytf1vod.core.utils.extensions.styleWaiting
import kotlinx.android.synthetic.main.download_button.view.*

class DownloadButton
@JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr) {

    var downloadClickListener: DownloadButtonClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.download_button, this, true)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Each lambda reads downloadClickListener when the tap happens, so the listener can be
        // assigned after inflation, or left null so taps do nothing.
        download.setOnClickListener { downloadClickListener?.onDownloadClick() }
        downloadInProgress.setOnClickListener {downloadClickListener?.onStopDownloadClick()}
        downloadFinished.setOnClickListener {downloadClickListener?.onFinishedClick()}
    }

    // JvmName avoids a JVM clash with the property setter, which also compiles to setState; Java
    // callers use applyState.
    @JvmName("applyState") fun setState(state: DownloadBtnState) { this.state = state }

    var state: DownloadBtnState? = null
        set(value) {
            field = value

            value?.downloadVisibility?.run {download.visibility = this}
            value?.downloadFinishedVisibility?.run{ downloadFinished.visibility = this}
            // Example: DownloadAllSeriesState(3) formats 3 into the text, while a null count skips
            // this step and keeps the old text.
            value?.downloadsCount?.run {downloadText.text = context.getString(R.string.download_video_with_quantity_format, this)}
            value?.progressVisibility?.run { downloadInProgress.visibility = this }

            // Only an explicit true picks the waiting style; false, null or a null state all fall
            // back to the downloading style.
            if (value?.progressIsWaiting == true)
                progress.styleWaiting()
            else
                progress.styleDownloading()
        }

    fun updateTimeLeft(timeLeft: String) {
        downloadTimeLeft.text = timeLeft
    }

    fun updateFileSize(fileSize: String) {
        downloadedFileSize.text = fileSize
    }

    fun updateProgress(value: Int) {
        progress.progress = value.toFloat()

        // Re-layout the bar so it redraws with the new value
        progress.requestLayout()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        download.isEnabled = enabled
        progress.isEnabled = enabled
        downloadInProgress.isEnabled = enabled
        downloadFinished.isEnabled = enabled
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        downloadClickListener = null
        state = null
    }

}
