/*
 * Drives the cast remote view from the model. resume shows or hides the remote based on session
 * state, listens for cast events and starts a one-second timer that refreshes the duration, play
 * button and progress. pause removes the listener and disposes the timer, so the two calls must
 * come in pairs or timers pile up. Cast callbacks redraw the whole remote. Clicks go to the model,
 * and the track buttons ask the view to play the adjacent episode. Every view call is null-safe,
 * so nothing is shown before attachView.
 */
package com.sollevia.mytf1vod.cast.remote

import androidx.mediarouter.app.MediaRouteButton
import com.sollevia.mytf1vod.cast.sender.CastListener
import com.sollevia.mytf1vod.core.rx.ioMain
import com.sollevia.mytf1vod.core.rx.store
import com.sollevia.mytf1vod.core.utils.rx.RxHelper
import com.sollevia.mytf1vod.di.fragment.FragmentScope
import com.sollevia.mytf1vod.player.utils.PlayerWrapper
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@FragmentScope
class CastRemotePresenter @Inject constructor(
        val model: CastRemoteModel,
        val rxHelper: RxHelper
) : CastRemoteContract.Presenter, CastListener {

    var view: CastRemoteContract.View? = null

    override fun attachView(view: CastRemoteContract.View) {
        this.view = view
    }

    override fun resume() {
        updateRemoteView()
        model.registerCastListener(this)
        // Each tick calls updateUI; the subscription is stored in rxHelper so that pause's
        // clearDisposables stops it.
        Observable.interval(1L, TimeUnit.SECONDS)
                .ioMain()
                .doOnNext {
                    updateUI()
                }
                .subscribe()
                .store(rxHelper)
    }

    override fun pause() {
        model.unregisterCastListener(this)
        rxHelper.clearDisposables()
    }

    override fun castStarted() = updateRemoteView()

    /**
     * Once the content ends, the local player wrapper is paused and then destroyed.
     */
    override fun castContentFinished() {
        updateRemoteView()
        model.playerWrapper.pause()
        model.playerWrapper.onDestroy()
    }

    override fun castItemUpdated() {
        updateRemoteView()
    }

    private fun updateRemoteView() {
        // Both conditions are needed; a connected session that is not casting content hides the
        // remote.
        if (model.isCastingSessionActive() && model.isCastingContent()) {
            view?.showRemote()
            model.getCastItem()?.let { view?.showCastItem(it) }
            view?.setNextTrackActive(model.isNextTrackAvailable())
            view?.setPreviousTrackActive(model.isPreviousTrackAvailable())
            updateUI()
        } else {
            view?.hideRemote()
        }
    }

    override fun registerChromecast(chromecast: MediaRouteButton) {
        model.registerChromecast(chromecast)
    }

    override fun togglePlayClicked() {
        if (model.isPlaying()) {
            model.pause()
        } else {
            model.play()
        }
        // This refreshes the UI at once instead of waiting up to a second for the next tick.
        updateUI()
    }

    override fun rewindBackClicked() = model.rewindBack()

    override fun rewindForwardClicked() = model.rewindForward()

    override fun previousTrackClicked() {
        // This guard makes indexInSeries non-null, so the !! below holds; from index 3 the view
        // plays index 2 from progress 0.
        if (!model.isPreviousTrackAvailable()) return
        model.getCastItem()?.ownership?.let {
            view?.playSeriesEpisode(it, model.indexInSeries()!! - 1, 0)
        }
    }

    override fun nextTrackClicked() {
        // This guard makes indexInSeries non-null and below the last index, so index + 1 stays
        // inside the episode list.
        if (!model.isNextTrackAvailable()) return
        model.getCastItem()?.ownership?.let {
            view?.playSeriesEpisode(it, model.indexInSeries()!! + 1, 0)
        }
    }

    override fun playerWrapper() = model.playerWrapper

    override fun seekBarPositionChanged(percent: Float) = model.seek(percent)

    /**
     * This is shared by the timer tick, the play toggle and updateRemoteView, and it only reads
     * model state.
     */
    private fun updateUI() {
        view?.setSeekBarDuration(model.mediaDuration())
        view?.updatePlayButton(model.isPlaying())
        view?.updateProgressPercent(model.getProgressPercent())
    }

}
