/*
 * Builds SeasonDownloader around the DownloadManager plus the database and download-status
 * managers. Each of these is resolved through its own provider whenever get() is invoked, never at
 * factory construction.
 */
package com.sollevia.mytf1vod.repository.download;

import com.sollevia.mytf1vod.db.DatabaseManager;
import com.sollevia.mytf1vod.db.DownloadStatusManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeasonDownloader_Factory implements Factory<SeasonDownloader> {
  /**
   * This is the same DownloadManager type that DownloadExpirationService_Factory consumes. Whether
   * both receive one shared instance is decided by the provider handed in, not by this factory.
   */
  private final Provider<DownloadManager> downloadManagerProvider;

  private final Provider<DatabaseManager> databaseManagerProvider;

  private final Provider<DownloadStatusManager> downloadStatusManagerProvider;

  public SeasonDownloader_Factory(Provider<DownloadManager> downloadManagerProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<DownloadStatusManager> downloadStatusManagerProvider) {
    this.downloadManagerProvider = downloadManagerProvider;
    this.databaseManagerProvider = databaseManagerProvider;
    this.downloadStatusManagerProvider = downloadStatusManagerProvider;
  }

  @Override 
  public SeasonDownloader get() {
    // The three providers are read in declaration order, and a new SeasonDownloader is returned
    // every time. If any of them fails, no downloader is built.
    return new SeasonDownloader(downloadManagerProvider.get(), databaseManagerProvider.get(), downloadStatusManagerProvider.get());
  }

  public static SeasonDownloader_Factory create(Provider<DownloadManager> downloadManagerProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<DownloadStatusManager> downloadStatusManagerProvider) {
    return new SeasonDownloader_Factory(downloadManagerProvider, databaseManagerProvider, downloadStatusManagerProvider);
  }
}
