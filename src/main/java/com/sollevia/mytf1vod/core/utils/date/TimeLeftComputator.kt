/*
 * Splits the gap between two instants into whole days, leftover hours and leftover minutes, with
 * the second instant defaulting to now.
 */
package com.sollevia.mytf1vod.core.utils.date

import com.sollevia.mytf1vod.details.core.model.TimeLeft
import javax.inject.Inject
import kotlin.math.abs
import org.joda.time.DateTime
import org.joda.time.Duration

class TimeLeftComputator @Inject constructor() {

    fun computeTimeLeft(from: DateTime, to: DateTime = DateTime.now()): TimeLeft {
        // Milliseconds are cleared on both ends, and the abs calls below make the result the same
        // whichever instant comes first.
        val duration = Duration(from.withMillisOfSecond(0), to.withMillisOfSecond(0))
        val days = abs(duration.standardDays)
        // For 1 day 5 h 7 min: standardHours 29 minus 24 gives 5, and standardMinutes 1747 minus
        // 1440 minus 300 gives 7.
        val hours = abs(duration.standardHours) - 24 * days
        val minutes = abs(duration.standardMinutes) - 24 * days * 60 - 60 * hours
        return TimeLeft(
            days,
            hours,
            minutes
        )
    }
}
