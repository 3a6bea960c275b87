/*
 * Defines the three roles of the cast remote control screen. The View is told what to show: the
 * play state, whether the track buttons are enabled, the seek bar and the cast item. The Presenter
 * receives lifecycle calls and user clicks. The Model exposes the casting session, playback
 * control and the episode list. User events go from the View to the Presenter and then to the
 * Model. Model state goes back through the Presenter to the View.
 */
package com.sollevia.mytf1vod.cast.remote

import androidx.mediarouter.app.MediaRouteButton
import com.sollevia.mytf1vod.cast.model.CastItem
import com.sollevia.mytf1vod.cast.sender.CastListener
import com.sollevia.mytf1vod.player.utils.PlayerWrapper
import com.sollevia.mytf1vod.repository.user.model.Ownership
import org.joda.time.Duration

interface CastRemoteContract {

    interface View {
        fun updatePlayButton(playing: Boolean)
        fun setPreviousTrackActive(active: Boolean)
        fun setNextTrackActive(active: Boolean)
        fun showRemote()
        /**
         * The position is an index into the season's episode list, and progress is the start
         * offset; the presenter passes the current index plus or minus 1, with a progress of 0.
         */
        fun playSeriesEpisode(ownership: Ownership, position: Int, progress: Int)
        fun hideRemote()
        fun setSeekBarDuration(duration: Duration)
        /**
         * The progress is a fraction of the media duration, not 0–100; for example, 30 s into 120
         * s gives 0.25.
         */
        fun updateProgressPercent(progress: Float)
        fun showCastItem(item: CastItem)
    }


    interface Presenter {
        fun resume()
        fun pause()
        fun registerChromecast(chromecast: MediaRouteButton)
        fun togglePlayClicked()
        fun previousTrackClicked()
        fun nextTrackClicked()
        fun attachView(view: View)
        fun rewindBackClicked()
        fun rewindForwardClicked()
        /**
         * The value uses the same fraction scale as updateProgressPercent; the model multiplies it
         * by the duration in seconds.
         */
        fun seekBarPositionChanged(percent: Float)
        fun playerWrapper(): PlayerWrapper
    }

    interface Model {
        fun isCastingSessionActive(): Boolean
        fun isCastingContent(): Boolean
        fun getCastItem(): CastItem?
        fun play()
        fun pause()
        fun isPlaying(): Boolean

        fun rewindForward()
        fun rewindBack()

        fun registerChromecast(chromecast: MediaRouteButton)
        fun registerCastListener(listener: CastListener)
        fun unregisterCastListener(listener: CastListener)
        fun isPreviousTrackAvailable(): Boolean
        fun isNextTrackAvailable(): Boolean
        /**
         * Returns null when the cast item has no season episodes or its media id is not among
         * them.
         */
        fun indexInSeries(): Int?
        fun playerWrapper(): PlayerWrapper
        fun seek(percent: Float)
        fun getProgressPercent(): Float
        fun mediaDuration(): Duration
    }

}
