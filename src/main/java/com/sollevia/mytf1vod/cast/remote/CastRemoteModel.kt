/*
 * Implements the remote's Model by combining three collaborators. Session state and the cast item
 * come from CastWrapper. Play, pause, seeking and position come from CastControlService. Previous
 * and next availability is derived from where the cast item's media id sits in its season's
 * episode list. The service's duration is converted with fromMillisToSeconds before it is used
 * with second-based progress and seeks.
 */
package com.sollevia.mytf1vod.cast.remote

import androidx.mediarouter.app.MediaRouteButton
import com.sollevia.mytf1vod.cast.sender.CastControlService
import com.sollevia.mytf1vod.cast.sender.CastListener
import com.sollevia.mytf1vod.cast.sender.CastWrapper
import com.sollevia.mytf1vod.core.utils.extensions.fromMillisToSeconds
import com.sollevia.mytf1vod.core.utils.extensions.toSecondsDuration
import com.sollevia.mytf1vod.di.fragment.FragmentScope
import com.sollevia.mytf1vod.player.utils.PlayerWrapper
import org.joda.time.Duration
import javax.inject.Inject

@FragmentScope
class CastRemoteModel @Inject constructor(
        val castWrapper: CastWrapper,
        val playerWrapper: PlayerWrapper,
        val castControlService: CastControlService
) : CastRemoteContract.Model {

    /**
     * The step is in seconds for both directions and is added to or subtracted from the current
     * progress without clamping; for example, at 42 s forward seeks to 52 and back seeks to 32.
     */
    val defaultRewindDurationSeconds = 10

    override fun isCastingSessionActive() = castWrapper.isCastingSessionActive

    override fun isCastingContent() = castWrapper.isCastingContent

    override fun getCastItem() = castWrapper.castItem

    override fun registerCastListener(listener: CastListener) = castWrapper.registerCastListener(listener)

    override fun unregisterCastListener(listener: CastListener) = castWrapper.unregisterCastListener(listener)

    /**
     * This does something only when a cast context exists; otherwise the button is not registered
     * and the player wrapper gets no context.
     */
    override fun registerChromecast(chromecast: MediaRouteButton) {
        castWrapper.getCastContext()?.let {
            playerWrapper.setCastContext(it)
            castWrapper.registerButton(chromecast)
        }
    }

    override fun play() = castControlService.play()

    override fun pause() = castControlService.pause()

    override fun isPlaying() = castControlService.isPlaying

    override fun rewindForward() = castControlService.seekToSeconds(castControlService.progressSeconds() + defaultRewindDurationSeconds)

    override fun rewindBack() = castControlService.seekToSeconds(castControlService.progressSeconds() - defaultRewindDurationSeconds)

    /**
     * The last valid index is size - 1; with 5 episodes, next is available for indices 0 to 3 and
     * false at 4, or when the index or the list is missing.
     */
    override fun isNextTrackAvailable(): Boolean {
        val indexInSeries = indexInSeries()
        val seriesElementsCount = castWrapper.castItem?.ownership?.season?.episodes?.size
        return indexInSeries != null && seriesElementsCount != null && indexInSeries < seriesElementsCount - 1
    }

    override fun isPreviousTrackAvailable(): Boolean {
        val indexInSeries = indexInSeries()
        return indexInSeries != null && indexInSeries > 0
    }

    override fun playerWrapper() = playerWrapper

    /**
     * filter keeps the episodes whose id equals the cast item's mediaId, and indexOf maps each of
     * them to the first equal element's position; firstOrNull gives null when nothing matches.
     */
    override fun indexInSeries(): Int? = castWrapper.castItem?.ownership?.season?.episodes
            ?.let { episodes ->
                episodes.filter { media -> media.id == getCastItem()!!.mediaId }
                        .map { media -> episodes.indexOf(media) }
                        .firstOrNull()
            }


    /**
     * The fraction is multiplied by the duration in seconds and truncated; for example, 0.5 of 600
     * s seeks to 300. With no duration, any percent seeks to 0.
     */
    override fun seek(percent: Float) = castControlService.seekToSeconds(
            ((castControlService.duration?.fromMillisToSeconds()?.toFloat() ?: 0f) * percent).toInt()
    )

    /**
     * The progress seconds are divided by the duration converted to seconds; for example, 90 of
     * 360 gives 0.25. A null duration gives 0.
     */
    override fun getProgressPercent() = (castControlService.duration?.let { duration ->
        castControlService.progressSeconds().toFloat() / duration.toInt().fromMillisToSeconds()
    }) ?: 0f

    /**
     * A missing duration becomes a zero-length Duration rather than null.
     */
    override fun mediaDuration(): Duration {
        return (castControlService.duration ?: 0)
                .fromMillisToSeconds()
                .toSecondsDuration()
    }

}
