/*
 * Audio track choices, each linking a screen view id, a player track name and a display string
 * resource. forId maps a selected view back to a choice and falls back to FRENCH. forVoPlayerName
 * matches exact track names and returns null when none match.
 */
package com.sollevia.mytf1vod.settings.language.model

import com.sollevia.mytf1vod.R

/**
 * View ids and display strings both come from com.sollevia.mytf1vod.R.
 */
enum class Audio constructor(val viewId: Int, val voPlayerName: String, val displayableName: Int) {
    FRENCH(R.id.audioFrench, "audio_fr", com.sollevia.mytf1vod.R.string.french),
    ENGLISH(R.id.audioEnglish, "audio_en", com.sollevia.mytf1vod.R.string.english),
    ;

    companion object {
        fun forId(viewId: Int): Audio {
            val values = Audio.values()
            for (value in values) {
                if (value.viewId == viewId) {
                    return value
                }
            }

            // For example, an id belonging to no entry yields FRENCH, never null.
            return FRENCH
        }

        fun forVoPlayerName(voPlayerName: String): Audio? {
            val values = Audio.values()
            for (value in values) {
                if (value.voPlayerName == voPlayerName) {
                    return value
                }
            }

            return null
        }
    }
}
