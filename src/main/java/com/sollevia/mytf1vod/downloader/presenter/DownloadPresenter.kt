/*
 * Presents download items to a download view: it loads the items selected for download in
 * per-season order, sends each bound row a live download status paired with its ownership data,
 * and passes retry and remove actions to the download manager. Each row's status stream is kept in
 * a map keyed by Media. A row should be bound with onViewBound and released with onViewRecycled,
 * and onDestroy disposes whatever streams are still open. Results reach the view through the
 * nullable view, so nothing is delivered while no view is attached.
 */
package com.sollevia.mytf1vod.downloader.presenter

import com.sollevia.mytf1vod.core.BaseViewPresenter
import com.sollevia.mytf1vod.core.rx.ioMain
import com.sollevia.mytf1vod.core.utils.rx.RxHelper
import com.sollevia.mytf1vod.db.DatabaseManager
import com.sollevia.mytf1vod.di.fragment.FragmentScope
import com.sollevia.mytf1vod.downloader.fragment.DownloadView
import com.sollevia.mytf1vod.repository.download.DownloadManager
import com.sollevia.mytf1vod.repository.download.OnDownloadStatusUpdated
import com.sollevia.mytf1vod.repository.user.model.Media
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import timber.log.Timber

@FragmentScope
class DownloadPresenter
@Inject
constructor(rxHelper: RxHelper,
            private val downloadManager: DownloadManager,
            private val databaseManager: DatabaseManager) : BaseViewPresenter<DownloadView>(rxHelper) {

    // Holds one status stream per bound media; binding the same media again replaces the stored
    // entry, and recycling disposes the stream but leaves the entry in place.
    private val disposables: MutableMap<Media, Disposable> = HashMap()

    fun onViewBound(media: Media, onDownloadStatusUpdated: OnDownloadStatusUpdated) {
        val statusAndOwnershipDisposable = downloadManager.observeDownloadState(media)
                .map {
                    // A null ownership throws here, which ends this row's stream through onError.
                    Pair(it, databaseManager.getOwnershipForMedia(media)!!)
                }
                .ioMain()
                .subscribe(
                        { onDownloadStatusUpdated.downloadStatusUpdated(it) },
                        { onDownloadStatusUpdated.onError(it) }
                )

        disposables[media] = storeDisposable(statusAndOwnershipDisposable)
    }

    fun onViewRecycled(media: Media?) {
        // A null media, such as a row that was never bound, is ignored.
        media?.let {
            disposables[it]?.run {
                if (!isDisposed) {
                    dispose()
                }
            }
        }
    }

    fun loadItemsSelectedToDownload() {
        rxHelper.storeDisposable(
                downloadManager.loadItemsSelectedToDownload()
                        .map { it.groupBy { media -> media.seasonId } }
                        .flatMapIterable { it.values }
                        .map { sortSeasonMediaList(it) }
                        .reduce(arrayListOf(), { t1: MutableList<Media>, t2 ->
                            t1.addAll(t2)
                            t1
                        })
                        .ioMain()
                        .subscribe(
                                { result -> view?.onDownloadItemsLoaded(result) },
                                { error -> view?.onDownloadItemsError(error) }
                        )
        )
    }

    private fun sortSeasonMediaList(media: List<Media>): List<Media> =
            media.sortedWith(kotlin.Comparator { media1, media2 ->
                if (media1.seasonId == media2.seasonId) {
                    (media1.index - media2.index)
                } else {
                    (media1.id - media2.id)
                }
            }).toMutableList()

    // Retry failures are only logged, and the view is not told about them.
    fun onDownloadRetry(media: Media) {
        rxHelper.storeDisposable(
                downloadManager.handleInterruptedDownload(media)
                        .ioMain()
                        .subscribe(
                                { },
                                { Timber.e(it) }
                        )
        )
    }

    // The row is removed from the view only after the manager reports completion; failures are
    // only logged.
    fun onDownloadRemoveClicked(media: Media) {
        Timber.i("Deleting: $media")
        rxHelper.storeDisposable(
                downloadManager.remove(media)
                        .ioMain()
                        .subscribe(
                                { view?.onDownloadItemRemoved(media) },
                                { Timber.e(it) }
                        )
        )
    }

    override fun onDestroy() {
        super.onDestroy()

        // Disposes the streams of rows that were never recycled before the presenter goes away.
        disposables.forEach { if (!it.value.isDisposed) it.value.dispose() }
    }

    fun onDownloadItemClicked(media: Media) {}
}
