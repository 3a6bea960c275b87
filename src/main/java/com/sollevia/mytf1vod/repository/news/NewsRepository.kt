/*
 * Builds the News list from the API client's response, keeping only items that have an image. Each
 * kept image is passed through ImageResolutionPicker.setImageResolution with "800" and "450".
 */
package com.sollevia.mytf1vod.repository.news

import com.sollevia.mytf1vod.api.news.NewsApiClient
import com.sollevia.mytf1vod.core.utils.image.ImageResolutionPicker
import com.sollevia.mytf1vod.di.app.AppScope
import com.sollevia.mytf1vod.repository.news.model.News

import io.reactivex.Single

import javax.inject.Inject

@AppScope
class NewsRepository @Inject constructor(private val newsApiClient: NewsApiClient,
                                         private val imageResolutionPicker: ImageResolutionPicker) {

    fun news(): Single<List<News>> = newsApiClient.news().map {
        // An item with a null image makes the let block yield null, which mapNotNull drops, so the
        // result can be shorter than the API list or empty.
        it.mapNotNull { news ->
            news.image?.let { image ->
                News(news.id, news.title, imageResolutionPicker.setImageResolution(image, "800", "450"),
                        news.genre, news.preview, news.rating, news.duration, news.country, news.year, news.language)
            }
        }
    }
}
