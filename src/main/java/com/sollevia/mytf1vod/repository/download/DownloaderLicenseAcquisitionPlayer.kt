/*
 * Fetches the manifest for one media, then uses a short-lived player to request a persistent
 * Widevine license from the URL saved in that media's download status, reporting success or
 * failure through a callback. The manifest fetch and license request are subscribed with doInIo,
 * and the returned disposable is discarded, so the caller gets no handle to the work.
 */
package com.sollevia.mytf1vod.repository.download

import android.content.Context
import android.net.Uri
import com.sollevia.mytf1vod.core.rx.doInIo
import com.sollevia.mytf1vod.db.DatabaseManager
import com.sollevia.mytf1vod.di.app.AppScope
import com.sollevia.mytf1vod.preferences.services.PreferencesService
import com.sollevia.mytf1vod.repository.media.MediaRepository
import com.sollevia.mytf1vod.repository.user.model.Media
import com.telvanex.drm.VOWidevineAgent
import com.telvanex.voplayer.VOPlayer
import timber.log.Timber
import javax.inject.Inject

@AppScope
class DownloaderLicenseAcquisitionPlayer @Inject constructor(
        private val context: Context,
        private val databaseManager: DatabaseManager,
        private val preferencesService: PreferencesService,
        private val mediaRepository: MediaRepository
) {

    // Acquires a persistent Widevine license online so the downloaded media can be played offline.
    fun preloadDRM(media: Media, onPreloaded: (media: Media, isPreloadedSuccess: Boolean) -> Unit) {
        // Only one media is requested, so the first pair's second element is that media's
        // manifest.
        mediaRepository.downloadManifestsForDownloaderLicense(listOf(media))
                .map { it[0].second }
                .doOnSuccess {
                    // A new player is created for each call and released in finally, even when a
                    // step throws.
                    val voPlayer = VOPlayer(context)
                    try {
                        val downloadStatus = databaseManager.getDownloadStatus(media.id)

                        // The quality chosen follows the manifest type saved in preferences.
                        val manifestQuality = preferencesService.manifestType().getManifestForQuality(it)

                        Timber.i("DRM: preparing first online play for offline video manifest = " + it +
                                " licenseAcquisitionURL = " + downloadStatus?.licenseAcquisitionURL +
                                " voPlayer = " + voPlayer + " \n " +
                                "for offline playing")

                        voPlayer.setDataSource(context, Uri.parse(manifestQuality?.fileUrl))
                        voPlayer.agentWidevine.licenseAcquisitionURL = downloadStatus?.licenseAcquisitionURL
                        voPlayer.agentWidevine.licenseAcquisitionType = VOWidevineAgent.EDrmLicenseAcquisitionType.PERSISTENT
                        voPlayer.agentWidevine.deleteRights()
                        voPlayer.agentWidevine.acquireRights()
                    } finally {
                        voPlayer.release()
                    }
                }
                .doInIo()
                .subscribe(
                {
                    Timber.d("DRM: Silent license acquisition went good")
                    onPreloaded(media, true)
                },
                {
                    // Any exception thrown inside doOnSuccess, as well as a failed manifest
                    // download, ends here and reports false.
                    Timber.e(it, "DRM: Silent license acquisition went wrong")
                    onPreloaded(media, false)
                }
        )
    }
}
