/*
 * Shows a seek preview made of an image and a time label. Both are found among the descendants on
 * the first layout pass and are filled in by updateData. Before that pass the references are null,
 * so updateData has no effect.
 */
package com.sollevia.mytf1vod.player.views.progress

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.sollevia.mytf1vod.core.utils.extensions.gone
import com.sollevia.mytf1vod.core.utils.extensions.visible

class PreviewContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private var previewView: ImageView? = null
    private var timeView: TextView? = null

    private var firstLayout = true

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // Children declared in XML exist by the time layout runs, so the search is done once here
        // rather than in the constructor.
        if (firstLayout) {
            findChilds(this)
            firstLayout = false
        }
    }

    /**
     * Depth-first search. If there are several matches, the last ImageView and the last TextView
     * found win, and any TextView subclass counts as the label.
     */
    private fun findChilds(viewGroup: ViewGroup) {
        (0 until viewGroup.childCount).forEach {
            val childAt = viewGroup.getChildAt(it)
            when (childAt) {
                is ImageView -> previewView = childAt
                is TextView -> timeView = childAt
                is ViewGroup -> findChilds(childAt)
            }
        }
    }

    fun updateData(progress: String, bitmap: Bitmap?) {

        previewView?.setImageBitmap(bitmap)
        when (bitmap) {
            // A null bitmap collapses the image with gone, leaving only the time label visible.
            null -> previewView?.gone()
            else -> previewView?.visible()
        }
        timeView?.text = progress
    }
}
