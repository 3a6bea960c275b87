/*
 * Base for the option-list adapters. Row colours alternate by position: rows 0, 2 and 4 get white
 * text on the accent rectangle, and odd rows get black text on the white rectangle.
 */
package com.sollevia.mytf1vod.downloader.adapters

import android.content.Context

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.sollevia.mytf1vod.R

abstract class BaseOptionAdapter<T : RecyclerView.ViewHolder> : RecyclerView.Adapter<T>() {
    // first: text color, second: background drawable resource
    fun getColorsForPosition(context: Context, position: Int) : Pair<Int, Int> =
            if (position % 2 == 0) {
                // The first value is a resolved colour int and the second a drawable resource ID,
                // so callers must apply them with setTextColor and setBackgroundResource.
                Pair(ContextCompat.getColor(context, R.color.white), R.drawable.round_rect_accent)
            } else {
                Pair(ContextCompat.getColor(context, R.color.black), R.drawable.round_rect_white)
            }
}
