/*
 * Describes one audio or subtitle track the player offers: its player-side name, a string resource
 * shown to the user, a selection flag and, for subtitles, a type code. Instances come only from
 * the companion factories, which resolve the display text.
 */
package com.sollevia.mytf1vod.player.model

import androidx.annotation.StringRes
import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.settings.language.model.Audio
import com.sollevia.mytf1vod.settings.language.model.Subtitles

/**
 * selected and voType are vars and also part of the generated equals and hashCode, so changing
 * them alters how an instance compares.
 */
data class TrackVariant private constructor(
        val voPlayerName: String,
        @StringRes val displayableName: Int,
        var selected: Boolean = false,
        var voType: Int = 0
) {

    companion object {
        fun createForAudio(name: String, isSelected: Boolean): TrackVariant {
            val audio = Audio.forVoPlayerName(name)
            // A name with no matching Audio entry shows R.string.unknown, and voType keeps its
            // default of 0 for audio tracks.
            return TrackVariant(name, audio?.displayableName ?: R.string.unknown, isSelected)
        }

        fun createForSubtitle(name: String, type: Int, isSelected: Boolean): TrackVariant {
            val subtitles = Subtitles.forVoPlayerName(name)
            return TrackVariant(name, subtitles?.displayableName ?: R.string.unknown, isSelected, type)
        }
    }
}
