/*
 * Defines the callbacks a home presenter uses to push results to its screen: download count, the
 * first and following ownership pages, news, session restore outcome, offline switch, and whether
 * data comes from the database or a new load. Most results have a matching error callback.
 */
package com.sollevia.mytf1vod.home.activity

import com.sollevia.mytf1vod.cast.presenter.BaseCastView
import com.sollevia.mytf1vod.repository.news.model.News
import com.sollevia.mytf1vod.repository.user.model.OwnershipPage

interface HomeView : BaseCastView {
    fun onNumberOfDownloads(numberOfDownloads: Long)
    fun onNumberOfDownloadsError(throwable: Throwable)
    fun onOwnerships(ownershipPage: OwnershipPage)
    fun onOwnershipsError(throwable: Throwable)
    fun onNews(news: List<News>)
    fun onNewsError(throwable: Throwable)
    fun onNextOwnershipsPage(ownershipPage: OwnershipPage, pageLimitReached: Boolean)
    fun onNextOwnershipPageForbidden()
    fun onNextOwnershipsPageError(throwable: Throwable)
    fun switchToOffline()

    fun onSessionRestored()
    fun onSessionRestoreError()

    fun onLoadingFromDB()
    fun onNewLoad()

    fun onDBOwnershipsError(throwable: Throwable)
}
