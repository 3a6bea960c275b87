/*
 * Base presenter for the film and series detail screens. loadData uses the ownership's season if
 * there is one, otherwise its media, passes it to a subclass hook, and reports the detail page to
 * analytics. onPlayClicked allows playback when network restrictions permit it or the item is
 * downloaded, then routes to episode or media playback. The held Context is cleared in onDestroy,
 * and after that the analytics and playback calls are skipped.
 */
package com.sollevia.mytf1vod.details.core.presenter

import android.content.Context
import com.sollevia.mytf1vod.analytics.AnalyticsWrapper
import com.sollevia.mytf1vod.cast.presenter.BaseCastPresenter
import com.sollevia.mytf1vod.cast.sender.CastWrapper
import com.sollevia.mytf1vod.core.utils.extensions.biLet
import com.sollevia.mytf1vod.core.utils.extensions.triLet
import com.sollevia.mytf1vod.core.utils.rx.RxHelper
import com.sollevia.mytf1vod.db.DownloadStatusManager
import com.sollevia.mytf1vod.details.core.views.BaseDetailActivityView
import com.sollevia.mytf1vod.downloader.model.repository.DownloadVariant
import com.sollevia.mytf1vod.player.utils.ConnectionRestrictionsChecker
import com.sollevia.mytf1vod.repository.user.model.Media
import com.sollevia.mytf1vod.repository.user.model.Ownership
import com.sollevia.mytf1vod.repository.user.model.Season

abstract class BaseDetailPresenter<T : BaseDetailActivityView> constructor(
        rxHelper: RxHelper,
        private val connectionRestrictionsChecker: ConnectionRestrictionsChecker,
        val ownership: Ownership,
        private var activity: Context?,
        castWrapper: CastWrapper, downloadStatusManager: DownloadStatusManager,
        private val analyticsWrapper: AnalyticsWrapper
) : BaseCastPresenter<T>(rxHelper, castWrapper, downloadStatusManager) {

    open fun loadData() {
        ownership.season?.let { season ->
            loadSeason(season)
            activity?.let {
                // The participants list sent to analytics comes from the season's first episode.
                analyticsWrapper.enterDetailPage(it, "series", season.episodes[0].participants, season.type, season.id, season.title)
            }
        } ?: ownership.media?.let { media ->
            loadMovie(media)
            activity?.let {
                analyticsWrapper.enterDetailPage(it, "films", media.participants, media.mediaType, media.id, media.title)
            }
        }
    }

    /**
     * These hooks do nothing by default; subclasses override them to load the chosen content.
     */
    protected open fun loadMovie(media: Media) {}
    protected open fun loadSeason(season: Season) {}

    fun onPlayClicked(episodePosition: Int? = null, progressForMedia: Int? = null) {
        var isDownloaded = false

        // Both the season branch and the media branch can set isDownloaded. If the ownership has
        // both, the media check below runs last and its result wins.
        biLet(episodePosition, ownership.season) { position, season ->
            isDownloaded = isDownloaded(season.episodes[position].id)
        }

        ownership.media?.let {
            isDownloaded = isDownloaded(it.id)
        }

        // A downloaded item can play even when the connection checker refuses playback.
        if (connectionRestrictionsChecker.isAllowedToPlayVideo() || isDownloaded) {
            // Episodes start at progressForMedia or at 0. Films fall back to the media's
            // lastPosition and then to 0. Both calls need a non-null activity, so nothing plays
            // after onDestroy.
            triLet(activity, episodePosition, ownership.season) { _, episodePos, _ -> playEpisode(ownership, episodePos, progressForMedia ?: 0) }
            biLet(activity, ownership.media) { _, _ -> playMedia(ownership, progressForMedia ?: ownership.media?.lastPosition ?: 0) }
        } else {
            view?.notAllowedToPlayVideo()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        activity = null
    }

    open fun showDownloadVariants(media: Media,
                                  variants: List<DownloadVariant>,
                                  isWholeSeasonDownloaded: Boolean,
                                  listener: (DownloadVariant) -> Unit,
                                  canceled: () -> Unit) {
        // This default passes a fixed 1 to the view and does not use isWholeSeasonDownloaded.
        view?.showDownloadVariants(media, variants, 1, listener, canceled)
    }

    fun showNotAllowedToDownload() {
        view?.notAllowedToDownload()
    }

}
