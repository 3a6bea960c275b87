/*
 * Relays track events between the UI and PlayerWrapper. Callbacks for newly available audio and
 * subtitle track lists are registered on and removed from the wrapper, and the user's chosen track
 * is handed straight to it. The presenter keeps no state of its own beyond the wrapper reference.
 */
package com.sollevia.mytf1vod.player.presenter

import com.sollevia.mytf1vod.core.BasePresenter
import com.sollevia.mytf1vod.core.utils.rx.RxHelper
import com.sollevia.mytf1vod.di.fragment.FragmentScope
import com.sollevia.mytf1vod.player.model.TrackVariant
import com.sollevia.mytf1vod.player.utils.PlayerWrapper

import javax.inject.Inject

@FragmentScope
class TracksPresenter @Inject constructor(rxHelper: RxHelper,
                                          private val playerWrapper: PlayerWrapper)
    : BasePresenter(rxHelper) {

    /**
     * Either list may arrive as null, so the callback must handle a missing audio or subtitle
     * list.
     */
    fun setOnTrackAppeardListener(onTrackAppeardListener: (audioTracks: List<TrackVariant>?, subtitlesTrack: List<TrackVariant>?) -> Unit) {
        playerWrapper.addTrackAppeardListener(onTrackAppeardListener)
    }

    fun removeTrackAppeardListener(listener: (audioTracks: List<TrackVariant>?, subtitlesTrack: List<TrackVariant>?) -> Unit) {
        playerWrapper.removeTrackAppeardListener(listener)
    }

    fun onAudioTrackPicked(trackVariant: TrackVariant) {
        playerWrapper.pickAudioTrack(trackVariant)
    }

    fun onSubtitleTrackPicked(trackVariant: TrackVariant) {
        playerWrapper.pickSubtitleTrack(trackVariant)
    }
}
