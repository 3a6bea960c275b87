/*
 * The display contract the series presenter uses to put a season's episode list on screen.
 */
package com.sollevia.mytf1vod.details.series.view

import com.sollevia.mytf1vod.details.core.views.BaseDetailActivityView
import com.sollevia.mytf1vod.repository.user.model.Season

interface SeriesDetailsView : BaseDetailActivityView {

    fun showSeasonEpisodesList(season: Season)
}
