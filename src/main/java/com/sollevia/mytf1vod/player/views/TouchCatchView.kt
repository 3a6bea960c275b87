/*
 * Fades a target view in and out when this view is touched and hides it again after a period
 * without touches. Touch handling and the show and hide methods flip the isVisible flag. Only the
 * show path records lastTouchTime. runTimer must be called for automatic hiding to happen. A Timer
 * thread then checks the delay once a second and posts each check to the UI thread. stopTimer
 * cancels only the scheduled task, while killTimer shuts down the Timer itself.
 */
package com.sollevia.mytf1vod.player.views

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import java.util.Timer
import java.util.TimerTask

import org.joda.time.DateTime
import org.joda.time.Seconds

import timber.log.Timber

class TouchCatchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val CHECK_INTERVAL = 1000L
    }

    /**
     * Starts at construction time, so the first auto-hide is measured from when the view was
     * created.
     */
    private var lastTouchTime: DateTime? = DateTime.now()
    private var timerTask: TimerTask? = null
    private var timer: Timer? = null

    /**
     * Tracks what show and hide last set, not the target's actual alpha.
     */
    private var isVisible: Boolean = false

    var viewToHide: View? = null

    /**
     * When true, hide skips the fade but still clears isVisible, so the next touch takes the show
     * branch again.
     */
    var dontHideControls = false

    private fun startTimer() {
        timerTask = object : TimerTask() {
            override fun run() {
                // Runs on the Timer thread and hands the check to the UI thread. It hides once more
                // than three seconds have passed since the last touch that showed the controls.
                post {
                    val lastTouchTimeNullSafe = lastTouchTime
                    // secondsBetween counts whole seconds only. For a touch at t=0, a check at
                    // 3.9s sees 3, which is not greater than three. The first check at or after
                    // 4.0s sees 4 and hides.
                    if (lastTouchTimeNullSafe != null && Seconds.secondsBetween(lastTouchTimeNullSafe, DateTime.now()).isGreaterThan(Seconds.THREE) && !dontHideControls) {
                        hide()
                    }
                }
            }
        }

        // Cancels any earlier Timer so that repeated runTimer calls do not stack several checking
        // threads.
        timer?.cancel()
        timer = Timer()

        // Zero delay, so the first check runs immediately and then every CHECK_INTERVAL
        // milliseconds.
        timer?.scheduleAtFixedRate(timerTask, 0, CHECK_INTERVAL)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (isVisible) {
            // A touch while the target is visible hides it at once and leaves lastTouchTime
            // unchanged.
            true -> hide()
            false -> {
                show()
                lastTouchTime = DateTime.now()
            }
        }

        Timber.i(lastTouchTime.toString())

        // Returning false leaves the gesture unconsumed. Only its first event reaches this view,
        // and the touch can still reach other views.
        return false
    }

    fun show() {
        when (isVisible) {
            false -> {
                Timber.i("Showing")
                viewToHide?.animate()?.alpha(1f)?.start()
            }
            else -> Timber.i("Already showed, skipping")
        }

        isVisible = true
    }

    fun hide() {
        when (dontHideControls) {
            false -> {
                Timber.i("Hiding")
                (context as Activity).runOnUiThread {
                    viewToHide?.animate()?.alpha(0.toFloat())?.start()
                }
            }
            else -> Timber.i("Requested but not hiding")
        }

        isVisible = false
    }

    fun runTimer() {
        startTimer()
    }

    fun stopTimer() {
        // The Timer thread stays alive after this. A later runTimer cancels that Timer and creates
        // a new one.
        timerTask?.cancel()
    }

    fun killTimer() {
        timer?.cancel()
        // A cancelled Timer cannot take new tasks, so only runTimer's fresh Timer can restart the
        // checks.
        timer?.purge()
    }
}
