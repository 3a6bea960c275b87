/*
 * Supplies NewsRepository instances to Dagger by combining a news API client with an image
 * resolution picker. Both providers are stored once and resolved only inside get(), which builds a
 * fresh repository on every call.
 */
package com.sollevia.mytf1vod.repository.news;

import com.sollevia.mytf1vod.api.news.NewsApiClient;
import com.sollevia.mytf1vod.core.utils.image.ImageResolutionPicker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsRepository_Factory implements Factory<NewsRepository> {
  private final Provider<NewsApiClient> newsApiClientProvider;

  private final Provider<ImageResolutionPicker> imageResolutionPickerProvider;

  public NewsRepository_Factory(
      Provider<NewsApiClient> newsApiClientProvider,
      Provider<ImageResolutionPicker> imageResolutionPickerProvider) {
    this.newsApiClientProvider = newsApiClientProvider;
    this.imageResolutionPickerProvider = imageResolutionPickerProvider;
  }

  @Override
  public NewsRepository get() {
    // Nothing is cached, so repeated get() calls yield distinct NewsRepository objects, each built
    // from whatever its two providers return at that moment.
    return new NewsRepository(newsApiClientProvider.get(), imageResolutionPickerProvider.get());
  }

  public static NewsRepository_Factory create(
      Provider<NewsApiClient> newsApiClientProvider,
      Provider<ImageResolutionPicker> imageResolutionPickerProvider) {
    return new NewsRepository_Factory(newsApiClientProvider, imageResolutionPickerProvider);
  }
}
