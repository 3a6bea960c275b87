/*
 * Supplies ProgressDao instances for Dagger; each get call reads a DatabaseOpenHelper from the
 * stored provider and hands it to the ProgressDao constructor, and create is a static form of the
 * constructor.
 */
package com.sollevia.mytf1vod.db.dao;

import com.sollevia.mytf1vod.db.DatabaseOpenHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgressDao_Factory implements Factory<ProgressDao> {
  private final Provider<DatabaseOpenHelper> databaseOpenHelperProvider;

  public ProgressDao_Factory(Provider<DatabaseOpenHelper> databaseOpenHelperProvider) {
    this.databaseOpenHelperProvider = databaseOpenHelperProvider;
  }

  @Override
  public ProgressDao get() {
    // The provider is read lazily here, so the helper is obtained only when a DAO is requested.
    return new ProgressDao(databaseOpenHelperProvider.get());
  }

  public static ProgressDao_Factory create(
      Provider<DatabaseOpenHelper> databaseOpenHelperProvider) {
    return new ProgressDao_Factory(databaseOpenHelperProvider);
  }
}
