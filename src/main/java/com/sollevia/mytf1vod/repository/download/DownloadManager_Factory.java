/*
 * Provides DownloadManager, the type with the largest dependency set among these factories. It
 * gathers eleven collaborators: the media repository, the VO download manager, database and status
 * managers, a progress reporter, a translator, preferences, connectivity status, a session
 * manager, a Context and analytics. They are passed positionally to the DownloadManager
 * constructor, and each is fetched only when get() runs, not when the factory is created.
 * DownloadExpirationService_Factory and SeasonDownloader_Factory both take DownloadManager as an
 * input. The VODownloadManager requested here itself depends on VODownloaderListener and, through
 * it, on DownloaderLicenseAcquisitionPlayer.
 */
package com.sollevia.mytf1vod.repository.download;

import android.content.Context;

import com.sollevia.mytf1vod.analytics.AnalyticsWrapper;
import com.sollevia.mytf1vod.core.network.ConnectivityStatus;
import com.sollevia.mytf1vod.db.DatabaseManager;
import com.sollevia.mytf1vod.db.DownloadStatusManager;
import com.sollevia.mytf1vod.db.translator.FromDBTranslator;
import com.sollevia.mytf1vod.preferences.services.PreferencesService;
import com.sollevia.mytf1vod.repository.media.MediaRepository;
import com.sollevia.mytf1vod.repository.session.SessionManager;
import com.sollevia.mytf1vod.repository.user.ProgressReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadManager_Factory implements Factory<DownloadManager> {
  private final Provider<MediaRepository> mediaRepositoryProvider;

  /**
   * Resolving this provider can in turn build a VODownloaderListener and a
   * DownloaderLicenseAcquisitionPlayer, going by the constructors called in
   * VODownloadManager_Factory and VODownloaderListener_Factory.
   */
  private final Provider<VODownloadManager> voDownloadManagerProvider;

  private final Provider<DatabaseManager> databaseManagerProvider;

  private final Provider<DownloadStatusManager> downloadStatusManagerProvider;

  private final Provider<ProgressReporter> progressReporterProvider;

  private final Provider<FromDBTranslator> fromDBTranslatorProvider;

  private final Provider<PreferencesService> prefsProvider;

  private final Provider<ConnectivityStatus> connectivityStatusProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsWrapper> analyticsWrapperProvider;

  /**
   * Each parameter is copied into the field of the same name. Nothing is resolved or validated
   * here, so a null provider is accepted silently and only fails later, inside get().
   */
  public DownloadManager_Factory(Provider<MediaRepository> mediaRepositoryProvider,
      Provider<VODownloadManager> voDownloadManagerProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<DownloadStatusManager> downloadStatusManagerProvider,
      Provider<ProgressReporter> progressReporterProvider,
      Provider<FromDBTranslator> fromDBTranslatorProvider,
      Provider<PreferencesService> prefsProvider,
      Provider<ConnectivityStatus> connectivityStatusProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<Context> contextProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider) {
    this.mediaRepositoryProvider = mediaRepositoryProvider;
    this.voDownloadManagerProvider = voDownloadManagerProvider;
    this.databaseManagerProvider = databaseManagerProvider;
    this.downloadStatusManagerProvider = downloadStatusManagerProvider;
    this.progressReporterProvider = progressReporterProvider;
    this.fromDBTranslatorProvider = fromDBTranslatorProvider;
    this.prefsProvider = prefsProvider;
    this.connectivityStatusProvider = connectivityStatusProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.contextProvider = contextProvider;
    this.analyticsWrapperProvider = analyticsWrapperProvider;
  }

  @Override 
  public DownloadManager get() {
    // Each of the eleven providers is queried once per call, left to right, and a new
    // DownloadManager is returned every time. A provider that throws aborts the call before the
    // constructor runs, so no partially built manager escapes.
    return new DownloadManager(mediaRepositoryProvider.get(), voDownloadManagerProvider.get(), databaseManagerProvider.get(), downloadStatusManagerProvider.get(), progressReporterProvider.get(), fromDBTranslatorProvider.get(), prefsProvider.get(), connectivityStatusProvider.get(), sessionManagerProvider.get(), contextProvider.get(), analyticsWrapperProvider.get());
  }

  /**
   * Static counterpart of the constructor. Every parameter is a Provider with a different type
   * argument, and Java generics are invariant, so passing two of them in swapped positions to the
   * constructor fails to compile instead of being wired to the wrong slot.
   */
  public static DownloadManager_Factory create(Provider<MediaRepository> mediaRepositoryProvider,
      Provider<VODownloadManager> voDownloadManagerProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<DownloadStatusManager> downloadStatusManagerProvider,
      Provider<ProgressReporter> progressReporterProvider,
      Provider<FromDBTranslator> fromDBTranslatorProvider,
      Provider<PreferencesService> prefsProvider,
      Provider<ConnectivityStatus> connectivityStatusProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<Context> contextProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider) {
    return new DownloadManager_Factory(mediaRepositoryProvider, voDownloadManagerProvider, databaseManagerProvider, downloadStatusManagerProvider, progressReporterProvider, fromDBTranslatorProvider, prefsProvider, connectivityStatusProvider, sessionManagerProvider, contextProvider, analyticsWrapperProvider);
  }
}
