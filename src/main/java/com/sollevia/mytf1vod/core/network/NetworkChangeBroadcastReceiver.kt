/*
 * Pauses or resumes the injected DownloadManager whenever a connectivity broadcast arrives, based
 * on the user's saved connectivity restriction. Each broadcast injects the fields, reads wifi and
 * cellular state from ConnectivityStatus and the restriction from PreferencesService, logs them,
 * then makes exactly one pause or resume call. With a cellular-download restriction any connection
 * resumes; with streaming-on-cellular or wifi-only, only wifi resumes.
 */
package com.sollevia.mytf1vod.core.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.sollevia.mytf1vod.di.Injector
import com.sollevia.mytf1vod.preferences.services.PreferencesService
import com.sollevia.mytf1vod.repository.download.DownloadManager
import com.sollevia.mytf1vod.settings.download.model.ConnectivityRestrictions

import javax.inject.Inject

import timber.log.Timber

class NetworkChangeBroadcastReceiver : BroadcastReceiver() {

    @Inject
    lateinit var connectivityStatus: ConnectivityStatus
    @Inject
    lateinit var downloadManager: DownloadManager

    @Inject
    lateinit var preferencesService: PreferencesService

    override fun onReceive(context: Context, intent: Intent) {
        // The lateinit fields stay unset until this call, and reading any of them before it
        // throws, so injection has to come first.
        Injector.inject(this)

        Timber.i("receive, " + intent + "  DM " + downloadManager)
        val wifi = connectivityStatus.isConnectedWifi
        val cellular = connectivityStatus.isConnectetCellular
        val connectivityRestrictions = preferencesService.connectivityRestrictions()
        val networkClass = connectivityStatus.networkClass

        Timber.i("wifi: " + wifi + " cellular: " + cellular + " isOnline: " + connectivityStatus.isOnline + " connectivityRestrictions: " + connectivityRestrictions + ", network class " + networkClass)

        // Pause or resume downloads depending on the current network and the user's restrictions
        when {
            // Both cellular-download options treat any connection as enough; downloads pause only
            // when wifi and cellular are both lost.
            connectivityRestrictions === ConnectivityRestrictions.ALLOW_DOWNLOAD_ON_CELLULAR || connectivityRestrictions === ConnectivityRestrictions.ALLOW_STREAMING_AND_DOWNLOAD_ON_CELLULAR ->
                if (!cellular && !wifi) {
                    downloadManager.pauseDownloadsOnNetworkLoss()
                } else {
                    downloadManager.resumeDownloadOnNetworkBack()
                }
            // Here cellular allows streaming but not downloading, so only wifi resumes; for
            // example wifi=false and cellular=true pauses, the same as having no network.
            connectivityRestrictions === ConnectivityRestrictions.ALLOW_STREAMING_ON_CELLULAR ->
                if (wifi) {
                    downloadManager.resumeDownloadOnNetworkBack()
                } else if (cellular && !wifi) {
                    downloadManager.pauseDownloadsOnNetworkLoss()
                } else {
                    downloadManager.pauseDownloadsOnNetworkLoss()
                }
            // A restriction value matching none of these branches falls through the when with no
            // call, leaving downloads as they are.
            connectivityRestrictions === ConnectivityRestrictions.WIFI_ONLY ->
                if (wifi) {
                    downloadManager.resumeDownloadOnNetworkBack()
                } else if (cellular && !wifi) {
                    downloadManager.pauseDownloadsOnNetworkLoss()
                } else {
                    downloadManager.pauseDownloadsOnNetworkLoss()
                }
        }
    }
}
