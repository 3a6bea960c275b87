package com.sollevia.mytf1vod.core.utils.recyclerview

import android.content.Context

/**
 * The app's list divider. It has the same API as AndroidX's (constructor with context and
 * orientation, setDrawable), whose drawing it reuses; it exists so screens import one place.
 */
class DividerItemDecoration(context: Context, orientation: Int) :
    androidx.recyclerview.widget.DividerItemDecoration(context, orientation)
