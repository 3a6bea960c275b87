/*
 * Declares what a player screen must handle: playback preparation, errors and completion, closing,
 * and cast icon visibility.
 */
package com.sollevia.mytf1vod.player.activity

import com.sollevia.mytf1vod.core.BaseView

interface PlayerView : BaseView {
    fun onPlayerPrepared()
    fun onPlayError(throwable: Throwable)
    fun onCompletion()
    fun closeCurrentView()
    fun showChromecastIcon()
    fun hideChromecastIcon()
    fun setCastButtonVisibility(noDevices: Boolean)
}
