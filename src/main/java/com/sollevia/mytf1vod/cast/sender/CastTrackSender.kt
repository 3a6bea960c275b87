/*
 * Matches the player's chosen audio and subtitle tracks to the receiver's track list and tells the
 * receiver to switch to them. handleTracksMessage parses the receiver's track response. For each
 * kind of track it runs at most once until that kind is reset: it finds the first cast track whose
 * language appears in the player track's name and sends that track's id. Nothing is sent unless a
 * castWrapper is attached and playerTracksProvider is set.
 */
package com.sollevia.mytf1vod.cast.sender

import com.google.gson.Gson
import com.sollevia.mytf1vod.cast.model.CastTrack
import com.sollevia.mytf1vod.cast.model.CastTrackResponse
import com.sollevia.mytf1vod.di.app.AppScope
import com.sollevia.mytf1vod.player.model.TrackVariant

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

import timber.log.Timber

@AppScope
class CastTrackSender @Inject constructor(val gson: Gson) {

    private var castWrapper: CastWrapper? = null
    /**
     * Each flag becomes true on the first message even when no track matches or no sender exists,
     * so later messages skip that kind until it is reset.
     */
    private val audioTrackPicked = AtomicBoolean(false)
    private val subTitleTrackPicked = AtomicBoolean(false)
    var playerTracksProvider: PlayerTracksProvider? = null

    fun attachCastWrapper(castWrapper: CastWrapper) {
        this.castWrapper = castWrapper
    }

    fun handleTracksMessage(messageContent: String) {
        try {
            val msg = gson.fromJson(messageContent, CastTrackResponse::class.java)

            // compareAndSet lets only one caller pass while the flag is false.
            if (audioTrackPicked.compareAndSet(false, true)) {
                playerTracksProvider?.pickedAudioTrack()?.let {
                    findTrackByLanguage(it, msg.audioTracks)
                        ?.apply {
                            castMessageSender()?.sendAudioTrack(trackID)
                        }
                }
            }

            if (subTitleTrackPicked.compareAndSet(false, true)) {
                playerTracksProvider?.pickedSubtitleTrack()?.let {
                    findTrackByLanguage(it, msg.textTracks)
                        ?.apply {
                            castMessageSender()?.sendSubtitleTrack(trackID)
                        }
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Substring match: language "fr" matches a name containing "fr". An empty language matches any
     * name.
     */
    private fun findTrackByLanguage(
        pickedTrack: TrackVariant,
        castTracks: List<CastTrack>
    ): CastTrack? = castTracks.firstOrNull { pickedTrack.voPlayerName.contains(it.language) }

    /**
     * A new sender is made on each call; the result is null when no wrapper is attached or it has
     * no session manager.
     */
    private fun castMessageSender(): CastMessageSender? =
        castWrapper
            ?.sessionManager
            ?.let { CastMessageSender(it) }

    fun resetAudioTrackPicked() {
        audioTrackPicked.set(false)
    }

    fun resetSubtitleTrackPicked() {
        subTitleTrackPicked.set(false)
    }
}
