/*
 * Supplies DownloadStatusDao instances for Dagger, each built around the DatabaseOpenHelper taken
 * from the one stored provider when get is called; create is a static alias of the constructor.
 */
package com.sollevia.mytf1vod.db.dao;

import com.sollevia.mytf1vod.db.DatabaseOpenHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadStatusDao_Factory implements Factory<DownloadStatusDao> {
  private final Provider<DatabaseOpenHelper> databaseOpenHelperProvider;

  public DownloadStatusDao_Factory(Provider<DatabaseOpenHelper> databaseOpenHelperProvider) {
    this.databaseOpenHelperProvider = databaseOpenHelperProvider;
  }

  @Override
  public DownloadStatusDao get() {
    // The helper is fetched on each call, not at construction, so building this factory opens
    // nothing.
    return new DownloadStatusDao(databaseOpenHelperProvider.get());
  }

  public static DownloadStatusDao_Factory create(
      Provider<DatabaseOpenHelper> databaseOpenHelperProvider) {
    return new DownloadStatusDao_Factory(databaseOpenHelperProvider);
  }
}
