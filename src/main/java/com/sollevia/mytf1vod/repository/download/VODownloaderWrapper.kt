/*
 * Wraps the downloader to keep prepared and started flags that other code can read, and to hand
 * the names of the reported audio and subtitle tracks back to the downloader.
 */
package com.sollevia.mytf1vod.repository.download

import android.content.Context
import com.telvanex.vodownloader.VODownloader

class VODownloaderWrapper(context: Context, mediaId: String) : VODownloader(context, mediaId) {
    var isPrepared = false
    var isStarted = false

    override fun start() {
        // The flag is set before the download is actually started.
        isStarted = true
        super.start()
    }

    override fun stop() {
        isStarted = false
        super.stop()
    }

    override fun reset() {
        super.reset()
        // Cleared only after the base reset has completed.
        isPrepared = false
    }

    fun setAudioAndSubtitleTracks() {
        val audioTracks = getAudioTracks()
        // A null or empty list leaves the audio tracks unset; subtitles are handled the same way.
        if (audioTracks != null && audioTracks.isNotEmpty()) {
            val audioTracksName = mutableListOf<String>()
            for (audioInfo in audioTracks) {
                audioTracksName.add(audioInfo.name)
            }
            setAudioTracks(audioTracksName.toTypedArray())
        }

        val subtitleTracks = getSubtitleTracks()
        if (subtitleTracks != null && subtitleTracks.isNotEmpty()) {
            val subtitleTracksName = mutableListOf<String>()
            for (subtitleInfo in subtitleTracks) {
                subtitleTracksName.add(subtitleInfo.name)
            }
            setSubtitleTracks(subtitleTracksName.toTypedArray())
        }
    }
}
