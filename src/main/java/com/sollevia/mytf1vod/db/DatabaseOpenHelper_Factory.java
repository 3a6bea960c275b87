/*
 * Supplies DatabaseOpenHelper instances for Dagger, reading the context, database name and version
 * from their providers on each get call and passing them straight to the helper's constructor.
 */
package com.sollevia.mytf1vod.db;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseOpenHelper_Factory implements Factory<DatabaseOpenHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<String> dbNameProvider;

  private final Provider<Integer> versionProvider;

  public DatabaseOpenHelper_Factory(Provider<Context> contextProvider,
      Provider<String> dbNameProvider, Provider<Integer> versionProvider) {
    this.contextProvider = contextProvider;
    this.dbNameProvider = dbNameProvider;
    this.versionProvider = versionProvider;
  }

  @Override
  public DatabaseOpenHelper get() {
    // Each call builds a new helper; whether the DAOs share one depends on the scope under which
    // this factory is bound.
    return new DatabaseOpenHelper(contextProvider.get(), dbNameProvider.get(), versionProvider.get());
  }

  public static DatabaseOpenHelper_Factory create(Provider<Context> contextProvider,
      Provider<String> dbNameProvider, Provider<Integer> versionProvider) {
    return new DatabaseOpenHelper_Factory(contextProvider, dbNameProvider, versionProvider);
  }
}
