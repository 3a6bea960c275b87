/*
 * Hosts a player's video surface inside this layout. Attaching a wrapper that has no surface yet
 * inflates one here from a layout resource and hands it to the wrapper. Attaching a wrapper that
 * already has a surface moves that surface in from its current parent. Only one wrapper is held at
 * a time, so attaching a new one first detaches the old one. Detaching empties the container only
 * when it is asked about the wrapper currently held.
 */
package com.sollevia.mytf1vod.player.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.player.utils.PlayerWrapper
import com.telvanex.voplayer.VOSurfaceView

open class PlayerSurfaceViewContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr) {

    private var wrapper: PlayerWrapper? = null

    fun attachPlayerWrapper(wrapper: PlayerWrapper) {
        detachOldWrapperIfAttached()
        this.wrapper = wrapper

        // A wrapper with no surface yet takes the one inflated here. It is looked up by id because
        // inflating returns this container, not the new child.
        if (wrapper.voSurfaceView == null) {
            createSurfaceViewChildIfItDoesNotExist()
            val view: View = findViewById(R.id.videoSurface)
            wrapper.setSurfaceView(view as VOSurfaceView)
        } else {
            // Clears any surface inflated here earlier so the reused surface becomes the only
            // child.
            removeSurfaceViewChildIfItIsAdded()
            // A view that still has a parent cannot be added to another one; Android throws in
            // that case, so the surface is detached first.
            removeViewFromCurrentParrentIfStillAdded(wrapper.voSurfaceView)
            addView(wrapper.voSurfaceView, createSurfaceViewLayoutParams())
        }
    }

    private fun detachOldWrapperIfAttached() {
        wrapper?.let { oldWrapper -> detachPlayerWrapper(oldWrapper) }
    }

    private fun createSurfaceViewChildIfItDoesNotExist() {
        if (findViewById<View>(R.id.videoSurface) == null) {
            createSurfaceView()
        }
    }

    private fun removeSurfaceViewChildIfItIsAdded() {
        if (findViewById<View>(R.id.videoSurface) != null) {
            removeAllViews()
        }
    }

    private fun createSurfaceViewLayoutParams() = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)

    private fun removeViewFromCurrentParrentIfStillAdded(voSurfaceView: VOSurfaceView?) {
        // Empties the old parent completely, not just the surface, and does nothing if the surface
        // has no parent.
        val parent = voSurfaceView?.parent ?: return
        (parent as ViewGroup).removeAllViews()
    }

    /**
     * With attachToRoot set to true, inflate adds the content to this container and returns the
     * container itself.
     */
    fun createSurfaceView(): View = LayoutInflater.from(context).inflate(R.layout.view_player_surace_view_container, this, true)

    fun detachPlayerWrapper(wrapper: PlayerWrapper) {
        // A detach call for a wrapper other than the one held is ignored, so a stale caller cannot
        // clear another player's surface.
        if (wrapper != this.wrapper) {
            return
        }

        removeAllViews()

        this.wrapper = null
    }
}
