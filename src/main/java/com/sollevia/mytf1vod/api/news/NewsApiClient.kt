/*
 * Returns the news list without the caller passing a platform, because it fills in the injected
 * "platform" string and returns the interface's Single unchanged.
 */
package com.sollevia.mytf1vod.api.news

import com.sollevia.mytf1vod.api.news.model.ApiNews
import com.sollevia.mytf1vod.di.api.ApiScope
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named

@ApiScope
class NewsApiClient @Inject constructor(
    @param:Named("platform") private val platform: String,
    private val newsApiInterface: NewsApiInterface
) {
    fun news(): Single<List<ApiNews>> = newsApiInterface.news(platform)
}
