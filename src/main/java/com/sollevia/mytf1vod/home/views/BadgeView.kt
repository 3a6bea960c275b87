/*
 * Shows a small badge that starts hidden and displays either text or an image. setText, showImage
 * and hideAll each set the visibility of `badgeContainer` and the views inside it.
 */
package com.sollevia.mytf1vod.home.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.core.utils.extensions.gone
import com.sollevia.mytf1vod.core.utils.extensions.visible
import kotlinx.android.synthetic.main.badge_view.view.*

class BadgeView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.badge_view, this, true)
        badgeContainer.gone()
    }

    fun setText(text: String) {
        badgeText.text = text
        // Only the exact string "0" hides the badge; strings such as "00" still show it.
        if (text == "0") {
            badgeText.gone()
            badgeContainer.gone()
        } else {
            badgeText.visible()
            badgeContainer.visible()
        }
        badgeImage.gone()
    }

    fun showImage() {
        badgeText.gone()
        badgeImage.visible()
        badgeContainer.visible()
    }

    // Only the container is hidden; the child views keep their visibility until the next setText
    // or showImage resets them.
    fun hideAll() {
        badgeContainer.gone()
    }
}
