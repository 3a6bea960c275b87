/*
 * Lets CastTrackSender read the local player's chosen audio and subtitle tracks. init installs
 * this wrapper as the sender's provider and returns it for chaining, close removes it, and both
 * getters read straight from PlayerWrapper.
 */
package com.sollevia.mytf1vod.cast.sender

import com.sollevia.mytf1vod.player.model.TrackVariant
import com.sollevia.mytf1vod.player.utils.PlayerWrapper

class PlayerCastTrackWrapper(
    val playerWrapper: PlayerWrapper,
    val castTrackSender: CastTrackSender
) : PlayerTracksProvider {

    override fun pickedAudioTrack(): TrackVariant? {
        return playerWrapper.pickedSoundTrack
    }

    override fun pickedSubtitleTrack(): TrackVariant? {
        return playerWrapper.pickedSubtitleTrack
    }

    fun init(): PlayerCastTrackWrapper {
        castTrackSender.playerTracksProvider = this
        return this
    }

    fun close() {
        castTrackSender.playerTracksProvider = null
    }
}
