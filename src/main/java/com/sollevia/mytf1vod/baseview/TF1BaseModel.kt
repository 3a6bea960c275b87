/*
 * Answers the base screen's questions about downloads from two sources: the download manager's
 * live streams and listeners, and the stored status rows in the database. The presenter keeps the
 * selected media whose stored status counts as in progress. It then follows each one's live state
 * and records through this model which dialogs have already been shown.
 */
package com.sollevia.mytf1vod.baseview

import com.sollevia.mytf1vod.core.utils.extensions.isOneOf
import com.sollevia.mytf1vod.db.DatabaseManager
import com.sollevia.mytf1vod.db.dbmodel.DBDownloadStatus
import com.sollevia.mytf1vod.downloader.model.repository.DownloadStatusModel
import com.sollevia.mytf1vod.downloader.model.repository.DownloadStatusModel.State.*
import com.sollevia.mytf1vod.repository.download.DownloadManager
import com.sollevia.mytf1vod.repository.listener.DownloadStartedListener
import com.sollevia.mytf1vod.repository.user.model.Media
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject

/**
 * Holds no state of its own; every answer comes from the two injected managers.
 */
class TF1BaseModel @Inject constructor(val downloadManager: DownloadManager,
                                       val databaseManager: DatabaseManager) :
        Tf1BaseActivityContract.Model {

    override val downloadedMedia: Observable<List<Media>>
        get() = downloadManager.loadItemsSelectedToDownload()
                .map { t -> t }

    override fun observeMediaDownloadStatus(media: Media): Observable<DownloadStatusModel> = downloadManager.observeDownloadState(media)

    override fun isDownloadingMedia(media: Media): Boolean {
        // Goes by the stored row, not the live stream: a row holding PAUSED counts as downloading,
        // while a media with no row gives false.
        val dbDownloadStatus = databaseManager.getDownloadStatus(media.id)
        return dbDownloadStatus != null && dbDownloadStatus.status.isOneOf(DOWNLOADING, QUEUED, QUEUED_SERIES, STARTED, PAUSED, MANIFEST_DOWNLOADED, INITIALIZED)
    }

    /**
     * Failed and unplayable outcomes count as finished too, so they also lead the presenter to
     * show the completion dialog.
     */
    override fun isDownloadFinished(state: DownloadStatusModel.State): Boolean = state.isOneOf(DOWNLOADED, DOWNLOADED_FAILED_TO_SILENT_PLAY, DOWNLOADED_NOT_PLAYABLE)

    /**
     * QUEUED and PAUSED are not started here, though isDownloadingMedia counts them.
     */
    override fun isDownloadStarted(state: DownloadStatusModel.State): Boolean = state.isOneOf(STARTED, DOWNLOADING)

    override fun registerDownloadStartedListener(downloadStartedListener: DownloadStartedListener) {
        downloadManager.registerDownloadStartedListener(downloadStartedListener)
    }

    override fun unregisterDownloadStartedListener(downloadStartedListener: DownloadStartedListener) {
        downloadManager.unregisterDownloadStartedListener(downloadStartedListener)
    }

    /**
     * Nothing is read or written until the Single is subscribed, and only an existing row gets its
     * flag set and saved back.
     */
    override fun markDownloadStartedDisplayed(media: Media): Single<Unit?> = Single.fromCallable<Unit?> {
        // Read and written under the lock that the status reporter takes, so neither write undoes
        // the other's.
        synchronized(databaseManager) {
            databaseManager.getDownloadStatus(media.id)?.run {
                isDownloadStartedDialogDisplayed = true
                databaseManager.updateDownloadStatus(this)
                Unit
            }
        }
    }

    /**
     * Same steps and same lock as the started flag, applied to the completion flag.
     */
    override fun markDownloadCompletedDisplayed(media: Media): Single<Unit?> = Single.fromCallable<Unit?> {
        synchronized(databaseManager) {
            databaseManager.getDownloadStatus(media.id)?.run {
                isDownloadCompletedDialogDisplayed = true
                databaseManager.updateDownloadStatus(this)
                Unit
            }
        }
    }

    override fun getDownloadStatusFromDb(media: Media): DBDownloadStatus? = databaseManager.getDownloadStatus(media.id)
}
