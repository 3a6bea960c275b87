/*
 * Reads whether the device is a tablet from a boolean resource, and measures an activity's default
 * display in pixels.
 */
package com.sollevia.mytf1vod.core.utils.extensions

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import com.sollevia.mytf1vod.R

/**
 * The value comes from resources, so it follows whichever resource qualifier supplies
 * R.bool.isTablet.
 */
fun Context.isTablet() = resources.getBoolean(R.bool.isTablet)

/**
 * The JvmName is needed because the extension above compiles to the same static isTablet(Context)
 * signature.
 */
@JvmName("isTabletContext") fun isTablet(context: Context) = context.isTablet()

fun Activity.getScreenWidth(): Int {
    val displayMetrics = DisplayMetrics()
    val windowManager = this.windowManager

    // getMetrics fills the new DisplayMetrics in place at call time.
    windowManager.defaultDisplay.getMetrics(displayMetrics)
    return displayMetrics.widthPixels
}

fun Activity.getScreenHeight(): Int {
    val displayMetrics = DisplayMetrics()
    val windowManager = this.windowManager

    windowManager.defaultDisplay.getMetrics(displayMetrics)
    return displayMetrics.heightPixels
}

fun Activity.getScreenDimensions(): Pair<Int, Int> {
    val displayMetrics = DisplayMetrics()
    val windowManager = this.windowManager

    windowManager.defaultDisplay.getMetrics(displayMetrics)
    return Pair(displayMetrics.widthPixels, displayMetrics.heightPixels)
}
