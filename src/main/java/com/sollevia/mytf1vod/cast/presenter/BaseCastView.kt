/*
 * Callbacks for a cast presenter: an error for locally downloaded media, plus a Chromecast and an
 * in-app variant each for news, media and episodes.
 */
package com.sollevia.mytf1vod.cast.presenter

import com.sollevia.mytf1vod.core.BaseView
import com.sollevia.mytf1vod.repository.news.model.News
import com.sollevia.mytf1vod.repository.user.model.Ownership

interface BaseCastView : BaseView {

    fun showCannotChromecastDownloadedMediaError()

    fun playNewsInChromecast(news: List<News>, index: Int)

    /**
     * progress arrives unchanged from the presenter, which defaults it to 0.
     */
    fun playMediainChromecast(ownership: Ownership, progress: Int)

    fun playEpisodeInChromecast(ownership: Ownership, index: Int, progress: Int)

    fun playNewsInApp(news: List<News>, index: Int)

    fun playMediaInApp(ownership: Ownership, progress: Int)

    fun playEpisodeInApp(ownership: Ownership, index: Int, progress: Int)
}
