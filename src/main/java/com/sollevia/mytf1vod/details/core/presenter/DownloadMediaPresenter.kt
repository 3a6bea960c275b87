/*
 * Base presenter that prepares a download for one media, picks a download variant and hands it to
 * a subclass to start. downloadVariants checks connection rules, then asks DownloadManager for the
 * media's variants off the main thread and passes the result to presentDownloadVariants. A single
 * variant is started directly; several are offered through the parent presenter, whose cancel path
 * stops the current item and removes the media from the queue. Errors hide the progress and may
 * show a message on the view.
 */
package com.sollevia.mytf1vod.details.core.presenter

import android.content.Context

import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.api.ApiError
import com.sollevia.mytf1vod.core.BaseViewPresenter
import com.sollevia.mytf1vod.core.rx.ioMain
import com.sollevia.mytf1vod.core.rx.store
import com.sollevia.mytf1vod.core.utils.extensions.hasOnlyOneElement
import com.sollevia.mytf1vod.core.utils.extensions.letNotEmpty
import com.sollevia.mytf1vod.core.utils.extensions.getPairForMedia
import com.sollevia.mytf1vod.core.utils.rx.RxHelper
import com.sollevia.mytf1vod.details.core.views.DetailView
import com.sollevia.mytf1vod.downloader.model.repository.DownloadVariant
import com.sollevia.mytf1vod.player.utils.ConnectionRestrictionsChecker
import com.sollevia.mytf1vod.repository.download.DownloadManager
import com.sollevia.mytf1vod.repository.user.model.Media
import com.sollevia.mytf1vod.repository.user.model.Ownership

import timber.log.Timber

abstract class
DownloadMediaPresenter<T : DetailView>(
        rxHelper: RxHelper,
        protected val downloadManager: DownloadManager,
        protected val parentPresenter: BaseDetailPresenter<*>,
        private val context: Context,
        private val connectionRestrictionsChecker: ConnectionRestrictionsChecker)
    : BaseViewPresenter<T>(rxHelper) {

    // Read once from the parent presenter when this object is built, so later reassignment on the
    // parent is not seen here.
    protected var ownership: Ownership = parentPresenter.ownership

    // Returns true when the preparation request was started and false when connection rules forbid
    // downloading; the result arrives later through the subscription.
    protected fun downloadVariants(forMedia: Media): Boolean {
        return if (connectionRestrictionsChecker.isAllowedToDownload()) {
            view?.showProgress()
            val disposable = downloadManager.prepareDownload(listOf(forMedia))
                    .ioMain()
                    .subscribe({
                        presentDownloadVariants(it.getPairForMedia(forMedia))
                    }, this::onError)

            // Stored so the subscription can be disposed with the presenter.
            storeDisposable(disposable)
            true
        } else {
            parentPresenter.showNotAllowedToDownload()
            onNotAllowedToDownload()
            false
        }
    }

    // With one variant, no choice is shown and the progress indicator is left as is. With two or
    // more, the parent shows the choice and each callback carries the pair's media.
    fun presentDownloadVariants(variants: Pair<Media, List<DownloadVariant>>?, isWholeSeasonDownloaded: Boolean = false) {
        variants?.second?.letNotEmpty { downloadVariants ->
            if (downloadVariants.hasOnlyOneElement()) {
                onVariantSelected(variants.first, downloadVariants.first())
            } else {
                view?.hideProgress()
                parentPresenter.showDownloadVariants(
                        variants.first,
                        downloadVariants,
                        isWholeSeasonDownloaded,
                        { onVariantSelected(variants.first, it) },
                        {
                            // The current item is stopped before the media is removed from the
                            // queue.
                            stopDownloadingCurrentItem()
                            removeMediaFromDownloadQueue(variants.first)
                        }
                )
            }
        } ?: run {
            view?.hideProgress()
        }
    }

    protected open fun onVariantSelected(media: Media, selected: DownloadVariant) {
        startDownloading(media, selected)
    }

    protected abstract fun startDownloading(media: Media, variant: DownloadVariant)

    protected abstract fun onNotAllowedToDownload()

    protected fun onError(throwable: Throwable) {
        Timber.e(throwable)
        view?.hideProgress()
        Timber.e(throwable)
        (throwable as? ApiError)?.let {
            // Codes "-17" and "-22" share one message, and "-8" uses the generic one. Other codes
            // use the error's own message, or the generic text when that is null.
            val message = when (it.code) {
                "-17", "-22" -> context.getString(R.string.device_limi_reached)
                "-8" -> context.getString(R.string.api_manifest_generic_error)
                else -> it.message ?: context.getString(R.string.api_manifest_generic_error)
            }

            view?.showMessage(message)
        }
    }

    abstract fun stopDownloadingCurrentItem()

    // Progress is hidden on both success and failure. The subscription is kept in rxHelper.
    internal fun removeMediaFromDownloadQueue(media: Media) {
        view?.showProgress()
        downloadManager.remove(media)
                .ioMain()
                .subscribe({
                    view?.hideProgress()
                }, {
                    view?.hideProgress()
                }).store(rxHelper)
    }
}
