/*
 * Pairs a media item with its download state, a progress snapshot and a settable local server URL.
 * The nested progress model derives the megabytes left. From those it estimates seconds left,
 * using either the reported bit rate or the average throughput since a start time in milliseconds.
 */
package com.sollevia.mytf1vod.downloader.model.repository

import com.sollevia.mytf1vod.repository.user.model.Media
import org.joda.time.DateTime
import timber.log.Timber

data class DownloadStatusModel(
        val media: Media,
        val state: State,
        val downloadProgressModel: DownloadProgressModel,
        var localServerUrl: String? = null
) {

    enum class State {
        MANIFEST_DOWNLOADED,
        UNAVAILABLE,
        NEW,
        INITIALIZED,
        DOWNLOADING,
        RENEWINGKEYS,
        QUEUED,
        QUEUED_SERIES,
        PREPARED,
        DOWNLOADED_NOT_PLAYABLE,
        DOWNLOADED_FAILED_TO_SILENT_PLAY,
        DOWNLOADED,
        PAUSED,
        ERROR,
        CANCELLED,
        IDLE,
        STARTED
    }

    data class DownloadProgressModel(
            // All values can be 0 by default
            val progress: Int = 0,
            val duration: Int = 0,
            val percentage: Float = 0.0f,
            val estimatedSizeInMB: Int = 0,
            val estimatedProgressInMB: Int = 0,
            val downloadSpeedbps: Long = 0,
            val progressDataIsValid: Boolean = false
    ) {
        /**
         * Null when there is no positive size estimate; otherwise the size minus what has been
         * downloaded, e.g. 500 and 200 give 300, or a negative value if progress passes the
         * estimate.
         */
        fun mbLeft(): Long? =
                if (estimatedSizeInMB <= 0) null else (estimatedSizeInMB - estimatedProgressInMB).toLong()

        fun secondsLeft(): Long? {
            val mbLeft: Long? = mbLeft()
            // Null without a size estimate or a positive speed.
            return if (mbLeft == null || downloadSpeedbps <= 0)
                null
            else {
                // megabytes to bits
                val bitsLeft = mbLeft * 8000L * 1000L
                Timber.i("downloadSpeedbps: " + downloadSpeedbps
                        + "\n mbLeft:" + mbLeft
                        + "\n (mbLeft * 8000L * 1000L) " + bitsLeft
                        + "\n(mbLeft * 8000L * 1000L) / downloadSpeedbps " + (bitsLeft / downloadSpeedbps)
                )
                // Uses decimal units, so 1 MB is 8,000,000 bits: 300 MB left at 8,000,000 bps
                // gives 300 seconds, and Long division drops any remainder.
                bitsLeft / downloadSpeedbps
            }
        }

        /**
         * Takes the whole seconds between since and now, then the MB downloaded per second: 200 MB
         * in 100 s is 2 MB/s, so 300 MB left gives 150 s. Null without a size estimate or a
         * positive rate.
         */
        fun secondsLeft(since: Long): Long? =
                mbLeft()?.let { mbLeft ->
                    DateTime.now()
                            .minus(since)
                            .millis.div(1000)
                            .toDouble()
                            .let { secondsSinceDownloadStarted ->
                                estimatedProgressInMB.toDouble() / secondsSinceDownloadStarted
                            }.let { mbDownloadedPerSecond ->
                                if (mbDownloadedPerSecond > 0) {
                                    mbLeft.toDouble() / mbDownloadedPerSecond
                                } else
                                    null
                            }?.toLong()
                }
    }
}
