/*
 * Creates DownloaderLicenseAcquisitionPlayer from a Context, the database manager, the preferences
 * service and the media repository, fetching all four from providers each time get() is called.
 * VODownloaderListener takes this player as a constructor argument. That puts the factory at the
 * far end of the chain DownloadManager, VODownloadManager, VODownloaderListener,
 * DownloaderLicenseAcquisitionPlayer that runs through these factories.
 */
package com.sollevia.mytf1vod.repository.download;

import android.content.Context;

import com.sollevia.mytf1vod.db.DatabaseManager;
import com.sollevia.mytf1vod.preferences.services.PreferencesService;
import com.sollevia.mytf1vod.repository.media.MediaRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloaderLicenseAcquisitionPlayer_Factory implements Factory<DownloaderLicenseAcquisitionPlayer> {
  private final Provider<Context> contextProvider;

  private final Provider<DatabaseManager> databaseManagerProvider;

  private final Provider<PreferencesService> preferencesServiceProvider;

  private final Provider<MediaRepository> mediaRepositoryProvider;

  public DownloaderLicenseAcquisitionPlayer_Factory(Provider<Context> contextProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<PreferencesService> preferencesServiceProvider,
      Provider<MediaRepository> mediaRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.databaseManagerProvider = databaseManagerProvider;
    this.preferencesServiceProvider = preferencesServiceProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
  }

  @Override 
  public DownloaderLicenseAcquisitionPlayer get() {
    // Arguments are resolved from the Context first to the media repository last. The player is a
    // new object on each call, so no state it holds is shared between callers of this factory.
    return new DownloaderLicenseAcquisitionPlayer(contextProvider.get(), databaseManagerProvider.get(), preferencesServiceProvider.get(), mediaRepositoryProvider.get());
  }

  public static DownloaderLicenseAcquisitionPlayer_Factory create(
      Provider<Context> contextProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<PreferencesService> preferencesServiceProvider,
      Provider<MediaRepository> mediaRepositoryProvider) {
    return new DownloaderLicenseAcquisitionPlayer_Factory(contextProvider, databaseManagerProvider, preferencesServiceProvider, mediaRepositoryProvider);
  }
}
