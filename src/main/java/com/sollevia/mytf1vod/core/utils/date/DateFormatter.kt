/*
 * Turns integer times into UTC Joda DateTime values printed as a player clock (HH:mm:ss) or a
 * trailer length (HH'h'mm), and parses ISO-8601 date-time strings. Each public Int method builds a
 * DateTime through timeToDateTime, then hands it to a private overload that prints it with one of
 * the shared formatters.
 */
package com.sollevia.mytf1vod.core.utils.date

import com.sollevia.mytf1vod.core.utils.extensions.fromSecondsToMillis
import com.sollevia.mytf1vod.di.app.AppScope
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat
import timber.log.Timber

@AppScope
class DateFormatter @Inject constructor() {

    private val playerTimeFormatter = DateTimeFormat.forPattern("HH:mm:ss")
    private val trailerTimeFormatter = DateTimeFormat.forPattern("HH'h'mm")
    private val fullDateTimeFormatter = ISODateTimeFormat.dateTime()

    /**
     * Reads the value as milliseconds from the epoch in UTC, so it prints as a clock with no zone
     * offset: 3723000 prints 01:02:03, and 24 hours or more wrap because only the hour of day is
     * shown.
     */
    fun timeToDateTime(time: Int): DateTime {
        return DateTime(time.toLong(), DateTimeZone.UTC)
    }

    fun formatTimeForPlayer(time: Int): String {
        return formatTimeForPlayer(timeToDateTime(time))
    }

    /**
     * Returns null instead of throwing when the string is not a full ISO date-time, after logging
     * the error.
     */
    fun formatFullDateTime(dateTime: String): DateTime? {
        return try {
            fullDateTimeFormatter.parseDateTime(dateTime)
        } catch (e: java.lang.IllegalArgumentException) {
            Timber.e(e)
            null
        }
    }

    private fun formatTimeForPlayer(dateTime: DateTime): String {
        return playerTimeFormatter.print(dateTime)
    }

    /**
     * Takes seconds, unlike formatTimeForPlayer which takes milliseconds: 5400 becomes 5400000 ms
     * and prints 01h30.
     */
    fun formatTimeForTrailer(time: Int): String {
        return formatTimeForTrailer(timeToDateTime(time.fromSecondsToMillis()))
    }

    private fun formatTimeForTrailer(dateTime: DateTime): String {
        return trailerTimeFormatter.print(dateTime)
    }
}
