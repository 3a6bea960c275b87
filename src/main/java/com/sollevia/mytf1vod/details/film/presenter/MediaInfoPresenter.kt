/*
 * Presents a film's detail screen: it fills the view with the media's text, header image and time
 * left, shows and follows the media's download state, starts, removes or plays the download, and
 * loads the last playback position. The media is taken from the parent presenter's ownership when
 * the presenter is built, and most methods do nothing when it is null. Download state is read from
 * the database to choose a view state. Downloads in progress are then observed through the
 * download manager, which feeds size, percentage and time left to the view. Every subscription is
 * handed to storeDisposable.
 */
package com.sollevia.mytf1vod.details.film.presenter

import android.content.Context

import com.sollevia.mytf1vod.analytics.ATInternetWrapper
import com.sollevia.mytf1vod.api.media.model.progress.ApiView
import com.sollevia.mytf1vod.core.rx.ioMain
import com.sollevia.mytf1vod.core.utils.date.DateFormatter
import com.sollevia.mytf1vod.core.utils.date.TimeLeftComputator
import com.sollevia.mytf1vod.core.utils.extensions.isTablet
import com.sollevia.mytf1vod.core.utils.extensions.fromMillisToSeconds
import com.sollevia.mytf1vod.core.utils.image.ImageResolutionPicker
import com.sollevia.mytf1vod.core.utils.rx.RxHelper
import com.sollevia.mytf1vod.db.DatabaseManager
import com.sollevia.mytf1vod.details.core.presenter.BaseDetailPresenter
import com.sollevia.mytf1vod.details.core.presenter.DownloadMediaPresenter
import com.sollevia.mytf1vod.details.film.view.MediaInfoView
import com.sollevia.mytf1vod.di.fragment.FragmentScope
import com.sollevia.mytf1vod.downloader.model.repository.DownloadStatusModel
import com.sollevia.mytf1vod.downloader.model.repository.DownloadStatusModel.State.*
import com.sollevia.mytf1vod.downloader.model.repository.DownloadVariant
import com.sollevia.mytf1vod.player.utils.ConnectionRestrictionsChecker
import com.sollevia.mytf1vod.repository.download.DownloadManager
import com.sollevia.mytf1vod.repository.media.MediaRepository
import com.sollevia.mytf1vod.repository.user.model.Media

import io.reactivex.Single

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

@FragmentScope
class MediaInfoPresenter @Inject constructor(rxHelper: RxHelper,
                                             downloadManager: DownloadManager,
                                             parentPresenter: BaseDetailPresenter<*>,
                                             private val downloadStatusManager: DatabaseManager,
                                             private val timeLeftComputator: TimeLeftComputator,
                                             private val dateFormatter: DateFormatter,
                                             private val imageResolutionPicker: ImageResolutionPicker,
                                             private val mediaRepository: MediaRepository,
                                             private val databaseManager: DatabaseManager,
                                             private val context: Context,
                                             connectionRestrictionsChecker: ConnectionRestrictionsChecker) :
        DownloadMediaPresenter<MediaInfoView>(rxHelper, downloadManager, parentPresenter, context, connectionRestrictionsChecker) {


    /**
     * Read once from the parent presenter when this presenter is constructed.
     */
    private var media: Media? = parentPresenter.ownership.media

    /**
     * Stays null until a position loader emits, so a play click before that passes null as
     * progressForMedia.
     */
    private var lastPosition: Int? = null

    fun loadData() {
        media?.let {
            view?.run {
                showDescription(it.description)
                showSynopis(it.synopsis)
                showDirectors(it.participants)
                showActors(it.participants)

                // endAt is formatted to a full date-time string before computeTimeLeft gets it; a
                // null endAt gives a null timeLeft to showHeader.
                val timeLeft = (it.endAt?.let(dateFormatter::formatFullDateTime)?.let { time -> timeLeftComputator.computeTimeLeft(time) })
                // A missing background image becomes an empty string, requested at 1024x576.
                showHeader(imageResolutionPicker.setImageResolution(it.backgroundImage ?: "", "1024", "576"), it.title, it.description, timeLeft)
                when {
                    // The cover is shown only on tablets.
                    context.isTablet() -> showCover(it.image)
                }

            }
            // Runs even when the view is null, as long as media is set.
            presentDownloadStatus()
        }
    }

    /**
     * Returns false without media; otherwise returns the result of downloadVariants.
     */
    fun onDownloadClicked(): Boolean = media?.let { downloadVariants(it) } ?: false

    override fun stopDownloadingCurrentItem() {
        view?.resetDownloadButtonState()
    }

    fun onStopClicked() {
        // Reported before the null check, so the title may be null here.
        ATInternetWrapper.reportAction(15, "arreter-le-telechargement", media?.title, "fiche-media-film")
        media?.let {
            storeDisposable(downloadManager.remove(it).subscribe({ Timber.i("Removed $it") },
                    Timber::e))
        }
    }

    fun onFinishedClicked() {
        // Throws if media is null.
        ATInternetWrapper.reportAction(15, "streaming", media!!.title, "fiche-media-film")
        parentPresenter.onPlayClicked(progressForMedia = lastPosition)
    }

    override fun startDownloading(media: Media, variant: DownloadVariant) {
        ATInternetWrapper.reportAction(15, "telecharge", media.title, "fiche-media-film")
        view?.showProgress()
        // On success the database status is read again, which switches the view to in-progress and
        // starts observing; failures go to onError.
        val downloadMovieDisposable = downloadManager.startDownload(media, variant).ioMain().subscribe(
                {
                    presentDownloadStatus()
                    view?.hideProgress()
                },
                this::onError)
        storeDisposable(downloadMovieDisposable)
    }

    private fun updateDownloadStatus(downloadStatus: DownloadStatusModel) {
        view?.updateFileSize(downloadStatus.downloadProgressModel.estimatedSizeInMB)
        // File size is always updated, but the percentage only when the progress data is valid.
        if (downloadStatus.downloadProgressModel.progressDataIsValid) {
            view?.updateProgress(downloadStatus.downloadProgressModel.percentage.toInt())
        }
        media?.let {
            // Time left is derived from the stored addedTime and skipped when there is no record
            // or secondsLeft gives null.
            databaseManager.getDownloadStatus(it.id)?.let {
                downloadStatus.downloadProgressModel.secondsLeft(it.addedTime)?.let { view?.updateTimeLeft(it) }
            }
        }
        // toInt truncates, so 99.9 becomes 99 and the downloaded state appears only at 100 or
        // more.
        if (downloadStatus.downloadProgressModel.percentage.toInt() >= 100) {
            view?.showMediaDownloaded()
        }
    }

    private fun presentDownloadStatus() {
        val media = this.media ?: run {
            view?.showMediaAvailableToDownload()
            return
        }

        // With no stored record the status is null and falls to the else branch.
        // DOWNLOADED_NOT_PLAYABLE is treated as still in progress and is observed.
        when (downloadStatusManager.getDownloadStatus(media.id)?.status) {
            STARTED, DOWNLOADING, DOWNLOADED_NOT_PLAYABLE -> {
                view?.showMediaDownloadInProgress()
                observeDownloadStatus()
            }
            DOWNLOADED, DOWNLOADED_FAILED_TO_SILENT_PLAY -> view?.showMediaDownloaded()
            QUEUED, QUEUED_SERIES -> view?.showMediaPendingInQueue()
            else -> view?.showMediaAvailableToDownload()
        }
    }

    private fun observeDownloadStatus() {
        media?.let {
            // Each emitted status model is passed to updateDownloadStatus on the main thread.
            val observeDownloadingProgressDisposable = downloadManager.observeDownloadState(it).ioMain().subscribe(
                    ::updateDownloadStatus,
                    ::onError)
            storeDisposable(observeDownloadingProgressDisposable)
        }
    }

    fun loadLastPosition() {
        val media = this.media ?: return
        val mediaSingle = Single.just(media)
        // Loads once immediately and once after 4 seconds; both write lastPosition, so the later
        // result wins.
        positionLoader(mediaSingle, media)
        // Load the position again after a short delay
        positionLoader(mediaSingle.delay(4, TimeUnit.SECONDS), media)
    }

    private fun positionLoader(mediaObservable: Single<Media>, media: Media) {
        // Asks for positions of this single id, then emits each returned view whose mediaId
        // matches; if none match, nothing reaches the view.
        val apiViewSingle = mediaObservable.flatMap {
            mediaRepository.getLastPositionOfMedia(listOf(it.id))
        }.flattenAsObservable { it.views }
                .filter({ it.mediaId == media.id })
                .onErrorReturn {
                    Timber.e(it, "failed to receive progress for video, getting from db")
                    ApiView(media.id, media.duration, databaseManager.getProgressForMedia(media).fromMillisToSeconds())
                }
        val disposable = apiViewSingle.ioMain().subscribe({
            lastPosition = it.lastPosition
            view?.onProgressLoaded(it.lastPosition, it.mediaDuration)
        }, {
            // Gets errors that the database fallback does not absorb.
            view?.onProgressLoadedError(it)
        })
        storeDisposable(disposable)
    }

    /**
     * Forwards the refusal straight to the view.
     */
    override fun onNotAllowedToDownload() {
        view?.onNotAllowedToDownload()
    }
}
