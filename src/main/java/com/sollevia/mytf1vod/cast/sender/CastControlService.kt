/*
 * Sends every playback query and command either to the local PlayerWrapper or to the current cast
 * session's RemoteMediaClient. The choice is made on each access from castWrapper's control mode,
 * so a mode change applies to the very next call. In remote mode with no current session, reads
 * fall back to false or 0 and commands do nothing.
 */
package com.sollevia.mytf1vod.cast.sender

import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.sollevia.mytf1vod.cast.model.CastControlMode
import com.sollevia.mytf1vod.di.app.AppScope
import com.sollevia.mytf1vod.player.utils.PlayerWrapper
import javax.inject.Inject

@AppScope
class CastControlService @Inject constructor(
    val castWrapper: CastWrapper,
    val playerWrapper: PlayerWrapper
) {

    val isPlaying: Boolean
        get() = if (isPlayerControl) {
            playerWrapper.isPlaying
        } else {
            remoteMediaClient?.isPlaying ?: false
        }

    /**
     * Remote mode returns the stream duration in milliseconds as reported, not in seconds. A 90 s
     * stream gives 90000, and with no session the result is 0 rather than null.
     */
    val duration: Int?
        get() = if (isPlayerControl) {
            playerWrapper.duration
        } else {
            (remoteMediaClient?.streamDuration ?: 0L).toInt()
        }

    /**
     * Remote mode divides the millisecond position by 1000 and truncates, so 61500 ms becomes 61.
     */
    fun progressSeconds(): Int =
        if (isPlayerControl) {
            playerWrapper.progressSeconds()
        } else {
            ((remoteMediaClient?.approximateStreamPosition ?: 0L) / 1000).toInt()
        }

    fun play() {
        if (isPlayerControl) {
            playerWrapper.play()
        } else {
            remoteMediaClient?.play()
        }
    }

    fun pause() {
        if (isPlayerControl) {
            playerWrapper.pause()
        } else {
            remoteMediaClient?.pause()
        }
    }

    fun seekToSeconds(seconds: Int) {
        if (isPlayerControl) {
            playerWrapper.seekToSeconds(seconds)
        } else {
            // The Long multiplication converts seconds to milliseconds without Int overflow, so 90
            // becomes 90000 ms.
            remoteMediaClient?.seek(seconds * 1000L)
        }
    }

    private val isPlayerControl: Boolean
        get() = castWrapper.castControlMode == CastControlMode.VIA_PLAYER

    /**
     * Looked up again on every access, never cached. It is null when there is no session manager
     * or no current session.
     */
    private val remoteMediaClient: RemoteMediaClient?
        get() = castWrapper.sessionManager?.currentCastSession?.remoteMediaClient

}
