/*
 * Couples a SeekBar with a floating PreviewContainer. Both are found on the first layout, and this
 * layout registers itself as the SeekBar's listener. While the user drags, the preview follows the
 * thumb, is labelled with the formatted time and triggers a data request for each new position. On
 * release the preview is hidden and the chosen progress is reported. Progress pushed in from
 * outside is ignored during a drag so that playback updates do not move the thumb under the
 * finger. dateFormatter must be set before the first drag.
 */
package com.sollevia.mytf1vod.player.views.progress

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.SeekBar

import com.sollevia.mytf1vod.core.utils.date.DateFormatter
import com.sollevia.mytf1vod.core.utils.extensions.gone

import timber.log.Timber

class PreviewProgressBarContainerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        RelativeLayout(context, attrs, defStyleAttr), SeekBar.OnSeekBarChangeListener {

    private var firstLayout = true

    private var previewContainer: PreviewContainer? = null

    private var previewProgressBar: SeekBar? = null

    private var isTrackingTouch = false

    /**
     * Starts at -1 so that the first dragged position always differs from it and triggers a
     * request.
     */
    private var lastObtainedBitmapPosition = -1

    /**
     * Receives the SeekBar's progress when the drag ends.
     */
    var onNewPositionSelectedListener: ((Int) -> Unit)? = null

    /**
     * Called with true when a drag starts and with false after the release has been reported.
     */
    var positionChangedListener: ((Boolean) -> Unit)? = null

    lateinit var dateFormatter: DateFormatter

    // Receives (progress, max) whenever a new preview position is selected
    var progressBarDataProvider: ((Int, Int) -> Unit)? = null

    /**
     * Called with true on every user-driven progress change.
     */
    var keepControlsVisible: ((Boolean) -> Unit)? = null

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        if (firstLayout) {
            findChilds(this)
            firstLayout = false
        }
    }

    private fun findChilds(viewGroup: ViewGroup) {
        (0 until viewGroup.childCount).forEach {
            val childAt = viewGroup.getChildAt(it)
            when (childAt) {
                is SeekBar -> {
                    previewProgressBar = childAt
                    previewProgressBar?.setOnSeekBarChangeListener(this)
                }
                is PreviewContainer -> previewContainer = childAt
                is ViewGroup -> findChilds(childAt)
            }
        }
    }

    override fun onProgressChanged(previewProgressBar: SeekBar, progress: Int, fromUser: Boolean) {
        Timber.i("progress: $progress fromUser: $fromUser")
        if (fromUser) {
            keepControlsVisible?.invoke(true)
            val percentageProgress = progress.toFloat() / (previewProgressBar.max).toFloat()
            // Maps progress onto the bar's full width. For example, progress 300 of max 1200 on an
            // 800px bar at x=40 gives 0.25, and 40 + 800 * 0.25 = 240.
            val positionX = previewProgressBar.x + previewProgressBar.width * percentageProgress
            Timber.i("previewProgressBar.progress = $progress previewProgressBar.max = ${previewProgressBar.max} percentageProgress = $percentageProgress positionX = $positionX")

            previewContainer?.let {
                // Centres the preview on that point. A 120px wide preview at 240 gets x = 180.
                it.x = positionX - (it.width / 2)

                when {
                    // Requests data and relabels only when the progress value has changed, so
                    // repeated events at the same position do nothing.
                    lastObtainedBitmapPosition != progress -> {
                        lastObtainedBitmapPosition = progress

                        progressBarDataProvider?.invoke(progress, previewProgressBar.max)

                        // Passing a null bitmap hides the image, so after each move only the time
                        // label shows.
                        it.updateData(dateFormatter.formatTimeForPlayer(progress), null)
                    }
                }
            }
        }
    }

    override fun onStartTrackingTouch(previewProgressBar: SeekBar) {
        Timber.i("onStartTrackingTouch progress: ${previewProgressBar.progress}")
        isTrackingTouch = true
        positionChangedListener?.invoke(true)
    }

    override fun onStopTrackingTouch(previewProgressBar: SeekBar) {
        Timber.i("onStopTrackingTouch progress: ${previewProgressBar.progress}")
        isTrackingTouch = false
        previewContainer?.gone()

        // The chosen position is reported before positionChangedListener receives false.
        onNewPositionSelectedListener?.invoke(previewProgressBar.progress)
        positionChangedListener?.invoke(false)
    }

    fun updateProgress(progress: Int, duration: Int) {
        // While the user is dragging, both progress and max from playback are dropped.
        if (!isTrackingTouch) {
            previewProgressBar?.progress = progress
            previewProgressBar?.max = duration
        }
    }
}
