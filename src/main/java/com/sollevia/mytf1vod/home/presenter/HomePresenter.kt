/*
 * Drives the home screen: it loads the user's ownerships page by page, plus news trailers,
 * ownerships cached in the database, download counts and session restores, and hands each result
 * or error to the view, which may be null. reloadContent picks between loading content directly
 * and restoring the session first, and getUserVideos retries itself once after a session restore.
 * getUserVideos and getUserVideosFromDB reset the paging counter that loadNextPage advances.
 * onViewBound and onViewRecycled share a map of per-ownership subscriptions, and every
 * subscription is also passed to storeDisposable from the base presenter.
 */
package com.sollevia.mytf1vod.home.presenter

import com.sollevia.mytf1vod.cast.presenter.BaseCastPresenter
import com.sollevia.mytf1vod.cast.sender.CastWrapper
import com.sollevia.mytf1vod.core.rx.ioMain
import com.sollevia.mytf1vod.core.utils.rx.RxHelper
import com.sollevia.mytf1vod.db.DownloadStatusManager
import com.sollevia.mytf1vod.di.activity.ActivityScope
import com.sollevia.mytf1vod.downloader.model.repository.DownloadStatusModel
import com.sollevia.mytf1vod.home.activity.HomeView
import com.sollevia.mytf1vod.repository.download.DownloadManager
import com.sollevia.mytf1vod.repository.download.OnDownloadStatusUpdated
import com.sollevia.mytf1vod.repository.news.NewsRepository
import com.sollevia.mytf1vod.repository.session.SessionManager
import com.sollevia.mytf1vod.repository.user.UserRepository
import com.sollevia.mytf1vod.repository.user.model.Media
import com.sollevia.mytf1vod.repository.user.model.Ownership
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import timber.log.Timber
import java.util.HashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@ActivityScope
class HomePresenter @Inject constructor(rxHelper: RxHelper,
                                        private val downloadManager: DownloadManager,
                                        private val newsRepository: NewsRepository,
                                        private val userRepository: UserRepository,
                                        downloadStatusManager: DownloadStatusManager,
                                        private val sessionManager: SessionManager,
                                        castWrapper: CastWrapper) : BaseCastPresenter<HomeView>(rxHelper, castWrapper, downloadStatusManager) {

    /**
     * Counts consecutive failed restores in tryToLoginUser and is reset to zero by a successful
     * restore, so only an unbroken run of failures leads to offline mode.
     */
    private var numberOfRestoreFails = 0

    /**
     * Zero-based index of the last ownership page requested; loadNextPage increments it before
     * fetching and steps it back when the fetch fails.
     */
    private var ownershipPage = 0

    /**
     * Holds the download-count subscription for each bound ownership so that onViewRecycled can
     * dispose it when its row leaves the screen.
     */
    private val disposables = HashMap<Ownership, Disposable>()

    fun onViewBound(ownership: Ownership, onDownloadStatusUpdated: OnDownloadStatusUpdated) {

        // Each media of the ownership is watched until it reaches DOWNLOADED. One second later the
        // statuses of the whole ownership are read again and the downloaded ones are counted, so
        // every finished episode emits a fresh total. For example, if the second episode of a
        // three-episode season finishes and one other is already downloaded, 2 is emitted.
        val observable = Observable.fromIterable(getOwnershipsMedia(ownership))
                .flatMap { media ->
                    downloadManager.observeDownloadState(media)
                            .filter { status -> status.state === DownloadStatusModel.State.DOWNLOADED }
                            .flatMap { downloadStatus ->
                                Observable.just(downloadStatus)
                                        .delay(1, TimeUnit.SECONDS)
                                        .map { downloadStatusManager.getDownloadStatusForOwnership(ownership) }
                                        .ioMain()
                                        .flatMapIterable { statuses -> statuses }
                                        .filter { status -> status.isDownloaded }
                                        .count()
                                        .toObservable()
                            }
                }

        val disposable = observable.ioMain()
                .subscribe(
                        { numberOfDownloadedVideos -> onDownloadStatusUpdated.numberOfDownloadedElementsUpdated(numberOfDownloadedVideos.toInt()) }
                ) { throwable -> onDownloadStatusUpdated.onError(throwable) }
        // storeDisposable returns the disposable it receives, so the same subscription is kept
        // both by the base presenter and by this map.
        disposables[ownership] = storeDisposable(disposable)
    }

    fun loadNextPage() {
        // The page is checked after incrementing. With a PAGE_LIMIT of 20 and a total of 45, pages
        // 1 and 2 load (20 < 45, 40 < 45), and page 3 is refused because 60 is not below 45. A
        // total of -1 always refuses.
        ownershipPage++
        if (userRepository.totalNumberOfOwnerships != -1 && (ownershipPage * UserRepository.PAGE_LIMIT < userRepository.totalNumberOfOwnerships)) {
            val observable = userRepository.ownerships(ownershipPage)
            // The flag tells the view whether this is the last page. It is true when (page + 1) ×
            // limit reaches the total, for example (2 + 1) × 20 = 60 ≥ 45, or when the limit is
            // -1. On error the counter is decremented, so the same page is requested again next
            // time.
            val disposable = observable.ioMain()
                    .subscribe(
                            { result ->
                                view?.onNextOwnershipsPage(result, (ownershipPage + 1) * result.pagination.limit >= result.pagination.total || result.pagination.limit == -1)
                            },
                            { throwable ->
                                ownershipPage--
                                view?.onNextOwnershipsPageError(throwable)
                            })
            storeDisposable(disposable)
        } else {
            view?.onNextOwnershipPageForbidden()
        }
    }

    /**
     * Season episodes take priority over the single media. With neither present, the empty list
     * makes onViewBound's stream complete without reporting any count.
     */
    private fun getOwnershipsMedia(ownership: Ownership): List<Media> {
        val episodes = ownership.season?.episodes
        if (episodes != null) {
            return episodes
        } else {
            val media = ownership.media
            return if (media != null) listOf(media)
            else listOf()
        }
    }

    /**
     * Disposes the subscription but leaves its entry in the map; a null ownership is ignored.
     */
    fun onViewRecycled(ownership: Ownership?) {
        if (ownership != null) {
            val disposable = disposables[ownership]
            if (disposable != null && !disposable.isDisposed) {
                disposable.dispose()
            }
        }
    }

    fun getTrailers() {
        val observable = newsRepository.news()
        val disposable = observable.ioMain()
                .subscribe(
                        { result -> view?.onNews(result) },
                        { throwable -> view?.onNewsError(throwable) }
                )
        storeDisposable(disposable)

    }

    /**
     * The flag limits the retry to one. A first failure restores the session and then reloads
     * trailers and videos with the flag set, so a second failure goes to the view instead of
     * looping.
     */
    fun getUserVideos(retriedAfterReload: Boolean = false) {
        view?.onNewLoad()
        // Starting from page 0 means the next loadNextPage call fetches page 1.
        ownershipPage = 0
        val observable = userRepository.ownerships(0)
        val disposable = observable.ioMain()
                .subscribe(
                        { result -> view?.onOwnerships(result) },
                        { error ->
                            Timber.e(error)
                            if (retriedAfterReload) {
                                view?.onOwnershipsError(error)
                            } else {
                                storeDisposable(sessionManager.restoreSession().subscribe({
                                    getTrailers()
                                    getUserVideos(true)
                                }, { restoreError ->
                                    view?.onOwnershipsError(restoreError)
                                }))
                            }
                        })
        storeDisposable(disposable)
    }

    fun getUserVideosFromDB() {
        view?.onLoadingFromDB()
        ownershipPage = 0
        val observable = userRepository.getOwnershipsFromDB()
        val disposable = observable.ioMain()
                .subscribe(
                        { ownershipsPage -> view?.onOwnerships(ownershipsPage) },
                        { error -> view?.onDBOwnershipsError(error) })
        storeDisposable(disposable)
    }

    /**
     * Polls the count of active and queued downloads every second until the stored subscription is
     * disposed; an error is reported through the ownerships error callback.
     */
    fun listenForDownloadsNumberChange() {
        val observable = Observable
                .interval(1, TimeUnit.SECONDS)
                .map { downloadStatusManager.getNumberOfActiveAndQueuedDownloads() }
        val disposable = observable.ioMain()
                .subscribe(
                        { numberOfDownloads -> view?.onNumberOfDownloads(numberOfDownloads) },
                        { error -> view?.onOwnershipsError(error) })
        storeDisposable(disposable)
    }

    fun reloadContent() {
        // Content loads directly when the user is logged in or no restore is possible; otherwise
        // the session is restored first.
        if (sessionManager.isLoggedIn() || !sessionManager.sessionMightBeRestored()) {
            getTrailers()
            getUserVideos()
        } else {
            tryToLoginUser()
        }
    }

    fun tryToLoginUser() {
        view?.showProgress()
        // The restore starts only after a two-second delay, with the progress indicator already
        // shown.
        val disposable = Observable.just(Unit).delay(2, TimeUnit.SECONDS).flatMap { sessionManager.restoreSession() }.ioMain()
                .subscribe(
                        {
                            numberOfRestoreFails = 0
                            view?.hideProgress()
                            view?.onSessionRestored()
                        },
                        {
                            // The third consecutive failure raises the count to 3 and switches to
                            // offline mode; the first two only report a restore error.
                            numberOfRestoreFails++
                            view?.hideProgress()
                            // After more than two failed restore attempts, fall back to offline mode
                            if (numberOfRestoreFails > 2) {
                                view?.switchToOffline()
                            } else {
                                view?.onSessionRestoreError()
                            }
                        })
        storeDisposable(disposable)
    }


}
