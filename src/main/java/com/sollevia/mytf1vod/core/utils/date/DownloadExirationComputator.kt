/*
 * Decides whether a download's end date has passed by parsing it with DateFormatter and comparing
 * it with the current time.
 */
package com.sollevia.mytf1vod.core.utils.date

import com.sollevia.mytf1vod.di.app.AppScope
import javax.inject.Inject
import timber.log.Timber

@AppScope
class DownloadExirationComputator @Inject constructor(private val dateFormatter: DateFormatter) {

    fun downloadHasExpired(endAt: String): Boolean {
        val formatFullDateTime = dateFormatter.formatFullDateTime(endAt)
        Timber.i("Checking for expiration  $formatFullDateTime")
        // An end date that cannot be parsed counts as not expired.
        return formatFullDateTime != null && formatFullDateTime.isBeforeNow
    }
}
