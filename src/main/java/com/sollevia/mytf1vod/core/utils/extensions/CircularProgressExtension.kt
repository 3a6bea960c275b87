/*
 * Gives a CircularProgressBar two colour styles: dark grey for both track and progress while
 * waiting, and primary track with accent progress while downloading.
 */
package com.sollevia.mytf1vod.core.utils.extensions

import androidx.core.content.ContextCompat
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.sollevia.mytf1vod.R

fun CircularProgressBar.styleWaiting() {
    // Track and progress share one colour, so no amount of progress stands out from the track.
    backgroundProgressBarColor = ContextCompat.getColor(context, R.color.grey_dark)
    progressBarColor = ContextCompat.getColor(context, R.color.grey_dark)
}

fun CircularProgressBar.styleDownloading() {
    backgroundProgressBarColor = ContextCompat.getColor(context, R.color.colorPrimary)
    progressBarColor = ContextCompat.getColor(context, R.color.colorAccent)
}
