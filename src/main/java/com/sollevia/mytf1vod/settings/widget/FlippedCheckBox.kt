/*
 * Custom checkable row: a FrameLayout that inflates a check image and a text label. It shows the
 * checked state by showing or hiding the image and switching the label colour between accent and
 * white. The state lives only in checkedState, and both toggle and setChecked update it and
 * redraw. A click toggles the state and then calls onCheckedChangeListener with the new value.
 * Calls to setChecked or toggle from code do not notify the listener.
 */
package com.sollevia.mytf1vod.settings.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.core.utils.extensions.invisible
import com.sollevia.mytf1vod.core.utils.extensions.visible

class FlippedCheckBox @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0

) : FrameLayout(context, attributeSet, defStyle), Checkable {

    /**
     * Receives this view and the state after the click has toggled it. When it is null, clicks
     * only toggle.
     */
    var onCheckedChangeListener: ((View, Boolean) -> Unit)? = null
    /**
     * JvmName avoids a JVM signature clash with the property's generated setter.
     */
    @JvmName("setOnCheckedChange") fun setOnCheckedChangeListener(listener: (View, Boolean) -> Unit) { onCheckedChangeListener = listener }
    private var checkedState = false

    init {
        LayoutInflater.from(context).inflate(R.layout.flipped_checkbox_layout, this, true)
        attributeSet?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.FlippedCheckBox)
            try {
                // Styleable index 1: label text, index 0: initial checked state
                findViewById<TextView>(R.id.text).text = typedArray.getString(1)
                // This goes through setChecked, so the initial state also updates the image and
                // colour.
                isChecked = typedArray.getBoolean(0, false)
            } finally {
                typedArray.recycle()
            }
        }
        setOnClickListener {
            toggle()
            onCheckedChangeListener?.invoke(this, isChecked)
        }
    }

    override fun isChecked() = checkedState

    override fun toggle() {
        checkedState = !checkedState
        resolveCheckState()
    }

    override fun setChecked(checked: Boolean) {
        checkedState = checked
        resolveCheckState()
    }

    private fun resolveCheckState() {
        if (checkedState) {
            findViewById<ImageView>(R.id.checkbox).visible()
            findViewById<TextView>(R.id.text).setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
        } else {
            findViewById<ImageView>(R.id.checkbox).invisible()
            findViewById<TextView>(R.id.text).setTextColor(ContextCompat.getColor(context, R.color.white))
        }
    }
}
