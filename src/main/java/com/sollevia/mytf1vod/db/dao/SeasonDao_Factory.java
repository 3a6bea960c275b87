/*
 * Supplies SeasonDao instances for Dagger by handing the DatabaseOpenHelper from its one provider
 * to the SeasonDao constructor each time get runs; create is a static form of the constructor.
 */
package com.sollevia.mytf1vod.db.dao;

import com.sollevia.mytf1vod.db.DatabaseOpenHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeasonDao_Factory implements Factory<SeasonDao> {
  private final Provider<DatabaseOpenHelper> databaseOpenHelperProvider;

  public SeasonDao_Factory(Provider<DatabaseOpenHelper> databaseOpenHelperProvider) {
    this.databaseOpenHelperProvider = databaseOpenHelperProvider;
  }

  @Override
  public SeasonDao get() {
    // The helper is taken from the provider only here, so constructing the factory does not create
    // one.
    return new SeasonDao(databaseOpenHelperProvider.get());
  }

  public static SeasonDao_Factory create(Provider<DatabaseOpenHelper> databaseOpenHelperProvider) {
    return new SeasonDao_Factory(databaseOpenHelperProvider);
  }
}
