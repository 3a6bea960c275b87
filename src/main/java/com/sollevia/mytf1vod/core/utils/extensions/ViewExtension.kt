package com.sollevia.mytf1vod.core.utils.extensions

import android.view.View

/** Hides the view and frees its space in the layout. */
fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/** Hides the view but keeps its space, so neighbours do not move. */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/** True only for VISIBLE; INVISIBLE and GONE both count as hidden. */
val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

/** Half-transparent: the player dims a control (previous/next) that has nothing to go to. */
fun View.alpha50() {
    alpha = 0.5f
}

fun View.alpha100() {
    alpha = 1f
}
