package com.sollevia.mytf1vod.api.news;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsApiClient_Factory implements Factory<NewsApiClient> {
  private final Provider<String> platformProvider;

  private final Provider<NewsApiInterface> newsApiInterfaceProvider;

  public NewsApiClient_Factory(Provider<String> platformProvider,
      Provider<NewsApiInterface> newsApiInterfaceProvider) {
    this.platformProvider = platformProvider;
    this.newsApiInterfaceProvider = newsApiInterfaceProvider;
  }

  @Override
  public NewsApiClient get() {
    // Each call builds a new client, with platform fetched as a plain String at creation time and
    // never refreshed by this factory.
    return new NewsApiClient(platformProvider.get(), newsApiInterfaceProvider.get());
  }

  public static NewsApiClient_Factory create(Provider<String> platformProvider, Provider<NewsApiInterface> newsApiInterfaceProvider) {
    return new NewsApiClient_Factory(platformProvider, newsApiInterfaceProvider);
  }
}
