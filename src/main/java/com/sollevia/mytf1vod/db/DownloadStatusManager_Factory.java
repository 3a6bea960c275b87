/*
 * Builds DownloadStatusManager instances for Dagger from a DatabaseManager provider and the
 * translators to and from the database. On every get it asks each of the three providers for a
 * value and passes them, in that order, to the DownloadStatusManager constructor. The factory
 * keeps only these providers, and create wraps the constructor.
 */
package com.sollevia.mytf1vod.db;

import com.sollevia.mytf1vod.db.translator.FromDBTranslator;
import com.sollevia.mytf1vod.db.translator.ToDBTranslator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadStatusManager_Factory implements Factory<DownloadStatusManager> {
  private final Provider<DatabaseManager> databaseManagerProvider;

  private final Provider<ToDBTranslator> toDBTranslatorProvider;

  private final Provider<FromDBTranslator> fromDBTranslatorProvider;

  public DownloadStatusManager_Factory(Provider<DatabaseManager> databaseManagerProvider,
      Provider<ToDBTranslator> toDBTranslatorProvider,
      Provider<FromDBTranslator> fromDBTranslatorProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
    this.toDBTranslatorProvider = toDBTranslatorProvider;
    this.fromDBTranslatorProvider = fromDBTranslatorProvider;
  }

  @Override
  public DownloadStatusManager get() {
    // The DatabaseManager received here is itself built from the DAO and translator providers, so
    // when it is unscoped one call can build that whole chain.
    return new DownloadStatusManager(databaseManagerProvider.get(), toDBTranslatorProvider.get(), fromDBTranslatorProvider.get());
  }

  public static DownloadStatusManager_Factory create(
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<ToDBTranslator> toDBTranslatorProvider,
      Provider<FromDBTranslator> fromDBTranslatorProvider) {
    return new DownloadStatusManager_Factory(databaseManagerProvider, toDBTranslatorProvider, fromDBTranslatorProvider);
  }
}
