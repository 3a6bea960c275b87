/*
 * Coordinates per-media video downloads: it creates or reuses a VODownloaderWrapper for a media,
 * prepares it, starts, pauses or cancels it, and publishes each status change as a
 * DownloadStatusModel. All state lives in companion maps keyed by the media id string, so every
 * instance and the VODownloaderListener, which is handed the companion in init, see the same
 * downloaders, subjects and last statuses. prepare must come before startDownload, since
 * startDownload only acts on a downloader already in the map. Statuses go through emitState, which
 * records the last one per media even when no subject exists yet. observeDownloadState builds the
 * subject lazily, seeds it from the database and replays that recorded status.
 */
package com.sollevia.mytf1vod.repository.download

import android.net.Uri
import com.sollevia.mytf1vod.core.App
import com.sollevia.mytf1vod.core.rx.ioMain
import com.sollevia.mytf1vod.core.vo.VOConfigurationProvider
import com.sollevia.mytf1vod.db.DatabaseManager
import com.sollevia.mytf1vod.db.DownloadStatusManager
import com.sollevia.mytf1vod.db.dbmodel.DBDownloadStatus
import com.sollevia.mytf1vod.di.app.AppScope
import com.sollevia.mytf1vod.downloader.model.repository.DownloadStatusModel
import com.sollevia.mytf1vod.downloader.model.repository.DownloadVariant
import com.sollevia.mytf1vod.preferences.services.PreferencesService
import com.sollevia.mytf1vod.repository.media.model.downloader.DownloaderManifestHolder
import com.sollevia.mytf1vod.repository.user.model.Media
import com.telvanex.vodownloader.VODownloader
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import java.io.File
import javax.inject.Inject
import org.reactivestreams.Subscriber
import timber.log.Timber

@AppScope
class VODownloadManager @Inject constructor(
        val app: App,
        private val voDownloaderListener: VODownloaderListener,
        val voConfigurationProvider: VOConfigurationProvider,
        val databaseManager: DatabaseManager,
        private val downloadStatusManager: DownloadStatusManager,
        val preferencesService: PreferencesService) {

    init {
        // The listener is given the companion object itself, so it can reach the same maps this
        // class writes, such as the pending subscribers in downloadVariantPublisher.
        voDownloaderListener.connectionProvider = ConnectionProvider
    }

    fun prepare(media: Media, downloaderManifestHolder: DownloaderManifestHolder): Single<List<DownloadVariant>> {
        // The subject is null when nobody observes this media yet; NEW and INITIALIZED are then
        // only recorded in lastStatusMap, and observeDownloadState replays the last one later.
        return prepareDownload(media, downloaderManifestHolder, downloadUiModelListeners[media.downloaderID])
    }

    fun startDownload(media: Media, downloadVariant: DownloadVariant) {
        // Does nothing, not even emitting STARTED, when no downloader was prepared for this media.
        // The variant's index selects the quality before start.
        downloaders[media.downloaderID]?.apply {
            selectQualityByIndex(downloadVariant.index)
            Timber.i("Performing start on downloader!".toUpperCase())
            setAudioAndSubtitleTracks()
            start()
            // getProgressData() without a downloader returns the empty progress model, so STARTED
            // carries no progress numbers.
            emitState(downloadUiModelListeners[media.downloaderID],
                    DownloadStatusModel(media, DownloadStatusModel.State.STARTED, getProgressData()))
        }
    }

    /**
     * Only a status change: no downloader is created, started or touched here, and the same holds
     * for queue below.
     */
    fun queueSeries(media: Media) {
        emitState(downloadUiModelListeners[media.downloaderID],
                DownloadStatusModel(media, DownloadStatusModel.State.QUEUED_SERIES, getProgressData()))
    }

    fun queue(media: Media) {
        emitState(downloadUiModelListeners[media.downloaderID],
                DownloadStatusModel(media, DownloadStatusModel.State.QUEUED, getProgressData()))
    }

    private fun prepareDownload(media: Media, downloaderManifestHolder: DownloaderManifestHolder, subject: Subject<DownloadStatusModel>?): Single<List<DownloadVariant>> {
        // Runs on each subscription. The subscriber is not answered here: it is kept in
        // downloadVariantPublisher under the media's id, and only the error paths below call it
        // directly.
        return Single.fromPublisher { subscriber: Subscriber<in List<DownloadVariant>> ->
            try {
                // A second subscription for the same media replaces the stored pair, so only the
                // latest subscriber stays in the map.
                downloadVariantPublisher.put(media.downloaderID, Pair(media, subscriber))
                emitState(subject,
                        DownloadStatusModel(media, DownloadStatusModel.State.NEW, getProgressData()))
                // INITIALIZED goes out before the prepare calls too: an already prepared downloader
                // may be started inside them, and an INITIALIZED after its STARTED would be the
                // last status, replayed to new observers over the download's own.
                emitState(subject,
                        DownloadStatusModel(media, DownloadStatusModel.State.INITIALIZED, getProgressData()))
                val downloaderID = media.downloaderID
                if (downloaders.containsKey(downloaderID)) {
                    try {
                        val voDownloaderWrapper = downloaders[downloaderID]
                        // Reuse path: a started downloader is stopped before it is reported or
                        // prepared again.
                        if (voDownloaderWrapper != null && voDownloaderWrapper.isStarted) {
                            voDownloaderWrapper.stop()
                        }
                        if (voDownloaderWrapper != null && voDownloaderWrapper.isPrepared) {
                            // An already prepared downloader is not prepared twice; the callback
                            // registered as its prepared listener at creation is called directly.
                            // The cast relies on VODownloaderWrapper being a VODownloader.
                            voDownloaderListener.onPrepared(voDownloaderWrapper as VODownloader)
                        } else {
                            voDownloaderWrapper?.asyncPrepare()
                        }
                    } catch (throwable: Exception) {
                        Timber.e(throwable)
                        subscriber.onError(throwable)
                    }
                } else {
                    val voDownloaderWrapper = VODownloaderWrapper(app, downloaderID)
                    // The wrapper is stored before setup, and removed again if setting the data
                    // source fails.
                    downloaders[downloaderID] = voDownloaderWrapper
                    // One listener object is cast to all three listener interfaces; if it lacks
                    // one, the cast throws ClassCastException, which the outer catch turns into
                    // onError.
                    voDownloaderWrapper.setOnPreparedListener(voDownloaderListener as VODownloader.OnPreparedListener)
                    voDownloaderWrapper.setOnInfoListener(voDownloaderListener as VODownloader.OnInfoListener)
                    voDownloaderWrapper.setOnErrorListener(voDownloaderListener as VODownloader.OnErrorListener)
                    voDownloaderWrapper.setDownloadRootPath(voConfigurationProvider.rootPath)
                    voDownloaderWrapper.setLocalServerPort(voConfigurationProvider.localServerPort)
                    // The manifest is picked from the holder by the user's preferred manifest
                    // type. isManifestHD is false both for a non-HD manifest and when no manifest
                    // matched.
                    val manifest = preferencesService.manifestType().getManifestForQuality(downloaderManifestHolder)
                    isManifestHD[downloaderID] = manifest?.hd == true
                    // Without a manifest or file URL no data source is set, and preparation below
                    // still runs.
                    manifest?.fileUrl?.let {
                        try {
                            voDownloaderWrapper.setDataSource(it)
                        } catch (throwable: Exception) {
                            Timber.e(throwable)
                            downloaders.remove(downloaderID)
                            subscriber.onError(throwable)
                            // Leaves the publisher lambda so asyncPrepare is skipped for the
                            // removed wrapper.
                            return@fromPublisher
                        }
                    }
                    voDownloaderWrapper.asyncPrepare()
                }
            } catch (throwable: Exception) {
                Timber.e(throwable)
                subscriber.onError(throwable)
            }
        }
    }

    /**
     * The deferred block looks up the subject at subscription time. The first observer builds it
     * from the database, and later observers share it. Observers subscribe on io threads, so the
     * look-up and the build are done under one lock: two first observers would build two subjects.
     */
    fun observeDownloadState(media: Media) = Observable.defer<DownloadStatusModel> { synchronized(downloadUiModelListeners) {
        var behaviorSubject = downloadUiModelListeners[media.downloaderID]
        if (behaviorSubject == null) {
            // Only the first observer of a media in this process builds the subject; the shown
            // code never removes one from the map.
            behaviorSubject = emitDBStatusOrIdleAndFixDownloadingStatusAfterRestartingApp(media)
        }

        downloadUiModelListeners[media.downloaderID] = behaviorSubject
        // Pushes the recorded last status into the subject, which covers statuses emitted while no
        // subject existed. Example: prepare before any observer records INITIALIZED only in
        // lastStatusMap, and the first observer then receives INITIALIZED after the
        // database-derived value.
        emitLastStatusForSubject(media, behaviorSubject)
        return@defer behaviorSubject.ioMain()
    } }.ioMain()!!

    /**
     * IDLE and STARTED are never re-emitted from the record; for them the subject keeps whatever
     * it currently holds.
     */
    private fun emitLastStatusForSubject(media: Media, behaviorSubject: BehaviorSubject<DownloadStatusModel>) {
        lastStatusMap[media.downloaderID]?.let {
            if (it.state != DownloadStatusModel.State.IDLE
                    && it.state != DownloadStatusModel.State.STARTED) {
                emitState(behaviorSubject, it)
            }
        }
    }

    fun emitState(subject: Subject<DownloadStatusModel>?, downloadStatusModel: DownloadStatusModel) {
        // Recorded before the null check, so a status is kept per media even with no subject to
        // receive it.
        lastStatusMap[downloadStatusModel.media.downloaderID] = downloadStatusModel
        Timber.i("emmiting: ${downloadStatusModel.media.id} ${downloadStatusModel.media.title}" +
                " ${downloadStatusModel.state} " +
                "${downloadStatusModel.downloadProgressModel.percentage}")
        subject?.onNext(downloadStatusModel)
    }

    /**
     * Builds the first subject for a media from its database row. A row still marked DOWNLOADING
     * or STARTED is rewritten as paused in the database and shown as PAUSED, then passed to
     * downloadResumer if one is set.
     */
    private fun emitDBStatusOrIdleAndFixDownloadingStatusAfterRestartingApp(media: Media) : BehaviorSubject<DownloadStatusModel> {
        val behaviour : BehaviorSubject<DownloadStatusModel> = BehaviorSubject.create()
        databaseManager.getDownloadStatus(media.id)?.apply {
            when(status)  {
                DownloadStatusModel.State.DOWNLOADING, DownloadStatusModel.State.STARTED -> {
                    downloadStatusManager.markDownloadAsPaused(media.id)
                    emitState(behaviour, DownloadStatusModel(media, DownloadStatusModel.State.PAUSED, getProgressDataFromDBStatus(this), localServerUrl))
                    downloadResumer?.invoke(media, this)
                }
                // These rows emit nothing here; the subject stays empty unless downloadResumer or
                // the replayed last status fills it.
                DownloadStatusModel.State.QUEUED_SERIES, DownloadStatusModel.State.QUEUED, DownloadStatusModel.State.DOWNLOADED_NOT_PLAYABLE-> {
                    downloadResumer?.invoke(media, this)
                }
                else -> emitState(behaviour, DownloadStatusModel(media, this.status, getProgressDataFromDBStatus(this), this.localServerUrl))
            }
        } ?: behaviour.emitIdle(media)
        return behaviour
    }

    /**
     * Copies the five stored progress fields; a null row gives the default, empty model.
     */
    private fun getProgressDataFromDBStatus(dbDownloadStatus: DBDownloadStatus?): DownloadStatusModel.DownloadProgressModel {
        dbDownloadStatus?.apply {
            val downloadProgressModel = DownloadStatusModel.DownloadProgressModel(progress, duration, percentage,
                    estimatedSizeInMB, estimatedProgressInMB)
            Timber.i(downloadProgressModel.toString())
            return downloadProgressModel
        }
        return DownloadStatusModel.DownloadProgressModel()
    }



    /**
     * IDLE carries live progress if a downloader for the media is in the map, otherwise the empty
     * model.
     */
    private fun BehaviorSubject<DownloadStatusModel>.emitIdle(media: Media) {
        emitState(this, DownloadStatusModel(media, DownloadStatusModel.State.IDLE,
                getProgressData(downloaders[media.downloaderID])))
    }

    /**
     * Runs on subscription and emits one Unit item. CANCELLED is emitted in every branch, even
     * when deletion failed or is still pending.
     */
    fun cancelDownload(media: Media, downloadStatus: DBDownloadStatus?) = Observable.fromCallable {
        Timber.i("deleting $media")
        val voDownloaderWrapper = downloaders[media.downloaderID]
        // Prepared downloader: stop and deleteData are each tried on their own, so a failing stop
        // still lets deletion run.
        if (voDownloaderWrapper?.isPrepared == true) {
            try {
                voDownloaderWrapper.stop()
            } catch (throwable: Throwable) {
                Timber.e(throwable, "failed stop method")
            }
            try {
                voDownloaderWrapper.deleteData()
            } catch (throwable: Throwable) {
                Timber.e(throwable, "failed deleteData method")
                // If the downloader cannot delete, the folder is removed from disk using the
                // stored local server URL.
                downloadStatus?.apply {
                    if (performRemovingFromStorageManually(this)) {
                        Timber.i("succesfull removed manuall")
                    } else {
                        Timber.i("failed removed manuall")
                    }
                } ?: Timber.e("cannot remove due to lack of download status, shouldn't happen")

            }
        } else{
            if(voDownloaderWrapper != null)
                Timber.i("got unprepared downloader")
            // A separate wrapper is built from the manifest stored in the database and deletes the
            // data from its prepared callback. It is not put into downloaders, and nothing is
            // deleted when no manifest or file URL is stored.
            val notPreparedVoWrapper = VODownloaderWrapper(app, media.downloaderID)
            val manifest = databaseManager.getManifestForMedia(media.id)?.let {
                preferencesService.manifestType().getManifestForQuality(it)
            }
            if (manifest != null) {
                val url = manifest?.fileUrl
                if (url != null) {
                    notPreparedVoWrapper.setOnPreparedListener(VODownloader.OnPreparedListener { vodownloader ->
                        Timber.i("performing delete on downloader $media")
                        notPreparedVoWrapper.deleteData()
                    })
                    notPreparedVoWrapper.setOnInfoListener { _, _, _ -> false }
                    notPreparedVoWrapper.setOnErrorListener { vodownloader, i, i2 -> false }
                    notPreparedVoWrapper.setDownloadRootPath(voConfigurationProvider.rootPath)
                    notPreparedVoWrapper.dataSource = url
                    notPreparedVoWrapper.asyncPrepare()
                }
            }
        }
        emitState(downloadUiModelListeners[media.downloaderID],
                DownloadStatusModel(media, DownloadStatusModel.State.CANCELLED, getProgressData()))
    }


    /**
     * Removes the folder named by the first path segment of the local server URL, under the
     * configured root. Example: a URL whose path is /abc/index.m3u8 deletes rootPath/abc. A null
     * URL gives false, and any exception, such as a URL with no path segment, is logged and gives
     * false.
     */
    fun performRemovingFromStorageManually(downloadStatus: DBDownloadStatus): Boolean {
        return try {
            downloadStatus.localServerUrl?.let { url ->
                val folderName = Uri.parse(url)?.pathSegments?.get(0)
            File(voConfigurationProvider.rootPath, folderName).deleteRecursively()
            } ?: false
        } catch (ex: Throwable) {
            Timber.i(ex, "failed to delete download dir manually")
            return false
        }
    }



    /**
     * Unlike startDownload, PAUSED carries the downloader's current progress. With no downloader
     * the stop is skipped and PAUSED still goes out with the empty model.
     */
    fun pause(media: Media) {
        Timber.i("pausing: media $media \n$downloaders")
        downloaders[media.downloaderID]?.stop()
        emitState(downloadUiModelListeners[media.downloaderID],
                DownloadStatusModel(media, DownloadStatusModel.State.PAUSED,
                        getProgressData(downloaders[media.downloaderID])))
    }

    fun getDownloaderID(media: Media): String {
        return media.id.toString()
    }

    /**
     * The getter would compile to getDownloaderID(Media) on the JVM, the same signature as the
     * function above; JvmName gives it a distinct name.
     */
    private val Media.downloaderID: String
        @JvmName("downloaderIdOf") get() = getDownloaderID(this)

    /**
     * Set from outside; invoked with the media and its database row when a new subject is built
     * for a row that is downloading, started, queued, queued as series or DOWNLOADED_NOT_PLAYABLE.
     */
    var downloadResumer :((media: Media, downloadStatus: DBDownloadStatus) -> Unit)? = null

    /**
     * Named ConnectionProvider and handed to the listener in init. Its HashMaps live for the whole
     * process and are keyed by the downloader id.
     */
    companion object ConnectionProvider {
        val downloaders: HashMap<String, VODownloaderWrapper> = hashMapOf()
        val isManifestHD: HashMap<String, Boolean> = hashMapOf()
        val downloadUiModelListeners: HashMap<String, BehaviorSubject<DownloadStatusModel>> = hashMapOf()
        val lastStatusMap : HashMap<String, DownloadStatusModel> = hashMapOf()
        val downloadVariantPublisher = hashMapOf<String, Pair<Media, Subscriber<in List<DownloadVariant>>>>()
        val acquireRightsCalled = HashMap<String, Boolean>()
        val acquireRightsSucceeded = HashMap<String, Boolean>()

        /**
         * Builds a progress snapshot from a downloader; with no downloader, or if reading it
         * throws, the empty default model is returned. With includeProgress false, progress and
         * duration are sent as 0 while the size estimates still read the downloader.
         */
        fun getProgressData(voDownloader : VODownloader? = null, downloadSpeed: Int = 0, includeProgress : Boolean = true): DownloadStatusModel.DownloadProgressModel {
            if (voDownloader == null) return DownloadStatusModel.DownloadProgressModel()
            return try {
                val progress = if (includeProgress) voDownloader.downloadedDuration else 0
                val duration = if (includeProgress) voDownloader.duration else 0
                // Percentage is progress over duration times 100: 30000 of 120000 gives 25.0. The
                // size estimate divides the bitrate by 8000, multiplies by duration over 1000,
                // then divides by 1024: a bitrate of 4,000,000 and duration of 3,600,000 give 500
                // × 3600 / 1024, about 1757.
                val downloadProgressModel = DownloadStatusModel.DownloadProgressModel(progress, duration, progress.toFloat() / duration * 100, voDownloader.getEstimatedSizeInMB(),
                    voDownloader.getEstimatedProgressInMB(), downloadSpeed.toLong(), includeProgress)
                Timber.i("$this ->  $downloadProgressModel")
                downloadProgressModel
            } catch (throwable: Throwable) {
                Timber.w(throwable)
                DownloadStatusModel.DownloadProgressModel()
            }
        }

        /**
         * Calculate estimated download size in MB
         */
        private fun VODownloader?.getEstimatedSizeInMB() = this
            ?. let {  currentBitrate / 8000 * (duration / 1000) / 1024} ?: 0

        /**
         * Calculate estimated download progress in MB
         */
        private fun VODownloader?.getEstimatedProgressInMB() = this
            ?. let {  currentBitrate / 8000 * (downloadedDuration / 1000) / 1024} ?: 0
    }
}
