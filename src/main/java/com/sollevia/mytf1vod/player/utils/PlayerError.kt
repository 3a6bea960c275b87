/*
 * Turns a player error pair (what, extra) into a user-facing message resource and the list of
 * actions to offer. A nested table, keyed first by what and then by extra, holds the known pairs,
 * and several extras share one description object. Any pair not in the table falls back to a
 * generic unknown description with FAQ and CLOSE actions.
 */
package com.sollevia.mytf1vod.player.utils

import android.media.MediaPlayer
import androidx.annotation.StringRes
import com.sollevia.mytf1vod.R

class PlayerError {

    companion object {
        /**
         * Shared descriptions are reused by several table entries, so all codes that map to one of
         * them return the same instance.
         */
        private val streamingErrorDescription = PlayerErrorDescription(R.string.player_error_streaming,
                listOf(PlayerError.AvailableAction.OK))
        private val networkErrorDescription = PlayerErrorDescription(R.string.player_error_network_error,
                listOf(PlayerError.AvailableAction.FAQ, PlayerError.AvailableAction.RETRY))
        private val technicalProblemPreventsToPlay = PlayerErrorDescription(R.string.player_error_technical_prevent,
                listOf(PlayerError.AvailableAction.FAQ, PlayerError.AvailableAction.RETRY))
        /**
         * Used for every unmapped pair and also as the only entry under MEDIA_ERROR_UNKNOWN.
         */
        private val unknownErrorDescription = PlayerErrorDescription(R.string.player_error_unknown,
                listOf(PlayerError.AvailableAction.FAQ, PlayerError.AvailableAction.CLOSE))

        // For an unknown error the extra code is ignored and the -1 entry is used
        fun getDescriptionForParams(what: Int, extra: Int): PlayerErrorDescription = when (what) {
            // A missing outer key and a missing inner key both give null, which the trailing elvis
            // replaces with unknownErrorDescription. For example, (4000, 4013) yields
            // networkErrorDescription, while (4000, 4003) falls back to the unknown description.
            MediaPlayer.MEDIA_ERROR_UNKNOWN -> errors[what]?.get(-1)
            else -> errors[what]?.get(extra)
        } ?: unknownErrorDescription

        /**
         * The shared descriptions it references are declared above it because companion properties
         * are initialized in source order. Each new code must go under the right outer what key,
         * or it is never reached.
         */
        private val errors: HashMap<Int, HashMap<Int, PlayerErrorDescription>> = hashMapOf(
                8000 to hashMapOf(
                        8001 to PlayerErrorDescription(R.string.player_error_hacking,
                                listOf(PlayerError.AvailableAction.FAQ, PlayerError.AvailableAction.OK)),
                        8006 to PlayerErrorDescription(R.string.player_error_missing_license_timeout,
                                listOf(PlayerError.AvailableAction.FAQ, PlayerError.AvailableAction.RETRY))
                ),
                1000 to hashMapOf(
                        1008 to streamingErrorDescription,
                        1009 to streamingErrorDescription,
                        1011 to streamingErrorDescription
                ),
                4000 to hashMapOf(
                        4001 to PlayerErrorDescription(R.string.player_error_network_info,
                                listOf(PlayerError.AvailableAction.FAQ, PlayerError.AvailableAction.RETRY)),
                        //network errors
                        4014 to networkErrorDescription,
                        4013 to networkErrorDescription,
                        4007 to networkErrorDescription,
                        //technical problem that prevents to play
                        4002 to technicalProblemPreventsToPlay,
                        4004 to technicalProblemPreventsToPlay,
                        4005 to technicalProblemPreventsToPlay,
                        4006 to technicalProblemPreventsToPlay,
                        4008 to technicalProblemPreventsToPlay,
                        4009 to technicalProblemPreventsToPlay,
                        4010 to technicalProblemPreventsToPlay,
                        4011 to technicalProblemPreventsToPlay,
                        4012 to technicalProblemPreventsToPlay,
                        4015 to technicalProblemPreventsToPlay
                ),


                MediaPlayer.MEDIA_ERROR_UNKNOWN to hashMapOf(
                        -1 to unknownErrorDescription
                )
        )
    }

    /**
     * Being a data class, two descriptions with the same message and action list compare equal.
     */
    data class PlayerErrorDescription(@StringRes val message: Int, val availableActions: List<AvailableAction>)

    /**
     * Each action carries the string resource for its button label. OK uses the platform's
     * android.R.string.ok, while the others use app strings.
     */
    enum class AvailableAction(@StringRes val message: Int) {
        FAQ(R.string.faq), OK(android.R.string.ok), RETRY(R.string.retry), CLOSE(R.string.close);
    }
}
