/*
 * Manages offline downloads for media: it prepares quality variants from downloaded manifests,
 * then either starts a download or queues it, depending on active downloads and the connectivity
 * settings. State goes to DownloadStatusManager and DatabaseManager, and VODownloadManager does
 * the actual transfers. When a download starts, its state stream is subscribed once and kept in
 * reporters. Each update is saved and reported, and some states trigger an attempt to start the
 * next queued item. A resumer callback installed at construction restarts interrupted downloads,
 * and the network loss and return hooks pause or re-run the queue.
 */
package com.sollevia.mytf1vod.repository.download

import android.content.Context
import com.sollevia.mytf1vod.analytics.AnalyticsWrapper
import com.sollevia.mytf1vod.core.network.ConnectivityStatus
import com.sollevia.mytf1vod.core.rx.computationIo
import com.sollevia.mytf1vod.core.utils.extensions.getBitrateMatchingVariant
import com.sollevia.mytf1vod.core.utils.extensions.getPairForMedia
import com.sollevia.mytf1vod.db.DatabaseManager
import com.sollevia.mytf1vod.db.DownloadStatusManager
import com.sollevia.mytf1vod.db.dbmodel.DBDownloadStatus
import com.sollevia.mytf1vod.db.translator.FromDBTranslator
import com.sollevia.mytf1vod.di.app.AppScope
import com.sollevia.mytf1vod.downloader.model.repository.DownloadStatusModel
import com.sollevia.mytf1vod.downloader.model.repository.DownloadStatusModel.State
import com.sollevia.mytf1vod.downloader.model.repository.DownloadVariant
import com.sollevia.mytf1vod.preferences.services.PreferencesService
import com.sollevia.mytf1vod.repository.listener.DownloadStartedListener
import com.sollevia.mytf1vod.repository.media.MediaRepository
import com.sollevia.mytf1vod.repository.session.SessionManager
import com.sollevia.mytf1vod.repository.user.ProgressReporter
import com.sollevia.mytf1vod.repository.user.model.Media
import com.sollevia.mytf1vod.settings.download.model.ConnectivityRestrictions
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.HashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

@AppScope
class DownloadManager @Inject constructor(
        private val mediaRepository: MediaRepository,
        internal val voDownloadManager: VODownloadManager,
        internal val databaseManager: DatabaseManager,
        internal val downloadStatusManager: DownloadStatusManager,
        private val progressReporter: ProgressReporter,
        private val fromDBTranslator: FromDBTranslator,
        private val prefs: PreferencesService,

        private val connectivityStatus: ConnectivityStatus,
        private val sessionManager: SessionManager,

        private val context: Context,
        private val analyticsWrapper: AnalyticsWrapper
) {
	private var downloadStartedListener: DownloadStartedListener? = null

	/**
	 * One state subscription per media, keyed by getMediaId, so starting the same media again does
	 * not add a second reporter.
	 */
	internal val reporters = HashMap<String, Disposable>()

	init {
		initDownloadResumer()
	}

	private fun initDownloadResumer() {
		// Receives a media and its stored row. Interrupted states resume with the stored manifests
		// and variant. Queued states start only when nothing is active, with a null variant, so
		// startQueuedDownload falls back to the bitrate saved for the ownership.
		voDownloadManager.downloadResumer = { media, status ->
			when (status.status) {
				State.STARTED,
					State.PREPARED,
					State.DOWNLOADED_NOT_PLAYABLE,
					State.DOWNLOADING -> handleInterruptedDownload(media, status)
				State.QUEUED,
					State.QUEUED_SERIES -> {
					if (downloadStatusManager.getNumberOfActiveDownloads() == 0) {
						startQueuedDownload(listOf(Pair(media, null)))
					}
				}
				else -> {}
			}
		}
	}

	/**
	 * Subscribes its own chain and keeps no Disposable. After a one-second delay it rebuilds the
	 * stored manifests, reports analytics, prepares them, then starts with the variant stored in
	 * the row. Results and errors are only logged.
	 */
	fun handleInterruptedDownload(media: Media, downloadStatus: DBDownloadStatus) {
		Single.just(Pair(media, downloadStatus))
				.delay(1, TimeUnit.SECONDS) // wait a bit before resuming the download
				.computationIo()
				.flatMap { holder ->
					val manifests = fromDBTranslator.translateDownloaderManifestHolder(holder.second.dbDownloaderManifestHolder)
					if (manifests != null) {
						val bestManifest = prefs.manifestType().getManifestForQuality(manifests)
						// A missing ownership yields null, and null == true is false, so it counts
						// as "films".
						val manifestType = if (databaseManager.getOwnershipForMedia(holder.first)?.isSeason == true) "series" else "films"
						analyticsWrapper.reportDownload(context, manifestType, media, bestManifest?.hd == true)
						voDownloadManager.prepare(holder.first, manifests)
					} else {
						null
					}
				}
				.flatMap {
					val variant = fromDBTranslator.translateDownladVariant(downloadStatus.dbDownloadVariant)
					if (variant != null) startDownload(media, variant) else null
				}
				.subscribe({ Timber.i("starting interrupted download " + it) },
						{ Timber.e(it) })
	}

	/**
	 * The lookup runs when this method is called, not on subscription. The emitted Unit only means
	 * the inner chain was launched, not that the download resumed.
	 */
	fun handleInterruptedDownload(media: Media): Observable<Unit> {
		return Observable.just(databaseManager.getDownloadStatus(media.id))
				.map { status -> handleInterruptedDownload(media, status) }
	}

	fun observeDownloadState(media: Media): Observable<DownloadStatusModel> {
		return voDownloadManager.observeDownloadState(media)
	}

	/**
	 * flatMapSingle emits pairs as each prepare completes, so the list order can differ from the
	 * input order. Callers look pairs up by media with getPairForMedia.
	 */
	fun prepareDownload(medias: List<Media>): Single<List<Pair<Media, List<DownloadVariant>>>> {
		return mediaRepository
				.downloadManifestsForDownloader(medias)
				.flattenAsObservable { it }
				.flatMapSingle { pair ->
					val bestManifest = prefs.manifestType().getManifestForQuality(pair.second)

					val manifestType = if (databaseManager.getOwnershipForMedia(pair.first)?.isSeason == true) "series" else "films"
					analyticsWrapper.reportDownload(context, manifestType, pair.first, bestManifest?.hd == true)

					voDownloadManager.prepare(pair.first, pair.second)
							.map { Pair(pair.first, it) }
				}
				.toList()
	}

	/**
	 * Returns true if the download was started and false if it was queued. The listener is
	 * notified before that decision, even when the result is queued.
	 */
	fun startDownload(media: Media, downloadVariant: DownloadVariant): Single<Boolean> {
		downloadStartedListener?.downloadStarted()

		// Observable.just evaluates the active list at call time, not on subscription.
		return Observable.just(downloadStatusManager.getActiveDownloads())
				.map { activeDownloads ->
					// download can be started only when one is not downloading
					val canDownload = checkIfCanDownload(activeDownloads.size)
					// the only active download is this media itself, so it is started anyway
					val isOnlyActiveDownload = activeDownloads.size == 1 && activeDownloads.firstOrNull { it.id == media.id } != null
					// Example: if the active list is [this media], canDownload is false but
					// isOnlyActiveDownload is true, so it starts. If the active list is [another
					// media], it is queued.
					if (!canDownload && !isOnlyActiveDownload) {
						Timber.i("queueing download: $media\n$downloadVariant")
						// Saving the bitrate lets a later queued start pick the same quality when
						// the row holds no variant.
						databaseManager.saveBitrateForOwnership(media.getOwnershipId(), downloadVariant.bitrate)
						downloadStatusManager.updateDownloadStatusWithSelectedVariant(media.id, downloadVariant, DownloadStatusModel.State.QUEUED)
						voDownloadManager.queue(media)
						false
					} else {
						downloadStatusManager.updateDownloadStatusWithSelectedVariant(media.id, downloadVariant, DownloadStatusModel.State.STARTED)
						Timber.i("starting download: $media\n$downloadVariant")
						voDownloadManager.startDownload(media, downloadVariant)
						// This guard keeps a resumed or restarted media from getting a second
						// status subscription.
						if (!reporters.containsKey(getMediaId(media))) {
							reporters[getMediaId(media)] = voDownloadManager.observeDownloadState(media)
									.computationIo()
									.subscribe({
										handleStatusUpdate(it)
									}, {
										Timber.e(it)
									})
						}
						true
					}
				}
				.singleOrError()
	}

	/**
	 * Example: 0 active, on cellular, with ALLOW_DOWNLOAD_ON_CELLULAR gives true. 0 active on
	 * cellular with any other restriction gives false. 1 active on wifi gives false.
	 */
	internal fun checkIfCanDownload(numberOfActiveDownloads: Int): Boolean {
		val connectivityRestrictions = prefs.connectivityRestrictions()
		val connectedWifi = connectivityStatus.isConnectedWifi
		val connectetCellular = connectivityStatus.isConnectetCellular
		// download only if there are no active downloads, cellular is allowed in settings and we are on cellular or we are on wifi
		return (numberOfActiveDownloads == 0
				&& ((connectetCellular && (connectivityRestrictions === ConnectivityRestrictions.ALLOW_STREAMING_AND_DOWNLOAD_ON_CELLULAR || connectivityRestrictions === ConnectivityRestrictions.ALLOW_DOWNLOAD_ON_CELLULAR))
				|| connectedWifi))
	}

	/**
	 * The status is saved before it is reported. For the listed states it then tries the queue.
	 * Other states, such as DOWNLOADING, leave the queue alone.
	 */
	internal fun handleStatusUpdate(downloadStatusModel: DownloadStatusModel) {
		Timber.i("Reporting and saving in db download status for $downloadStatusModel")

		downloadStatusManager.updateDownloadStatusWithCurrentState(downloadStatusModel)
		progressReporter.reportDownloadTick(downloadStatusModel)

		when (downloadStatusModel.state) {
			DownloadStatusModel.State.DOWNLOADED_FAILED_TO_SILENT_PLAY,
			DownloadStatusModel.State.DOWNLOADED,
			DownloadStatusModel.State.CANCELLED,
			DownloadStatusModel.State.NEW,
			DownloadStatusModel.State.INITIALIZED,
			DownloadStatusModel.State.STARTED,
			DownloadStatusModel.State.ERROR -> resumeQueuedDownloads()
			else -> {}
		}
	}

	private fun startQueuedDownload(queuedMediasAndItsVariants: List<Pair<Media?, DownloadVariant?>>) {
		// Picks the lowest media index, and pairs with a null media sort last. Example: indexes 3,
		// 1 and null give 1. Callers pass only non-empty lists.
		queuedMediasAndItsVariants.minBy { it.first?.index ?: Int.MAX_VALUE }.also { downloabbleStatus ->
			Timber.i("Starting queued download " + downloabbleStatus)
			if (downloabbleStatus != null) {
				prepareDownload(listOfNotNull(downloabbleStatus.first))
						.flatMap { listOfMediaAndDownloadVariants ->
							val pair = listOfMediaAndDownloadVariants.getPairForMedia(downloabbleStatus.first!!)
							if (pair != null) {
								// Picks the variant matching the one stored in the row (a paused
								// download resumes in its quality), else the bitrate saved for the
								// ownership when it was queued.
								startDownload(pair.first, pair.second.getBitrateMatchingVariant(downloabbleStatus.second?.bitrate ?: databaseManager.getBitrateForOwnership(pair.first.getOwnershipId())))
							} else {
								// A missing pair returns null from flatMap instead of starting
								// anything. Whatever the chain ends in is logged by the handlers
								// below.
								null
							}
						}
						.computationIo()
						.subscribe({
							Timber.i("queued download started " + it)
						}, {
							Timber.e(it, "failed to start queued download ")
						})
			}
		}
	}

	fun resumeDownloadOnNetworkBack() {
		resumeQueuedDownloads()
	}

	private fun resumeQueuedDownloads() {
		// This is the same gate as startDownload, so nothing is read from the queue while a
		// download is active or the network rules forbid it.
		val canDownload = checkIfCanDownload(downloadStatusManager.getNumberOfActiveDownloads())
		if (canDownload) {
			downloadStatusManager.getQueuedMediasAndItsVariants().also {
				Timber.i("downloads in queue $it")
			}.also { queuedMediasAndItsVariants ->
				if (queuedMediasAndItsVariants.isNotEmpty()) {
					startQueuedDownload(queuedMediasAndItsVariants)
				}
			}
		}
	}

	fun pauseDownloadsOnNetworkLoss() {
		// Each row that is currently downloading is translated back to a Media and paused one by
		// one through VODownloadManager.
		databaseManager.getCurrentlyDownloadingItemsStatuses().let {
			if (it.isNotEmpty()) {
				for (status in it) {
					pause(fromDBTranslator.translateMedia(status.media))
				}
			}
		}
	}

	fun pause(media: Media) {
		voDownloadManager.pause(media)
	}

	fun loadItemsSelectedToDownload(): Observable<List<Media>> {
		return databaseManager.loadItemsSelectedToDownload()
	}

	fun remove(media: Media): Observable<Boolean> {
		return cancelAndRemove(media)
	}

	/**
	 * Cancels using the row's current status, waits a second, and then deletes the row. The
	 * Boolean comes from removeDownload, emitted once per cancel emission.
	 */
	private fun cancelAndRemove(media: Media): Observable<Boolean> {
		return Observable.just(Unit)
				.flatMap { _ ->
					voDownloadManager.cancelDownload(media, databaseManager.getDownloadStatus(media.id))
				}
				.delay(1, TimeUnit.SECONDS)
				.map { _ -> databaseManager.removeDownload(media.id) }
	}

	internal fun getMediaId(media: Media): String {
		return media.id.toString()
	}

	fun markDownloadAsQueuedInSeries(media: Media) {
		downloadStatusManager.markDownloadAsQueuedInSeries(media)
		// A missing row counts as not downloaded, so the series queue is also asked for media
		// without a status row.
		if (databaseManager.getDownloadStatus(media.id)?.isDownloaded != true) voDownloadManager.queueSeries(media)
	}

	fun registerDownloadStartedListener(downloadStartedListener: DownloadStartedListener) {
		this.downloadStartedListener = downloadStartedListener
	}

	fun unregisterDownloadStartedListener(downloadStartedListener: DownloadStartedListener) {
		// Only clears the field when it holds this listener, so unregistering an older listener
		// leaves a newer registration in place.
		if (this.downloadStartedListener == downloadStartedListener) {
			this.downloadStartedListener = null
		}
	}
}
