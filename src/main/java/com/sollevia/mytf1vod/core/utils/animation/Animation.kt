/*
 * Extension helpers for slide-up and slide-down transitions on activities, views and fragment
 * transactions. Activities slide up when they open and slide down when they close. Views move by
 * their y position over the system's medium animation time.
 */
package com.sollevia.mytf1vod.core.utils.animation

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateInterpolator
import androidx.fragment.app.FragmentTransaction
import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.core.TF1Activity

/**
 * Throws ClassCastException for any context that is not a TF1Activity. Inside apply, the call
 * resolves to the more specific TF1Activity overload.
 */
fun Context.withEnterAnimation() {
    (this as TF1Activity).apply {
        withEnterAnimation()
    }
}

fun TF1Activity.withEnterAnimation() {
    // Has an effect only when called right after startActivity or finish.
    overridePendingTransition(R.anim.slide_up, R.anim.no_change)
}

fun TF1Activity.withExitAnimation() {
    // The black background shows behind the content as it slides down. The incoming screen gets no
    // animation (0).
    window.setBackgroundDrawable(ColorDrawable(Color.BLACK))
    overridePendingTransition(0, R.anim.slide_down)
}

fun ViewPropertyAnimator.slideUp(context: TF1Activity, endAction: Runnable = Runnable { }): ViewPropertyAnimator {
    return y(0f).setInterpolator(AccelerateInterpolator()).setDuration(context.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()).withEndAction(endAction)
}

fun ViewPropertyAnimator.slideDown(context: TF1Activity, endAction: Runnable = Runnable { }): ViewPropertyAnimator {
    val metrics = DisplayMetrics()
    // Setting y to the display height puts the view just below the screen, for example y = 1920 on
    // a 1080×1920 display.
    context.windowManager.defaultDisplay.getMetrics(metrics)
    return y(metrics.heightPixels.toFloat()).setInterpolator(AccelerateInterpolator()).setDuration(context.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()).withEndAction(endAction)
}

fun FragmentTransaction.animate(): FragmentTransaction {
    // The arguments are enter, exit, popEnter and popExit, so back-stack pops reuse the same
    // slides.
    return setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down)
}
