/*
 * Combines the VOPlayer callback interfaces into one interface. Its default methods only log each
 * event through Timber. An implementer overrides just the callbacks it needs and can register the
 * same object for every listener slot.
 */
package com.sollevia.mytf1vod.player.utils

import com.telvanex.voplayer.VOPlayer

import timber.log.Timber

interface SimpleVOPlayerListener : VOPlayer.OnBufferingUpdateListener, VOPlayer.OnCompletionListener, VOPlayer.OnErrorListener, VOPlayer.OnInfoListener, VOPlayer.OnPreparedListener, VOPlayer.OnSeekCompleteListener, VOPlayer.OnVideoSizeChangedListener {
    override fun onBufferingUpdate(voPlayer: VOPlayer?, percent: Int) {
        Timber.i("onBufferingUpdate: VOPlayer = $voPlayer p1 = $percent")
    }

    override fun onCompletion(voPlayer: VOPlayer?) {
        Timber.i("onCompletion: VOPlayer = $voPlayer")
    }

    /**
     * By default this only logs and returns false. An implementer that acts on errors overrides it
     * and chooses its own return value.
     */
    override fun onError(voPlayer: VOPlayer?, what: Int, extra: Int): Boolean {
        Timber.i("onError VOPlayer = $voPlayer p1 = $what p2 = $extra")
        return false
    }

    /**
     * The same pattern applies to info events: the default only logs and returns false.
     */
    override fun onInfo(voPlayer: VOPlayer?, what: Int, extra: Int): Boolean {
        Timber.i("onInfo VOPlayer = $voPlayer p1 = $what p2 = $extra")
        return false
    }

    /**
     * Unlike the other callbacks, the player parameter here is non-null, so overrides must keep it
     * non-null as well.
     */
    override fun onPrepared(voPlayer: VOPlayer) {
        Timber.i("onPrepared: VOPlayer = $voPlayer")
    }

    override fun onSeekComplete(voPlayer: VOPlayer?) {
        Timber.i("onSeekComplete: VOPlayer = $voPlayer")
    }

    override fun onVideoSizeChanged(voPlayer: VOPlayer?, width: Int, height: Int) {
        Timber.i("onVideoSizeChanged VOPlayer = $voPlayer p1 = $width p2 = $height")
    }
}
