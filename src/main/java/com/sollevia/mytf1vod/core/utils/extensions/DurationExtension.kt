/*
 * Prints a Joda Duration as a two-digit clock and builds durations from whole seconds.
 */
package com.sollevia.mytf1vod.core.utils.extensions

import org.joda.time.Duration
import org.joda.time.format.PeriodFormatterBuilder

/**
 * Every field prints at least two digits even at zero, so 3723 seconds gives 01:02:03; toPeriod
 * fills no day field, so 25 hours prints 25:00:00.
 */
fun Duration.printForPlayer(): String =
    PeriodFormatterBuilder()
        .printZeroAlways().minimumPrintedDigits(2).appendHours().appendSuffix(":")
        .printZeroAlways().minimumPrintedDigits(2).appendMinutes().appendSuffix(":")
        .printZeroAlways().minimumPrintedDigits(2).appendSeconds()
        .toFormatter()
        .print(toPeriod())

@JvmName("printDurationForPlayer") fun printForPlayer(duration: Duration) = duration.printForPlayer()

fun Int.toSecondsDuration() = Duration.standardSeconds(this.toLong())
