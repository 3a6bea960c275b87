/*
 * Routes play requests for episodes, media and news to a Cast device while a cast session is
 * active, and to the in-app player otherwise. Before casting an episode or media, it checks the
 * download store and shows an error instead if the item is stored locally; news skip that check.
 * Every call goes through view?, so nothing happens when no view is attached.
 */
package com.sollevia.mytf1vod.cast.presenter

import android.text.TextUtils

import com.sollevia.mytf1vod.cast.sender.CastWrapper
import com.sollevia.mytf1vod.core.BaseViewPresenter
import com.sollevia.mytf1vod.core.utils.rx.RxHelper
import com.sollevia.mytf1vod.db.DownloadStatusManager
import com.sollevia.mytf1vod.repository.news.model.News
import com.sollevia.mytf1vod.repository.user.model.Ownership

abstract class BaseCastPresenter<T : BaseCastView>(rxHelper: RxHelper, val castWrapper: CastWrapper,
                                                   val downloadStatusManager: DownloadStatusManager) : BaseViewPresenter<T>(rxHelper) {

    fun playEpisode(ownership: Ownership, index: Int, progress: Int = 0) {
        // The store is queried only while casting, since && stops early when not casting.
        if (isCasting && isDownloaded(ownership.season?.episodes?.get(index)?.id)) {
            view?.showCannotChromecastDownloadedMediaError()
            return
        }
        if (isCasting) {
            view?.playEpisodeInChromecast(ownership, index, progress)
        } else {
            view?.playEpisodeInApp(ownership, index, progress)
        }
    }

    fun playMedia(ownership: Ownership, progress: Int = 0) {
        if (isCasting && isDownloaded(ownership.media?.id)) {
            view?.showCannotChromecastDownloadedMediaError()
            return
        }
        if (isCasting) {
            view?.playMediainChromecast(ownership, progress)
        } else {
            view?.playMediaInApp(ownership, progress)
        }
    }

    fun playNews(news: List<News>, index: Int) {
        if (isCasting) {
            view?.playNewsInChromecast(news, index)
        } else {
            view?.playNewsInApp(news, index)
        }
    }

    private val isCasting: Boolean
        get() = castWrapper.isCastingSessionActive

    // A media counts as downloaded when both its credentials and its local server url are stored
    fun isDownloaded(mediaId: Int?): Boolean = mediaId?.let {
        // blockingFirst blocks the calling thread until the store emits; a null id gives false
        // without any lookup.
        val pair = downloadStatusManager.loadCredentialsAndLocalServerUrl(it).blockingFirst()
        pair != null && !TextUtils.isEmpty(pair.first) && !TextUtils.isEmpty(pair.second)
    } ?: false
}
