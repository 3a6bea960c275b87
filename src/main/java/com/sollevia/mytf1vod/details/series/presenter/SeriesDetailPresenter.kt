/*
 * Drives the detail screen for one season of a series. loadSeason stores the season, reports a
 * page view to AT Internet and asks the attached view to show the episode list.
 * showDownloadVariants later reads that stored season and checks each episode's download status in
 * the database to size a whole-season download before passing the choice to the view. loadSeason
 * must therefore run before showDownloadVariants.
 */
package com.sollevia.mytf1vod.details.series.presenter

import android.content.Context
import com.sollevia.mytf1vod.analytics.ATInternetWrapper
import com.sollevia.mytf1vod.analytics.AnalyticsWrapper
import com.sollevia.mytf1vod.cast.sender.CastWrapper
import com.sollevia.mytf1vod.core.utils.extensions.isTablet
import com.sollevia.mytf1vod.core.utils.rx.RxHelper
import com.sollevia.mytf1vod.db.DatabaseManager
import com.sollevia.mytf1vod.db.DownloadStatusManager
import com.sollevia.mytf1vod.details.core.presenter.BaseDetailPresenter
import com.sollevia.mytf1vod.details.series.view.SeriesDetailsView
import com.sollevia.mytf1vod.downloader.model.repository.DownloadVariant
import com.sollevia.mytf1vod.player.utils.ConnectionRestrictionsChecker
import com.sollevia.mytf1vod.repository.user.model.Media
import com.sollevia.mytf1vod.repository.user.model.Ownership
import com.sollevia.mytf1vod.repository.user.model.Season
import javax.inject.Inject

class SeriesDetailPresenter @Inject constructor(
    rxHelper: RxHelper,
    connectionRestrictionsChecker: ConnectionRestrictionsChecker,
    ownership: Ownership,
    private val activity: Context,
    castWrapper: CastWrapper,
    downloadStatusManager: DownloadStatusManager,
    analyticsWrapper: AnalyticsWrapper,
    private val databaseManager: DatabaseManager
) : BaseDetailPresenter<SeriesDetailsView>(rxHelper, connectionRestrictionsChecker, ownership, activity, castWrapper, downloadStatusManager, analyticsWrapper) {

    /**
     * Stays unset until loadSeason runs, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Suppress("LateinitUsage")
    private lateinit var season: Season

    /**
     * The season needs at least one episode, because the kind and HD flag sent with the page
     * report come from episodes[0].
     */
    override fun loadSeason(season: Season) {
        this.season = season

        // Page custom parameters are keyed by their AT Internet index
        ATInternetWrapper.reportPage(15, season.id.toString(), "fiche-media-serie", listOf(
            1 to if (activity.isTablet()) "tablette" else "mobile",
            2 to "3",
            3 to "1",
            5 to season.id.toString(),
            7 to season.title,
            9 to ATInternetWrapper.type(season.episodes[0].kind),
            10 to season.episodes.size.toString(),
            11 to season.episodes.size.toString(),
            13 to if (season.episodes[0].hd) "2" else "1"
        ))

        // With no view attached, nothing is shown, but the season is still stored and the page is
        // still reported.
        view?.showSeasonEpisodesList(season)
    }

    override fun showDownloadVariants(media: Media, variants: List<DownloadVariant>, isWholeSeasonDownloaded: Boolean, listener: (DownloadVariant) -> Unit, canceled: () -> Unit) {
        // Counts the episodes still to fetch; for example, 10 episodes with 3 already downloaded
        // give 7, and a single-episode request always gives 1.
        val wholeSeasonSize = if (isWholeSeasonDownloaded) season.episodes.filterNot { isDownloaded(it) }.size else 1
        view?.showDownloadVariants(media, variants, wholeSeasonSize, listener, canceled)
    }

    private fun isDownloaded(media: Media): Boolean {
        val downloadStatus = databaseManager.getDownloadStatus(media.id)
        // An episode with no stored status row counts as not downloaded.
        return downloadStatus?.isDownloaded ?: false
    }
}
