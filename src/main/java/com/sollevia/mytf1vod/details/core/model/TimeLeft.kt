/*
 * Holds a remaining duration as separate day, hour and minute counts, derives total minutes and
 * hours from them, and builds a localized label that shows hours, days or minutes. Parcel support
 * writes and reads the three counts in a fixed order.
 */
package com.sollevia.mytf1vod.details.core.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.sollevia.mytf1vod.R

data class TimeLeft(val daysLeft: Long = 0L, val hoursLeft: Long = 0L, val minutesLeft: Long = 0L) : Parcelable {

    companion object CREATOR : Parcelable.Creator<TimeLeft> {
        override fun createFromParcel(parcel: Parcel): TimeLeft = TimeLeft(parcel)

        override fun newArray(size: Int): Array<TimeLeft?> = arrayOfNulls(size)
    }

    /**
     * Computed on every read from the three fields. For example, 1 day, 2 hours and 5 minutes
     * gives 5 + 120 + 1440 = 1565.
     */
    var totalMinutesLeft: Long = 0L
        get() = minutesLeft + 60 * hoursLeft + 1440 * daysLeft


    var totalHoursLeft: Long = 0L
        get() = hoursLeft + 24 * daysLeft

    /**
     * Reads days, hours and minutes in the same order that writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong()) {
    }

    fun toLimitedFormattedString(context: Context,
                                 timeWhenShouldChangeToDays: Int = 48): String {
        var formattedString = ""
        // A total of zero or fewer minutes returns an empty string.
        if (totalMinutesLeft > 0) {
            val formattedStringBuilderD = StringBuilder(context.getString(R.string.time_left))
            val timeWhenShouldChangeToHours = timeWhenShouldChangeToDays.toLong()

            when {
                // With the default threshold of 48, 2 days 0 hours gives 48 total hours and shows
                // hours. 3 days 1 hour gives 73, so it falls through to the days branch.
                totalHoursLeft <= timeWhenShouldChangeToHours -> formattedStringBuilderD.append(" ").append(context.getString(R.string.hours_abbrev, totalHoursLeft))
                daysLeft >= timeWhenShouldChangeToDays / 24 -> formattedStringBuilderD.append(" ").append(context.getString(R.string.days_abbrev, daysLeft))
                minutesLeft > 0 -> formattedStringBuilderD.append(" ").append(context.getString(R.string.minutes_abbrev, minutesLeft))
            }

            formattedString = formattedStringBuilderD.toString()
        }

        return formattedString
    }

    fun islessThan(hours: Int = 48) = totalHoursLeft < hours

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(daysLeft)
        parcel.writeLong(hoursLeft)
        parcel.writeLong(minutesLeft)
    }

    override fun describeContents(): Int {
        return 0
    }
}
