/*
 * Lists the calls a presenter uses to drive the season episodes screen: filling the list and
 * header, redrawing rows, and moving the season download button between available, in-progress and
 * finished states, along with its progress.
 */
package com.sollevia.mytf1vod.details.series.view

import com.sollevia.mytf1vod.details.core.model.TimeLeft
import com.sollevia.mytf1vod.details.core.views.DetailView
import com.sollevia.mytf1vod.repository.user.model.Media
import com.sollevia.mytf1vod.repository.user.model.Season

interface SeriesEpisodesListView : DetailView {

    fun showEpisodesList(season: Season, availableCount: Int)

    fun showHeader(imageUrl: String?, titleText: String?, subtitleText: String?, timeLeft: TimeLeft?)

    fun reloadList()

    fun showWholeSeasonIsDownloaded()

    fun showWholeSeasonDownloadingInProgress()

    fun showWholeSeasonIsAvailableToDownload()

    fun showOverallProgress(percent: Double)

    fun showItemNotAllowedToDownload(media: Media)
}
