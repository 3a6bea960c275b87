/*
 * Defines how the currently picked audio and subtitle tracks are read; either may be null.
 */
package com.sollevia.mytf1vod.cast.sender

import com.sollevia.mytf1vod.player.model.TrackVariant

interface PlayerTracksProvider {

    fun pickedAudioTrack(): TrackVariant?
    fun pickedSubtitleTrack(): TrackVariant?
}
