/*
 * Presents a season's episode list with its download controls, and keeps per-row download state,
 * last-watched positions and the whole-season status up to date in the view. Rows subscribe in
 * onViewBound and release their subscription in onViewRecycled. Each status emission is paired
 * with the episode's Ownership, which is cached by ownershipId so the database is read once per
 * ownership. loadData shows the list and header, then starts two five-second polls: one turns
 * stored statuses into a season percentage and state, the other retries DRM preloading. Download
 * clicks ask SeasonDownloader for variants, then either start a download at once or let the user
 * pick one.
 */
package com.sollevia.mytf1vod.details.series.presenter

import android.content.Context
import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.analytics.ATInternetWrapper
import com.sollevia.mytf1vod.api.media.model.progress.ApiProgressList
import com.sollevia.mytf1vod.api.media.model.progress.ApiView
import com.sollevia.mytf1vod.core.rx.ioMain
import com.sollevia.mytf1vod.core.utils.date.DateFormatter
import com.sollevia.mytf1vod.core.utils.date.TimeLeftComputator
import com.sollevia.mytf1vod.core.utils.extensions.biLet
import com.sollevia.mytf1vod.core.utils.extensions.hasOnlyOneElement
import com.sollevia.mytf1vod.core.utils.extensions.isOneOf
import com.sollevia.mytf1vod.core.utils.image.ImageResolutionPicker
import com.sollevia.mytf1vod.core.utils.rx.RxHelper
import com.sollevia.mytf1vod.db.DatabaseManager
import com.sollevia.mytf1vod.db.DownloadStatusManager
import com.sollevia.mytf1vod.details.core.presenter.BaseDetailPresenter
import com.sollevia.mytf1vod.details.core.presenter.DownloadMediaPresenter
import com.sollevia.mytf1vod.details.series.view.SeriesEpisodesListView
import com.sollevia.mytf1vod.di.fragment.FragmentScope
import com.sollevia.mytf1vod.downloader.model.repository.DownloadStatusModel
import com.sollevia.mytf1vod.downloader.model.repository.DownloadVariant
import com.sollevia.mytf1vod.player.utils.ConnectionRestrictionsChecker
import com.sollevia.mytf1vod.repository.download.DownloadManager
import com.sollevia.mytf1vod.repository.download.DownloaderLicenseAcquisitionPlayer
import com.sollevia.mytf1vod.repository.download.OnDownloadStatusUpdated
import com.sollevia.mytf1vod.repository.download.SeasonDownloader
import com.sollevia.mytf1vod.repository.media.MediaRepository
import com.sollevia.mytf1vod.repository.user.model.Media
import com.sollevia.mytf1vod.repository.user.model.Ownership
import com.sollevia.mytf1vod.repository.user.model.Season
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

/**
 * One instance per fragment scope; the season, caches and positions below live only as long as
 * that scope.
 */
@FragmentScope
class SeriesEpisodesListPresenter @Inject
constructor(
    rxHelper: RxHelper, parentPresenter: BaseDetailPresenter<*>,
    downloadManager: DownloadManager,
    private val databaseManager: DatabaseManager,
    private val timeLeftComputator: TimeLeftComputator,
    private val dateFormatter: DateFormatter,
    private val seasonDownloader: SeasonDownloader,
    private val downloadStatusManager: DownloadStatusManager,
    private val mediaRepository: MediaRepository,
    private val imageResolutionPicker: ImageResolutionPicker,
    private val context: Context,
    private val connectionRestrictionsChecker: ConnectionRestrictionsChecker,
    private val downloaderLicenseAcquisitionPlayer: DownloaderLicenseAcquisitionPlayer
) : DownloadMediaPresenter<SeriesEpisodesListView>(
    rxHelper, downloadManager, parentPresenter,
    context, connectionRestrictionsChecker
) {

    // Read once from the inherited ownership at construction, and used by the polls and the
    // season-wide checks; disposables, declared next, holds one row subscription per Media so that
    // onViewRecycled can cancel it.
    private val season: Season?
    private val disposables = HashMap<Media, Disposable>()
    // Last playback position per media id, filled by positionLoader and read by
    // getProgressForMedia.
    private val lastPositions = HashMap<Int, Int>()
    // Ownership per ownershipId, shared by every bound row's stream, so that a season's episodes
    // cost at most one database lookup per ownership.
    private val ownershipForMediaCache = HashMap<Int, Ownership>()

    init {
        season = ownership.season
    }

    // The map step runs on every status emission, before ioMain, so the cache lookup happens on
    // whatever thread observeDownloadState emits on.
    fun onViewBound(media: Media, onDownloadStatusUpdated: OnDownloadStatusUpdated) {
        val disposable = downloadManager.observeDownloadState(media)
            .map { downloadStatusModel ->
                val ownership: Ownership
                // Several rows can have streams in flight at once, so check-then-insert is done
                // under the map's lock to keep it consistent.
                synchronized(ownershipForMediaCache) {
                    if (ownershipForMediaCache.containsKey(media.ownershipId)) {
                        Timber.i("cache hit")
                        ownership = ownershipForMediaCache[media.ownershipId]!!
                    } else {
                        Timber.i("cache miss")
                        // A null result throws inside map, and the error reaches
                        // onDownloadStatusUpdated.onError rather than the success callback.
                        ownership = databaseManager.getOwnershipForMedia(media)!!
                        ownershipForMediaCache[media.ownershipId] = ownership
                    }
                }
                Pair(downloadStatusModel, ownership)
            }
            .ioMain()
            .subscribe({ p ->
                onDownloadStatusUpdated.downloadStatusUpdated(p)
            }, { onDownloadStatusUpdated.onError(it) })
        // The stored handle is kept per media, so a recycled row cancels only its own stream.
        disposables[media] = storeDisposable(disposable)
    }

    // A media never bound, or null, finds no entry and nothing is disposed.
    fun onViewRecycled(media: Media?) {
        val disposable = disposables[media]
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }

    fun loadData() {
        // Runs only when both the view and the parent's season are non-null; the count passed to
        // showEpisodesList is the number of episodes whose stored status is not downloaded.
        biLet(view, parentPresenter.ownership.season) { view, season ->
            val item = season.episodes.filterNot { isDownloaded(it) }.size
            view.showEpisodesList(season, item)
            observeDownloadSeasonStatus();
            observePreloadDRM()
            view.showHeader(
                imageResolutionPicker.setImageResolution(
                    season.backgroundImage.orEmpty(),
                    "1024",
                    "576"
                ), season.title, "", null
            )
        }
    }


    // Does nothing when the parent ownership has no season.
    fun loadLastPositions() {
        parentPresenter.ownership.season.let { season ->
            season?.also {
                // Two loads of the same data: an immediate one and one delayed by 4 seconds; each
                // writes into lastPositions and reloads the list, so the later result overwrites
                // the earlier one per media id.
                positionLoader(Single.just(it).delay(4, TimeUnit.SECONDS), it)
                positionLoader(Single.just(it), it)
            }
        }
    }


    // Asks the repository for the last positions of all episode ids; the season parameter serves
    // the error fallback, which does not have the upstream value.
    private fun positionLoader(seasonObservable: Single<Season>, season: Season) {

        val disposable = seasonObservable
            .flatMap { season ->
                mediaRepository.getLastPositionOfMedia(season.episodes.map { media -> media.id })
            }
            .ioMain()
            .onErrorReturn { t ->
                Timber.e(t, "failed to receive progress for video, getting from db")
                // On failure, builds an equivalent list from the local database, dividing the
                // stored progress by 1000 with integer division, so 90500 becomes 90.
                ApiProgressList(ArrayList<ApiView>(
                    season.episodes.map { media -> ApiView(media.id, media.duration, databaseManager.getProgressForMedia(media) / 1000) }
                ))
            }
            .subscribe({ list ->
                list.views.forEach {
                    // Entries are replaced per media id; ids absent from the response keep their
                    // previous value.
                    lastPositions.put(it.mediaId, it.lastPosition)
                }
                view?.reloadList()
            }, { e ->
                Timber.e(e, "failed to load last_positions")
            })

        storeDisposable(disposable)

    }


    // Returns 0 until a loader has stored a position for this media.
    fun getProgressForMedia(media: Media): Int {
        return lastPositions[media.id] ?: 0
    }


    // Polls immediately and then every 5 seconds until the stored disposables are cleared,
    // recomputing the season summary each time from DownloadStatusManager.
    private fun observeDownloadSeasonStatus() {
        val disposable =
            Observable.interval(0, 5, TimeUnit.SECONDS)
                .map {
                    val downloadStatusForOwnership =
                        downloadStatusManager.getDownloadStatusForOwnership(
                            ownership
                        )
                    val downloadedMedias = downloadStatusForOwnership.filter { it.isDownloaded }
                    val downloadedMediaSize = downloadedMedias.size
                    val allMediaSize = downloadStatusForOwnership.size
                    // Share of downloaded statuses in percent as a Double: 3 downloaded out of 4
                    // gives 75.0. With no statuses the Double division gives NaN instead of
                    // throwing.
                    val calculatedRaw = (downloadedMediaSize * 100.0 / allMediaSize)
                    // Priority order: DOWNLOADED if every episode is downloaded, else DOWNLOADING
                    // if every episode has a status in the in-progress-or-done set of
                    // isDownloading, else IDLE. An empty episode list counts as DOWNLOADED,
                    // because all on an empty list is true.
                    val state =
                        (if (isDownloaded()) DownloadStatusModel.State.DOWNLOADED else null) ?: (if (isDownloading()) DownloadStatusModel.State.DOWNLOADING else null)
                                ?: DownloadStatusModel.State.IDLE
                    Pair(calculatedRaw, state)
                }
                .ioMain()
                .subscribe(
                    { updateSeasonDownloadStatus(it) },
                    { Timber.e(it) })
        storeDisposable(disposable)
    }

    // Every 5 seconds, walks the season's episodes and asks for a DRM license for each one stored
    // as DOWNLOADED_NOT_PLAYABLE. An episode stays a candidate on each tick until a preload
    // succeeds.
    private fun observePreloadDRM() {
        val disposable =
            Observable.interval(0, 5, TimeUnit.SECONDS)
                .map {
                    val season = season
                    if (season != null) {
                        season.episodes.forEach { media ->
                            val downloadStatus = databaseManager.getDownloadStatus(media.id)
                            if (downloadStatus != null && downloadStatus.status == DownloadStatusModel.State.DOWNLOADED_NOT_PLAYABLE) {
                                // On success the same status row is switched to DOWNLOADED and
                                // saved, so later ticks and the season poll treat the episode as
                                // playable.
                                downloaderLicenseAcquisitionPlayer.preloadDRM(media) { media, succeeded ->
                                    Timber.i(
                                        "DRM: succeeded: $succeeded for media: ${media.id} ${media.title}"
                                    )
                                    if (succeeded) {
                                        downloadStatus.status = DownloadStatusModel.State.DOWNLOADED
                                        databaseManager.updateDownloadStatus(downloadStatus)
                                    }
                                }
                            }
                        }
                    } else null

                }
                .ioMain()
                .subscribe()
        storeDisposable(disposable)
    }


    // Maps the polled state onto one of three header modes; only the in-progress branch uses the
    // percentage.
    private fun updateSeasonDownloadStatus(p: Pair<Double, DownloadStatusModel.State>) {
        when (p.second) {
            DownloadStatusModel.State.DOWNLOADING, DownloadStatusModel.State.DOWNLOADED_NOT_PLAYABLE -> {
                view?.showWholeSeasonDownloadingInProgress()
                view?.showOverallProgress(p.first)
            }
            DownloadStatusModel.State.DOWNLOADED, DownloadStatusModel.State.DOWNLOADED_FAILED_TO_SILENT_PLAY -> {
                view?.showWholeSeasonIsDownloaded()
            }
            else -> {
                view?.showWholeSeasonIsAvailableToDownload()
            }
        }
    }

    // The play request goes to the parent as the episode's position in the season's episode list,
    // together with the given progress.
    fun onPlayItemClicked(media: Media, progressForMedia: Int) {
        ATInternetWrapper.reportAction(
            15,
            "streaming",
            media.title,
            "fiche-media-serie"
        )
        ownership.season?.episodes?.indexOf(media)?.also { index ->
            parentPresenter.onPlayClicked(index, progressForMedia)
        }
    }

    fun onItemClicked(media: Media) {
    }

    // Returns false if the episode is already downloaded or downloading is not allowed, and true
    // once a variant lookup has been started.
    fun onDownloadItemClicked(media: Media): Boolean {
        ATInternetWrapper.reportAction(
            15,
            "telecharge",
            "${season?.title}-${media.index}",
            "fiche-media-serie"
        )
        if (isDownloaded(media)) {
            return false
        }
        if (connectionRestrictionsChecker.isAllowedToDownload()) {
            view?.showProgress()

            val disposable = seasonDownloader
                .getVariants(ownership, media)
                .ioMain()
                .subscribe({ p ->
                    view?.hideProgress()


                    // With a single variant the download starts directly; otherwise the user is
                    // shown the choices, and onVariantSelected continues from there.
                    if (hasOnlyOneElement(p.second)) {
                        startDownloading(media, p.second[0])
                    } else
                        presentDownloadVariants(p)

                }, { t -> onError(t) })
            storeDisposable(disposable)
        } else {
            view?.showItemNotAllowedToDownload(media)
            parentPresenter.showNotAllowedToDownload()
            return false
        }
        return true
    }

    // Requests variants for the whole ownership. Each result pairs a media with its variant list
    // and goes through the same single-variant shortcut as one episode; the chooser is called with
    // its extra flag set to true.
    fun onDownloadWholeSeasonClick() {
        ATInternetWrapper.reportAction(
            15,
            "tout-telecharger",
            "${season?.title}-${season?.episodes?.size}",
            "fiche-media-serie"
        )
        if (connectionRestrictionsChecker.isAllowedToDownload()) {
            val disposable =
                seasonDownloader.getVariants(ownership)
                    .ioMain()
                    .subscribe({
                        if (hasOnlyOneElement(it.second)) {
                            startDownloading(it.first, it.second[0])
                        } else
                            presentDownloadVariants(it, true)

                    }, { t -> onError(t) })
            storeDisposable(disposable)
        } else {
            view?.onNotAllowedToDownload()
            parentPresenter.showNotAllowedToDownload()
        }
    }

    override fun onNotAllowedToDownload() {
        view?.onNotAllowedToDownload()
    }

    // Called directly after the shortcut and through onVariantSelected; errors go to the shared
    // onError.
    override fun startDownloading(media: Media, variant: DownloadVariant) {
        val disposable = seasonDownloader.downloadMedia(ownership, media, variant)
            .subscribe(
                { started -> Timber.i("download started $started $media $variant") },
                { t -> onError(t) })
        storeDisposable(disposable)
    }

    override fun onVariantSelected(media: Media, selected: DownloadVariant) {
        startDownloading(media, selected)
    }

    fun onFinishedDownloadAllSeason() {

    }

    // Removes only this media from the download manager, unlike onStopDownloadClick, which clears
    // the whole season.
    fun onProgressItemClicked(media: Media) {
        ATInternetWrapper.reportAction(
            15,
            "arreter-le-telechargement",
            media.title,
            "fiche-media-serie"
        )
        val disposable = downloadManager.remove(media)
            .subscribe(
                { b -> Timber.i("removed " + b) },
                { throwable -> Timber.e(throwable) })
        storeDisposable(disposable)
    }

    override fun stopDownloadingCurrentItem() {
        onStopDownloadClick()
    }

    // Removes every episode of the season that is not downloaded yet, not just the active one, and
    // stopDownloadingCurrentItem relies on this. The queued episodes' rows go first: the active
    // one's CANCELLED starts the next queued download, which would otherwise be one of them.
    fun onStopDownloadClick() {
        // The queued rows are removed from the database directly, before any remove calls are made
        // on the download manager.
        ownership.season?.episodes?.filter { getMediaState(it)?.isOneOf(DownloadStatusModel.State.QUEUED, DownloadStatusModel.State.QUEUED_SERIES) == true }
            ?.forEach { databaseManager.removeDownload(it.id) }
        ownership.season?.episodes?.filterNot { isDownloaded(it) }?.forEach { media ->
            val disposable = downloadManager.remove(media)
                .subscribe({ b -> Timber.i("Removed " + b) }, { throwable -> Timber.e(throwable) })
            storeDisposable(disposable)
        }
    }

    // Returns the "forever" string when the media has no end date, and null when the end date
    // cannot be formatted.
    fun getTimeLeft(media: Media, context: Context): String? {
        var timeLeft: String? = null
        if (media.endAt == null)
            return context.getString(R.string.time_left_forever)
        media.endAt?.also {
            dateFormatter.formatFullDateTime(it)?.also {
                timeLeft = timeLeftComputator.computeTimeLeft(it)
                    .toLimitedFormattedString(context)
            }
        }
        return timeLeft
    }

    // null means there is no end date or it could not be formatted; otherwise it is the computed
    // time-left check.
    fun isTimeLeftLessThan(media: Media): Boolean? {
        var result: Boolean? = null
        media.endAt?.also {
            dateFormatter.formatFullDateTime(it)?.also {
                result = timeLeftComputator.computeTimeLeft(it).islessThan()
            }
        }
        return result
    }

    // null when the database has no download status for this media id.
    fun getMediaState(media: Media): DownloadStatusModel.State? =
        databaseManager.getDownloadStatus(media.id)?.status

    // True only when every episode has a stored status and that status is one of the listed
    // states; done states are included, so a fully downloaded season also passes, which is why the
    // season poll checks isDownloaded first.
    private fun isDownloading(): Boolean {
        var isDownloading = false
        season?.episodes?.also {
            isDownloading = it.all {
                val downloadStatus = databaseManager.getDownloadStatus(it.id)
                downloadStatus != null && downloadStatus.status.isOneOf(
                    DownloadStatusModel.State.DOWNLOADED,
                    DownloadStatusModel.State.DOWNLOADED_NOT_PLAYABLE,
                    DownloadStatusModel.State.DOWNLOADED_FAILED_TO_SILENT_PLAY,
                    DownloadStatusModel.State.DOWNLOADING,
                    DownloadStatusModel.State.QUEUED,
                    DownloadStatusModel.State.QUEUED_SERIES,
                    DownloadStatusModel.State.STARTED,
                    DownloadStatusModel.State.PREPARED,
                    DownloadStatusModel.State.PAUSED,
                    DownloadStatusModel.State.INITIALIZED,
                    DownloadStatusModel.State.MANIFEST_DOWNLOADED,
                    DownloadStatusModel.State.RENEWINGKEYS
                )
            }
        }
        return isDownloading
    }

    // False when the season is null. With a non-null but empty episode list, all returns true.
    private fun isDownloaded(): Boolean {
        var isDownloaded = false
        season?.episodes?.also {
            isDownloaded = it.all { isDownloaded(it) }
        }
        return isDownloaded
    }

    // A media with no stored status counts as not downloaded.
    private fun isDownloaded(media: Media) =
        databaseManager.getDownloadStatus(media.id)?.isDownloaded ?: false
}
