/*
 * Decides from the user's connectivity preference whether playback or downloading may start right
 * now. Each check reads the stored restriction again on every call, so a changed setting takes
 * effect immediately. Modes that permit the action on cellular return true, and the rest allow it
 * only on Wi-Fi.
 */
package com.sollevia.mytf1vod.player.utils

import com.sollevia.mytf1vod.core.network.ConnectivityStatus
import com.sollevia.mytf1vod.di.activity.ActivityScope
import com.sollevia.mytf1vod.preferences.services.PreferencesService
import com.sollevia.mytf1vod.settings.download.model.ConnectivityRestrictions

import javax.inject.Inject

@ActivityScope
class ConnectionRestrictionsChecker @Inject constructor(private val prefs: PreferencesService,
                                                        private val connectivityStatus: ConnectivityStatus) {

    /**
     * The when has no else branch and covers the four restrictions, so adding a value to
     * ConnectivityRestrictions stops this compiling until both checks handle it. For example,
     * WIFI_ONLY while on cellular gives false.
     */
    fun isAllowedToPlayVideo() = when (prefs.connectivityRestrictions()) {
        ConnectivityRestrictions.ALLOW_STREAMING_AND_DOWNLOAD_ON_CELLULAR, ConnectivityRestrictions.ALLOW_STREAMING_ON_CELLULAR -> true
        ConnectivityRestrictions.ALLOW_DOWNLOAD_ON_CELLULAR, ConnectivityRestrictions.WIFI_ONLY -> connectivityStatus.isConnectedWifi()
    }

    fun isAllowedToDownload() = when (prefs.connectivityRestrictions()) {
        ConnectivityRestrictions.ALLOW_STREAMING_AND_DOWNLOAD_ON_CELLULAR, ConnectivityRestrictions.ALLOW_DOWNLOAD_ON_CELLULAR -> true
        ConnectivityRestrictions.ALLOW_STREAMING_ON_CELLULAR, ConnectivityRestrictions.WIFI_ONLY -> connectivityStatus.isConnectedWifi()
    }
}
