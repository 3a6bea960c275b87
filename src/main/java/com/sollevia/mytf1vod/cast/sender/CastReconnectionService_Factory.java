/*
 * Creates CastReconnectionService objects from four providers: database access, a Gson instance,
 * the news repository and an RxHelper. The constructor only stores the providers, and nothing is
 * resolved until get runs, so the factory can be assembled before its dependencies are available.
 * The static create method is an alternative to calling the constructor directly.
 */
package com.sollevia.mytf1vod.cast.sender;

import com.google.gson.Gson;
import com.sollevia.mytf1vod.core.utils.rx.RxHelper;
import com.sollevia.mytf1vod.db.DatabaseManager;
import com.sollevia.mytf1vod.repository.news.NewsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CastReconnectionService_Factory implements Factory<CastReconnectionService> {
  private final Provider<DatabaseManager> databaseManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<NewsRepository> newsRepositoryProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public CastReconnectionService_Factory(
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<NewsRepository> newsRepositoryProvider,
      Provider<RxHelper> rxHelperProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
    this.gsonProvider = gsonProvider;
    this.newsRepositoryProvider = newsRepositoryProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public CastReconnectionService get() {
    // Arguments are passed by position, so reordering the CastReconnectionService constructor
    // parameters requires the same reordering here, or the call no longer compiles.
    return new CastReconnectionService(
        databaseManagerProvider.get(),
        gsonProvider.get(),
        newsRepositoryProvider.get(),
        rxHelperProvider.get());
  }

  public static CastReconnectionService_Factory create(
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<NewsRepository> newsRepositoryProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new CastReconnectionService_Factory(
        databaseManagerProvider, gsonProvider, newsRepositoryProvider, rxHelperProvider);
  }
}
