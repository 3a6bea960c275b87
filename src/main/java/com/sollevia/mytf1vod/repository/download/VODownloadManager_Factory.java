/*
 * Provides VODownloadManager, which needs the App object, a VODownloaderListener, the VO
 * configuration, the database and download-status managers, and the preferences service. The
 * providers are stored at construction and only read inside get(). There they are resolved in that
 * order and handed positionally to the VODownloadManager constructor. The application dependency
 * is typed as App itself, while the player and download-manager factories ask for a plain Context.
 */
package com.sollevia.mytf1vod.repository.download;

import com.sollevia.mytf1vod.core.App;
import com.sollevia.mytf1vod.core.vo.VOConfigurationProvider;
import com.sollevia.mytf1vod.db.DatabaseManager;
import com.sollevia.mytf1vod.db.DownloadStatusManager;
import com.sollevia.mytf1vod.preferences.services.PreferencesService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VODownloadManager_Factory implements Factory<VODownloadManager> {
  private final Provider<App> appProvider;

  /**
   * Resolving the listener can in turn require a DownloaderLicenseAcquisitionPlayer and that
   * player's four inputs, as shown by VODownloaderListener_Factory and
   * DownloaderLicenseAcquisitionPlayer_Factory.
   */
  private final Provider<VODownloaderListener> voDownloaderListenerProvider;

  private final Provider<VOConfigurationProvider> voConfigurationProvider;

  private final Provider<DatabaseManager> databaseManagerProvider;

  private final Provider<DownloadStatusManager> downloadStatusManagerProvider;

  private final Provider<PreferencesService> preferencesServiceProvider;

  public VODownloadManager_Factory(Provider<App> appProvider,
      Provider<VODownloaderListener> voDownloaderListenerProvider,
      Provider<VOConfigurationProvider> voConfigurationProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<DownloadStatusManager> downloadStatusManagerProvider,
      Provider<PreferencesService> preferencesServiceProvider) {
    this.appProvider = appProvider;
    this.voDownloaderListenerProvider = voDownloaderListenerProvider;
    this.voConfigurationProvider = voConfigurationProvider;
    this.databaseManagerProvider = databaseManagerProvider;
    this.downloadStatusManagerProvider = downloadStatusManagerProvider;
    this.preferencesServiceProvider = preferencesServiceProvider;
  }

  @Override 
  public VODownloadManager get() {
    // Each invocation makes six provider calls and returns a fresh VODownloadManager.
    // DownloadManager_Factory requests this type as its second dependency, so this runs whenever a
    // DownloadManager is built from these providers.
    return new VODownloadManager(appProvider.get(), voDownloaderListenerProvider.get(), voConfigurationProvider.get(), databaseManagerProvider.get(), downloadStatusManagerProvider.get(), preferencesServiceProvider.get());
  }

  public static VODownloadManager_Factory create(Provider<App> appProvider,
      Provider<VODownloaderListener> voDownloaderListenerProvider,
      Provider<VOConfigurationProvider> voConfigurationProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<DownloadStatusManager> downloadStatusManagerProvider,
      Provider<PreferencesService> preferencesServiceProvider) {
    return new VODownloadManager_Factory(appProvider, voDownloaderListenerProvider, voConfigurationProvider, databaseManagerProvider, downloadStatusManagerProvider, preferencesServiceProvider);
  }
}
