/*
 * Turns downloader callbacks into download status updates and quality choices, keyed by media id
 * through the shared connection provider. When a download is prepared, its qualities become
 * size-estimated variants; these are filtered to the preferred bitrates and sent to that media's
 * variant subscriber, which then completes. Progress, speed, finish and error callbacks become
 * status models pushed to that media's UI listener, and progress also starts DRM rights
 * acquisition once per media until it succeeds.
 */
package com.sollevia.mytf1vod.repository.download

import com.sollevia.mytf1vod.core.utils.extensions.biLet
import com.sollevia.mytf1vod.core.utils.extensions.getBitrateMatchingVariant
import com.sollevia.mytf1vod.core.utils.extensions.hasOnlyOneElement
import com.sollevia.mytf1vod.di.app.AppScope
import com.sollevia.mytf1vod.downloader.model.repository.DownloadStatusModel
import com.sollevia.mytf1vod.downloader.model.repository.DownloadVariant
import com.sollevia.mytf1vod.preferences.services.PreferencesService
import com.sollevia.mytf1vod.repository.media.model.ManifestType
import com.sollevia.mytf1vod.repository.user.model.Media
import com.telvanex.vodownloader.VODownloader
import javax.inject.Inject
import org.reactivestreams.Subscriber
import timber.log.Timber

@AppScope
class VODownloaderListener @Inject constructor(
    private val preferencesService: PreferencesService,
    private val downloaderLicenseAcquisitionPlayer: DownloaderLicenseAcquisitionPlayer
) : SimpleVODownloaderListener {

    /**
     * While this is null no status is emitted, no variants are published and no rights are
     * acquired.
     */
    var connectionProvider: VODownloadManager.ConnectionProvider? = null

    /**
     * Both counters are shared by every downloader this listener serves and are reset only when a
     * download finishes.
     */
    var downloadingEmmisionCounter = 0
    var speedEmmisionCounter = 0

    override fun onPrepared(voDownloader: VODownloader) {
        super.onPrepared(voDownloader)
        (voDownloader as VODownloaderWrapper).isPrepared = true
        val downloadVariants = mutableListOf<DownloadVariant>()

        for (i in 0 until voDownloader.nbQualities) {
            voDownloader.selectQualityByIndex(i)

            val variantBitrate = voDownloader.getBitrateByIndex(i)
            downloadVariants.add(
                DownloadVariant(
                    index = i,
                    estimatedSizeInMB = (variantBitrate / 8000) * (voDownloader.duration / 1000) / 1024,
                    bitrate = variantBitrate
                )
            )
        }

        // The HD preference only selects STANDARD when the provider also marks this media's
        // manifest as HD; every other case uses OPTIMAL.
        val manifestType = if (preferencesService.manifestType().isHD) {
            val isManifestHd = connectionProvider?.isManifestHD?.get(voDownloader.mediaId) ?: false
            if (isManifestHd) {
                ManifestType.STANDARD
            } else {
                ManifestType.OPTIMAL
            }
        } else {
            ManifestType.OPTIMAL
        }
        // Up to two variants, one per preferred bitrate; unmatched bitrates are dropped and the
        // order is reversed.
        val filteredVariants = listOfNotNull(
            downloadVariants.getBitrateMatchingVariant(manifestType.prefferedBitrates[0]),
            downloadVariants.getBitrateMatchingVariant(manifestType.prefferedBitrates[1])
        ).reversed()

        Timber.i("downloadVariants $downloadVariants filteredVariants= $filteredVariants")

        // PREPARED goes out before the list: a queued or resumed download is started inside the
        // publisher's subscriber, and a PREPARED after its STARTED would be written over it.
        emitState(constructDownloadStatusModel(voDownloader, DownloadStatusModel.State.PREPARED, includeServerUrl = false))
        // Two matches that are the same variant are sent as a single one; otherwise the filtered
        // list goes out as it is.
        if (!filteredVariants.hasOnlyOneElement() && (filteredVariants.size != 2 || filteredVariants[0] != filteredVariants[1])) {
            getPublisher(voDownloader)?.onNext(filteredVariants)
        } else {
            getPublisher(voDownloader)?.onNext(listOf(filteredVariants[0]))
        }

        // Completing here means each subscriber gets exactly one variant list per preparation.
        getPublisher(voDownloader)?.onComplete()
    }

    override fun onInfo(voDownloader: VODownloader, what: Int, extra: Int): Boolean {
        Timber.i("Entering on Info")
        when (what) {
            // download progress
            103 -> {
                // Only every eighth progress event emits, so events 1 to 7 are skipped and event 8
                // emits.
                if (++downloadingEmmisionCounter % 8 == 0) {
                    emitState(constructDownloadStatusModel(voDownloader, DownloadStatusModel.State.DOWNLOADING))
                }
                // Runs on every progress event, but the flags in acquireRights let only one
                // request be in flight per media.
                acquireRights(voDownloader)
            }
            // download finished
            104 -> {
                Timber.i("download finished, downloadingEmmisionCounter =$downloadingEmmisionCounter speedEmmisionCounter = $speedEmmisionCounter")
                downloadingEmmisionCounter = 0
                speedEmmisionCounter = 0
                emitState(constructDownloadStatusModel(voDownloader, DownloadStatusModel.State.DOWNLOADED))
            }
            // download speed, passed in extra
            106 -> {
                if (++speedEmmisionCounter % 8 == 0) {
                    // Carries the speed from extra and leaves out both the server URL and the
                    // progress.
                    emitState(constructDownloadStatusModel(voDownloader, DownloadStatusModel.State.DOWNLOADING, extra, false, false))
                }
            }
        }


        return super.onInfo(voDownloader, what, extra)
    }

    private fun acquireRights(voDownloader: VODownloader) {
        connectionProvider?.let {
            val hasAcquireRightsStarted = it.acquireRightsCalled[voDownloader.mediaId] ?: false
            val hasAcquireRightsBeenSuccessful = it.acquireRightsSucceeded[voDownloader.mediaId] ?: false
            // TODO: if hasAcquireRightsStarted is true is it possible that the DRM keys won't be saved in the DB?
            if (!hasAcquireRightsStarted && !hasAcquireRightsBeenSuccessful) {
                // Set before the request so that progress events arriving while it runs don't
                // start a second one.
                it.acquireRightsCalled[voDownloader.mediaId] = true
                it.downloadVariantPublisher[voDownloader.mediaId]?.first?.let { media ->
                    downloaderLicenseAcquisitionPlayer.preloadDRM(media) { media, succeeded ->
                        Timber.i("DRM: succeeded: $succeeded for media: ${media.id} ${media.title}")
                        it.acquireRightsCalled[voDownloader.mediaId] = false
                        it.acquireRightsSucceeded[voDownloader.mediaId] = succeeded
                    }
                }
            }
        }
    }

    override fun onError(voDownloader: VODownloader, what: Int, extra: Int): Boolean {
        // ERROR is emitted before the publisher fails, so the UI listener sees the state even when
        // the variant subscriber ends with an error.
        emitState(constructDownloadStatusModel(voDownloader, DownloadStatusModel.State.ERROR))
        val returnValue = super.onError(voDownloader, what, extra)
        getPublisher(voDownloader)?.onError(Throwable("onError what $what extra $extra"))
        return returnValue
    }

    private fun constructDownloadStatusModel(
        voDownloader: VODownloader,
        state: DownloadStatusModel.State,
        extra: Int = 0,
        includeServerUrl: Boolean = true,
        includeProgress: Boolean = true
    ): DownloadStatusModel? =
        getMedia(voDownloader).biLet(connectionProvider) { media, connection ->
            val localServerUrl = if (includeServerUrl) voDownloader.localServerUrl else null
            when (state) {
                DownloadStatusModel.State.PREPARED ->
                    DownloadStatusModel(media, state, connection.getProgressData(null, extra), localServerUrl = localServerUrl)
                DownloadStatusModel.State.DOWNLOADING ->
                    DownloadStatusModel(media, state, connection.getProgressData(voDownloader, extra, includeProgress), localServerUrl = localServerUrl)
                else -> DownloadStatusModel(media, state, connection.getProgressData(voDownloader, extra), localServerUrl = localServerUrl)
            }
        }

    private fun emitState(downloadStatusModel: DownloadStatusModel?) =
        downloadStatusModel.biLet(connectionProvider) { newDownload, connection ->
            Timber.i("emmiting: ${newDownload.media.id} ${newDownload.media.title} ${newDownload.state} ${newDownload.downloadProgressModel.percentage}")
            // Updates are routed by media id as a string; if no listener is registered for it, the
            // update is dropped.
            connection.downloadUiModelListeners["${newDownload.media.id}"]?.onNext(newDownload)
        }

    private fun getMedia(voDownloader: VODownloader) =
        connectionProvider?.downloadVariantPublisher?.get(voDownloader.mediaId)?.first

    private fun getPublisher(voDownloader: VODownloader) =
        connectionProvider?.downloadVariantPublisher?.get(voDownloader.mediaId)?.second
}
