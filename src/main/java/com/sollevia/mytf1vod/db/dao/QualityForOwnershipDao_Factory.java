/*
 * Supplies QualityForOwnershipDao instances for Dagger; each get call reads a DatabaseOpenHelper
 * from the single stored provider and passes it to the DAO's constructor, and create is a static
 * form of the constructor.
 */
package com.sollevia.mytf1vod.db.dao;

import com.sollevia.mytf1vod.db.DatabaseOpenHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QualityForOwnershipDao_Factory implements Factory<QualityForOwnershipDao> {
  private final Provider<DatabaseOpenHelper> databaseOpenHelperProvider;

  public QualityForOwnershipDao_Factory(Provider<DatabaseOpenHelper> databaseOpenHelperProvider) {
    this.databaseOpenHelperProvider = databaseOpenHelperProvider;
  }

  @Override
  public QualityForOwnershipDao get() {
    // A new DAO is built on every call; sharing it needs a scope applied where this factory is
    // bound.
    return new QualityForOwnershipDao(databaseOpenHelperProvider.get());
  }

  public static QualityForOwnershipDao_Factory create(
      Provider<DatabaseOpenHelper> databaseOpenHelperProvider) {
    return new QualityForOwnershipDao_Factory(databaseOpenHelperProvider);
  }
}
