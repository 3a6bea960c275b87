/*
 * Retrofit news endpoint: platform fills the {platform} path segment, and the call returns a
 * Single list of ApiNews.
 */
package com.sollevia.mytf1vod.api.news

import com.sollevia.mytf1vod.api.news.model.ApiNews
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

interface NewsApiInterface {
    @GET("v1/front-mobile/{platform}/news")
    fun news(@Path("platform") platform: String): Single<List<ApiNews>>
}
