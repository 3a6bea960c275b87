/*
 * Supplies MediaDao instances for Dagger by passing the DatabaseOpenHelper from its single
 * provider to the MediaDao constructor on each get; create mirrors the constructor.
 */
package com.sollevia.mytf1vod.db.dao;

import com.sollevia.mytf1vod.db.DatabaseOpenHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaDao_Factory implements Factory<MediaDao> {
  private final Provider<DatabaseOpenHelper> databaseOpenHelperProvider;

  public MediaDao_Factory(Provider<DatabaseOpenHelper> databaseOpenHelperProvider) {
    this.databaseOpenHelperProvider = databaseOpenHelperProvider;
  }

  @Override
  public MediaDao get() {
    // Builds a new DAO per call; only the helper provider's scope decides whether the helper is
    // shared.
    return new MediaDao(databaseOpenHelperProvider.get());
  }

  public static MediaDao_Factory create(Provider<DatabaseOpenHelper> databaseOpenHelperProvider) {
    return new MediaDao_Factory(databaseOpenHelperProvider);
  }
}
