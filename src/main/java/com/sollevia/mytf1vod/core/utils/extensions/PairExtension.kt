package com.sollevia.mytf1vod.core.utils.extensions

import android.content.Context
import com.sollevia.mytf1vod.R
import java.util.concurrent.TimeUnit

/**
 * first is the amount and second is the unit, shown by its abbreviation.
 */
fun Pair<Long, TimeUnit>.toTimeLeftString(context: Context) =
        context.getString(R.string.time_left, first, context.getString(second.nameAbbrevId()))

/**
 * The string resource that abbreviates this unit; anything shorter than an hour counts as minutes.
 */
fun TimeUnit.nameAbbrevId() = when (this) {
    TimeUnit.DAYS -> R.string.days_abbrev
    TimeUnit.HOURS -> R.string.hours_abbrev
    else -> R.string.minutes_abbrev
}
