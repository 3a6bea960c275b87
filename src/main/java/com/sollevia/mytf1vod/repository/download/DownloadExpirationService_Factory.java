/*
 * Assembles DownloadExpirationService from a database manager, the DownloadManager, a
 * FromDBTranslator and a DownloadExirationComputator. The factory's constructor only stores the
 * four providers and resolves nothing. Creating the factory therefore does not build a
 * DownloadManager, which DownloadManager_Factory constructs from eleven collaborators.
 */
package com.sollevia.mytf1vod.repository.download;

import com.sollevia.mytf1vod.core.utils.date.DownloadExirationComputator;
import com.sollevia.mytf1vod.db.DatabaseManager;
import com.sollevia.mytf1vod.db.translator.FromDBTranslator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadExpirationService_Factory implements Factory<DownloadExpirationService> {
  private final Provider<DatabaseManager> databaseManagerProvider;

  /**
   * Asking this provider for a value can pull in the whole DownloadManager graph, because building
   * a DownloadManager needs eleven dependencies plus whatever those require in turn.
   */
  private final Provider<DownloadManager> downloadManagerProvider;

  private final Provider<FromDBTranslator> fromDBTranslatorProvider;

  private final Provider<DownloadExirationComputator> downloadExirationComputatorProvider;

  public DownloadExpirationService_Factory(Provider<DatabaseManager> databaseManagerProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<FromDBTranslator> fromDBTranslatorProvider,
      Provider<DownloadExirationComputator> downloadExirationComputatorProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.fromDBTranslatorProvider = fromDBTranslatorProvider;
    this.downloadExirationComputatorProvider = downloadExirationComputatorProvider;
  }

  @Override 
  public DownloadExpirationService get() {
    // Dependencies are fetched in the listed order, so the database manager is obtained before the
    // DownloadManager is requested. If any provider throws, the service constructor is never
    // reached.
    return new DownloadExpirationService(databaseManagerProvider.get(), downloadManagerProvider.get(), fromDBTranslatorProvider.get(), downloadExirationComputatorProvider.get());
  }

  public static DownloadExpirationService_Factory create(
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<FromDBTranslator> fromDBTranslatorProvider,
      Provider<DownloadExirationComputator> downloadExirationComputatorProvider) {
    return new DownloadExpirationService_Factory(databaseManagerProvider, downloadManagerProvider, fromDBTranslatorProvider, downloadExirationComputatorProvider);
  }
}
