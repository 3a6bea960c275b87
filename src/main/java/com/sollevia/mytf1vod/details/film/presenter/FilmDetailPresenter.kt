/*
 * Presents a film's detail page by extending the shared detail presenter's media loading. After
 * the base class has handled the media, it reports a page view to AT Internet analytics with the
 * media's identity and attributes. It then asks the attached view to show the details. All
 * injected collaborators go to the base presenter, and the context is also kept here for the
 * tablet check.
 */
package com.sollevia.mytf1vod.details.film.presenter

import android.content.Context
import com.sollevia.mytf1vod.analytics.ATInternetWrapper
import com.sollevia.mytf1vod.analytics.AnalyticsWrapper
import com.sollevia.mytf1vod.cast.sender.CastWrapper
import com.sollevia.mytf1vod.core.utils.extensions.isTablet
import com.sollevia.mytf1vod.core.utils.rx.RxHelper
import com.sollevia.mytf1vod.db.DownloadStatusManager
import com.sollevia.mytf1vod.details.core.presenter.BaseDetailPresenter
import com.sollevia.mytf1vod.details.film.view.FilmDetailView
import com.sollevia.mytf1vod.player.utils.ConnectionRestrictionsChecker
import com.sollevia.mytf1vod.repository.user.model.Media
import com.sollevia.mytf1vod.repository.user.model.Ownership
import javax.inject.Inject

class FilmDetailPresenter @Inject constructor(rxHelper: RxHelper,
                                              connectionRestrictionsChecker: ConnectionRestrictionsChecker,
                                              ownership: Ownership,
                                              private val activity: Context,
                                              castWrapper: CastWrapper,
                                              downloadStatusManager: DownloadStatusManager,
                                              analyticsWrapper: AnalyticsWrapper)
    : BaseDetailPresenter<FilmDetailView>(rxHelper, connectionRestrictionsChecker, ownership, activity, castWrapper, downloadStatusManager, analyticsWrapper) {

    override fun loadMovie(media: Media) {
        super.loadMovie(media)

        // Worked out once from the media kind before the report, then sent as indexed value 9.
        val kind = ATInternetWrapper.type(media.kind)

        ATInternetWrapper.reportPage(15,
                "${media.id}",
                "fiche-media-film",
                listOf(
                        1 to (activity.takeIf { it.isTablet() }?.let { "tablette" } ?: "mobile"),
                        2 to "3",
                        3 to "1",
                        5 to "${media.id}",
                        7 to media.title,
                        9 to kind,
                        13 to if (media.hd) "2" else "1"
                )
        )
        // With no view attached, view is null and showDetails is skipped, so nothing is shown.
        view?.apply {
            showDetails()
        }
    }

}
