/*
 * Runs a Material bottom sheet between hidden and expanded, and keeps an optional companion view
 * in step with it: expand shows that view at once, while hide makes it gone after a delay on the
 * main thread. init must be called first. It wires a state callback, starts the sheet hidden and
 * passes the sheet view to the subclass's handleViews. A drag to collapsed, a click on the
 * companion view or a dismiss call each hide the sheet and run the collapsed callback.
 */
package com.sollevia.mytf1vod.downloader.variants

import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.sollevia.mytf1vod.core.utils.extensions.gone
import com.sollevia.mytf1vod.core.utils.extensions.visible

abstract class BaseBottomSheetDelegate {
    private var collapsingContainer: View? = null
    private var collapsed: () -> Unit = {}
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private val handler = Handler(Looper.getMainLooper())
    private val goneRunnable = Runnable { collapsingContainer?.gone() }

    fun init(container: View): BaseBottomSheetDelegate {
        bottomSheetBehavior = BottomSheetBehavior.from(container)
        bottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        // A drag down to collapsed counts as a dismissal. dismiss then moves the
                        // sheet to hidden, a state this when ignores.
                        dismiss()
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        })
        hide()
        handleViews(container)
        return this
    }

    fun withCollapsingContainer(collapsingContainer: View): BaseBottomSheetDelegate {
        this.collapsingContainer = collapsingContainer
        this.collapsingContainer?.setOnClickListener {
            hide()
            // The field is read at click time, so a callback set later with setCollapsedCallback
            // still applies.
            collapsed()
        }
        return this
    }

    fun setCollapsedCallback(collapsed: () -> Unit) {
        this.collapsed = collapsed
    }

    fun dismiss() {
        hide()
        collapsed.invoke()
    }

    abstract fun handleViews(container: View)

    fun toggle() {
        // Any other state, or a null behavior before init or after onDestroy, leaves the sheet as
        // it is.
        when (bottomSheetBehavior?.state) {
            BottomSheetBehavior.STATE_EXPANDED -> hide()
            BottomSheetBehavior.STATE_HIDDEN -> expand()
        }
    }

    fun expand() {
        handler.removeCallbacks(goneRunnable)
        collapsingContainer?.visible()
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * The container goes gone 500 ms after the state change. An expand() within that window
     * cancels the pending gone().
     */
    fun hide() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        // Removing the pending runnable first means repeated hides restart the delay instead of
        // queueing several runnables.
        handler.removeCallbacks(goneRunnable)
        handler.postDelayed(goneRunnable, 500)
    }

    fun onDestroy() {
        bottomSheetBehavior?.setBottomSheetCallback(null)
        bottomSheetBehavior = null
    }

    /**
     * This is true for every state except hidden, including collapsed, dragging and settling, and
     * also once onDestroy has set the behavior to null.
     */
    fun isExtended() = bottomSheetBehavior?.state != BottomSheetBehavior.STATE_HIDDEN
}
