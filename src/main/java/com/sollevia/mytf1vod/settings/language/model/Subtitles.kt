/*
 * Subtitle choices, each linking a view id, a player track name, a language code and a display
 * string. forId falls back to NO for unknown ids. forVoPlayerName needs an exact match and returns
 * null otherwise. forLanguage does a substring search over the language codes.
 */
package com.sollevia.mytf1vod.settings.language.model

import com.sollevia.mytf1vod.R

enum class Subtitles constructor(val viewId: Int, val voPlayerName: String, val language: String, val displayableName: Int) {
    NO(R.id.subtitlesNo, "", "", com.sollevia.mytf1vod.R.string.no),
    FRENCH(R.id.subtitlesFrench, "subtitles_fr", "fr", com.sollevia.mytf1vod.R.string.french),
    ENGLISH(R.id.subtitlesEnglish, "subtitles_en", "en", com.sollevia.mytf1vod.R.string.english),
    ;

    companion object {
        fun forId(viewId: Int): Subtitles {
            val values = Subtitles.values()
            for (value in values) {
                if (value.viewId == viewId) {
                    return value
                }
            }

            // An unmatched view id means subtitles off.
            return NO
        }

        fun forVoPlayerName(voPlayerName: String): Subtitles? {
            val values = Subtitles.values()
            for (value in values) {
                if (value.voPlayerName == voPlayerName) {
                    return value
                }
            }

            return null
        }

        /**
         * NO is excluded explicitly, so only FRENCH or ENGLISH can be returned. Matching uses
         * contains, so "fr-FR" gives FRENCH. The first match in declaration order wins, so "en-fr"
         * also gives FRENCH.
         */
        fun forLanguage(language: String): Subtitles? {
            val subtitles = Subtitles.values()
            for (value in subtitles) {
                if (value != NO && language.contains(value.language)) {
                    return value
                }
            }

            return null
        }
    }
}
