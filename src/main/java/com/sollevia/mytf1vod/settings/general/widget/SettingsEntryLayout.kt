/*
 * A vertical settings row that inflates general_settings_view into itself. When XML attributes are
 * given, it sets the label text and divider visibility once at construction. A click listener set
 * on the row is also set on the inner value button, so tapping either runs the same handler. The
 * setButtonText overloads change that button's text from a string resource id or a plain string.
 */
package com.sollevia.mytf1vod.settings.general.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.core.utils.extensions.gone
import com.sollevia.mytf1vod.core.utils.extensions.visible

class SettingsEntryLayout @JvmOverloads constructor (context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr) {

    private var textOnLabel = true

    init {
        orientation = VERTICAL

        // attachToRoot is true, so the views are children of this layout and later findViewById
        // calls on this object find them.
        val view = LayoutInflater.from(context).inflate(R.layout.general_settings_view, this, true)

        // Without attributes (built from code), the label and divider stay as the inflated layout
        // defines them.
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.SettingsEntryLayout)
            try {
                // Styleable indices: 0 = divider shown, 1 = label text, 2 = text on label
                val labelView = view.findViewById<TextView>(R.id.label)
                // getString returns null when the attribute is absent, which leaves the label
                // empty.
                labelView.text = array.getString(1)
                textOnLabel = array.getBoolean(2, true)

                // The divider is shown unless the attribute is explicitly false.
                if (array.getBoolean(0, true)) {
                    view.findViewById<View>(R.id.divider).visible()
                } else {
                    view.findViewById<View>(R.id.divider).gone()
                }
            } finally {
                // Recycling in finally releases the TypedArray even if a lookup throws.
                array.recycle()
            }
        }
    }

    /**
     * The button handles its own clicks and would not pass them to the row, so the listener is set
     * on both.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        super.setOnClickListener(l)
        val button = findViewById<Button>(R.id.value)
        button.setOnClickListener(l)
    }

    /**
     * The Int is a string resource id, resolved by Button.setText.
     */
    fun setButtonText(buttonText: Int) {
        val button = findViewById<Button>(R.id.value)
        button.setText(buttonText)
    }

    fun setButtonText(buttonText: String) {
        val button = findViewById<Button>(R.id.value)
        button.text = buttonText
    }

}
