package com.sollevia.mytf1vod.baseview

import com.sollevia.mytf1vod.core.rx.ioMain
import com.sollevia.mytf1vod.core.rx.store
import com.sollevia.mytf1vod.core.utils.rx.RxHelper
import com.sollevia.mytf1vod.db.dbmodel.DBDownloadStatus
import com.sollevia.mytf1vod.repository.listener.DownloadStartedListener
import com.sollevia.mytf1vod.repository.user.model.Media
import io.reactivex.Maybe
import timber.log.Timber
import javax.inject.Inject

class TF1BasePresenter @Inject constructor(val rxHelper: RxHelper,
                                           val model: TF1BaseModel) :
        Tf1BaseActivityContract.Presenter, DownloadStartedListener {

    var view: Tf1BaseActivityContract.View? = null

    override fun attachView(tf1BaseActivityContract: Tf1BaseActivityContract.View) {
        this.view = tf1BaseActivityContract
    }

    override fun resumed() {
        model.registerDownloadStartedListener(this)
        // Each emitted list adds one status subscription per in-progress media. All of them are
        // held in rxHelper until paused.
        model.downloadedMedia.ioMain().subscribe(
                this::handleMediaList,
                { Timber.e(it) },
                {}
        ).store(rxHelper)
    }

    override fun paused() {
        model.unregisterDownloadStartedListener(this)
        // Drops the list subscription and every per-media status subscription, so resumed must
        // rebuild them all.
        rxHelper.clearDisposables()
    }

    private fun handleMediaList(medias: List<Media>) {
        medias.filter { model.isDownloadingMedia(it) }
                .forEach { observeMediaDownloadStatus(it)}
    }

    private fun observeMediaDownloadStatus(media: Media) {
        // Each status emission re-reads the stored row, because the dialog-shown flags exist only
        // there and not in the emitted model. The state is the emitted one: the row may not hold it yet.
        // A removed row (the download was stopped) gives nothing, as Rx takes no null value.
        model.observeMediaDownloadStatus(media).ioMain()
                .flatMapMaybe { emitted -> Maybe.fromCallable { model.getDownloadStatusFromDb(media)?.apply { status = emitted.state } } }
                .subscribe { dbDownloadStatus ->
                    dbDownloadStatus?.let {
                        notifyUserIfDownloadStarted(it, media)
                        notifyUserIfDownloadCompleted(it, media)
                    }
                }.store(rxHelper)
    }

    private fun notifyUserIfDownloadStarted(dbDownloadStatus: DBDownloadStatus, media: Media) {
        if (model.isDownloadStarted(dbDownloadStatus.status) && !dbDownloadStatus.isDownloadStartedDialogDisplayed) {
            // The flag is persisted so the dialog appears once per download, even across later
            // emissions and pauses.
            markDownloadStartedDisplayed(media)
            view?.showDownloadStartedDialog()
        }
    }

    // Stored before the next emission is judged on the main thread, so the dialog shows once.
    private fun markDownloadStartedDisplayed(media: Media) {
        model.markDownloadStartedDisplayed(media)
                .subscribe({}, { Timber.e(it) })
                .store(rxHelper)
    }

    private fun notifyUserIfDownloadCompleted(dbDownloadStatus: DBDownloadStatus, media: Media) {
        if (model.isDownloadFinished(dbDownloadStatus.status) && !dbDownloadStatus.isDownloadCompletedDialogDisplayed) {
            markDownloadCompletedDisplayed(media)
            view?.showDownloadFinishedDialog(media)
        }
    }

    private fun markDownloadCompletedDisplayed(media: Media) {
        model.markDownloadCompletedDisplayed(media)
                .subscribe({}, { Timber.e(it) })
                .store(rxHelper)
    }

    // Re-subscribe so that the newly started download is observed as well
    override fun downloadStarted() {
        // Unregistering and disposing first keeps the listener and the existing subscriptions from
        // being doubled when resumed runs again.
        paused()
        resumed()
    }
}
