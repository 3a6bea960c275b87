/*
 * Turns playback positions and download status updates into server calls through UserRepository,
 * and into completion percentages through AnalyticsWrapper. Playback reporting goes start, then a
 * ping every five minutes of watching measured from videoStartPosition, then stop. reportTick
 * fires the stop itself when the position reaches the duration. Each server call is subscribed
 * here and dropped: no Disposable is kept, and errors are only logged.
 */
package com.sollevia.mytf1vod.repository.user

import com.sollevia.mytf1vod.analytics.AnalyticsWrapper
import com.sollevia.mytf1vod.core.rx.ioMain
import com.sollevia.mytf1vod.core.utils.extensions.fromMillisToSeconds
import com.sollevia.mytf1vod.downloader.model.repository.DownloadStatusModel
import com.sollevia.mytf1vod.repository.user.model.Media
import timber.log.Timber
import javax.inject.Inject

class ProgressReporter @Inject constructor(
        private val userRepository: UserRepository,
        private val analyticsWrapper: AnalyticsWrapper
) {
    /**
     * Position playback began from, in the same millisecond unit as reportTick's progressInMS.
     * Pings are timed relative to it, and it stays 0 until a caller sets it.
     */
    var videoStartPosition = 0

    fun reportTick(media: Media, progressInMS: Int, duration: Int, downloaded: Boolean) {
        val offsetMs = progressInMS - videoStartPosition
        // Despite its name this is still in milliseconds, only floored to a whole second: 300400
        // gives 300000.
        val offsetSeconds = offsetMs - (offsetMs % ONE_SECOND_IN_MILLIS)
        // Example: with a start of 10000, progress 310400 gives an offset of 300400, floored to
        // 300000, which is a multiple of five minutes, so a ping is due.
        val pingTimeIsReached = offsetSeconds > 0 && offsetSeconds % FIVE_MINUTES_IN_MILLISECONDS == 0

        // A position at or before the start position reports nothing, not even a stop.
        if (offsetMs > 0) {
            val progressInSeconds = progressInMS.fromMillisToSeconds()
            if (pingTimeIsReached) {
                // media.duration is treated as seconds here: 600 s into a 1200 s media gives 50.
                analyticsWrapper.reportProgress(media, downloaded, ((progressInSeconds.toDouble() / media.duration) * 100).toInt())
                userRepository.ping(media.id, progressInSeconds)
                        .ioMain()
                        .subscribe({}, {
                            Timber.e(it)
                        })
            } else if (progressInMS == duration) {
                reportStop(media, progressInMS, downloaded)
            }
        }
    }

    /**
     * Unlike the other report methods, this takes the position already in seconds and sends it as
     * is.
     */
    fun reportStart(media: Media, progressInS: Int, downloaded: Boolean) {
        val completion = (((progressInS.toDouble()) / media.duration) * 100).toInt()
        analyticsWrapper.reportProgress(media, downloaded, completion)
        userRepository.start(media.id, progressInS)
                .ioMain()
                .subscribe({}, {
                    Timber.e(it)
                })
    }

    fun reportStop(media: Media, progressInMS: Int, downloaded: Boolean, stopped: () -> Unit = {}, failed: () -> Unit = {}) {
        // Milliseconds are divided by 1000 as a double, so 90500 ms of a 181 s media gives 50.
        val completion = (((progressInMS.toDouble() / 1000) / media.duration) * 100).toInt()
        analyticsWrapper.reportProgress(media, downloaded, completion)
        userRepository.stop(media.id, progressInMS.fromMillisToSeconds())
                .ioMain()
                .subscribe({ stopped() }, {
                    failed()
                    Timber.e(it)
                })
    }

    fun reportDownloadTick(downloadStatusModel: DownloadStatusModel) {
        val progressInMS = downloadStatusModel.downloadProgressModel.progress
        // Uses the same whole-second flooring as reportTick but with no start offset, and a
        // progress of 0 never pings.
        val pingTimeIsReached = progressInMS != 0 && (progressInMS - progressInMS % ONE_SECOND_IN_MILLIS) % FIVE_MINUTES_IN_MILLISECONDS == 0
        val progressInSeconds = progressInMS.fromMillisToSeconds()
        // Only STARTED, DOWNLOADED, and DOWNLOADING at a five-minute mark make a call. Any other
        // state or tick does nothing.
        when {
            downloadStatusModel.state == DownloadStatusModel.State.STARTED -> userRepository.downloadStart(downloadStatusModel.media.id)
                    .ioMain()
                    .subscribe({}, {
                        Timber.e(it)
                    })
            // The percentage is truncated to Int, so 42.9 is sent as 42.
            downloadStatusModel.state == DownloadStatusModel.State.DOWNLOADING && pingTimeIsReached -> userRepository.downloadPing(downloadStatusModel.media.id,
                    progressInSeconds,
                    downloadStatusModel.downloadProgressModel.percentage.toInt())
                    .ioMain()
                    .subscribe({}, {
                        Timber.e(it)
                    })
            downloadStatusModel.state == DownloadStatusModel.State.DOWNLOADED -> userRepository.downloadStop(downloadStatusModel.media.id, progressInSeconds)
                    .ioMain()
                    .subscribe({}, {
                        Timber.e(it)
                    })
        }
    }

    companion object {
        const val FIVE_MINUTES_IN_MILLISECONDS = 5 * 60 * 1000
        const val ONE_SECOND_IN_MILLIS = 1000
    }
}
