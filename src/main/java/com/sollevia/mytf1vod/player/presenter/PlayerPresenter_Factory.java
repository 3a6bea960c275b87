/*
 * Builds PlayerPresenter instances by constructor injection for Dagger. The fourteen providers
 * passed at construction are stored as they are. Each get() call asks every one of them for a
 * value and passes the results by position to the PlayerPresenter constructor. This factory caches
 * nothing, so every get() constructs a new presenter. Its dependencies are shared or fresh
 * according to how each provider is scoped. create is a static shortcut to the constructor.
 */
package com.sollevia.mytf1vod.player.presenter;

import android.content.Context;

import com.sollevia.mytf1vod.analytics.AnalyticsWrapper;
import com.sollevia.mytf1vod.cast.sender.CastControlService;
import com.sollevia.mytf1vod.cast.sender.CastWrapper;
import com.sollevia.mytf1vod.core.network.ConnectivityStatus;
import com.sollevia.mytf1vod.core.utils.rx.RxHelper;
import com.sollevia.mytf1vod.db.DatabaseManager;
import com.sollevia.mytf1vod.db.DownloadStatusManager;
import com.sollevia.mytf1vod.player.utils.PlayerWrapper;
import com.sollevia.mytf1vod.preferences.services.PreferencesService;
import com.sollevia.mytf1vod.repository.download.DownloaderLicenseAcquisitionPlayer;
import com.sollevia.mytf1vod.repository.media.MediaRepository;
import com.sollevia.mytf1vod.repository.session.SessionManager;
import com.sollevia.mytf1vod.repository.user.ProgressReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerPresenter_Factory implements Factory<PlayerPresenter> {
  /**
   * These fields mirror the constructor parameters one for one. Only get() reads them, and only
   * when a presenter is built, so creating the factory resolves no dependency.
   */
  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<MediaRepository> mediaRepositoryProvider;

  private final Provider<PlayerWrapper> playerWrapperProvider;

  private final Provider<ProgressReporter> progressReporterProvider;

  private final Provider<ConnectivityStatus> connectivityStatusProvider;

  private final Provider<DownloadStatusManager> downloadStatusManagerProvider;

  private final Provider<DatabaseManager> databaseManagerProvider;

  private final Provider<CastWrapper> castWrapperProvider;

  /**
   * This provider supplies the PreferencesService that get() passes as the ninth constructor
   * argument.
   */
  private final Provider<PreferencesService> prefsProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<CastControlService> castControlServiceProvider;

  /**
   * The Context is obtained from the graph like every other dependency, so which Context the
   * presenter receives is decided by its binding, not here.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsWrapper> analyticsWrapperProvider;

  private final Provider<DownloaderLicenseAcquisitionPlayer> downloaderLicenseAcquisitionPlayerProvider;

  public PlayerPresenter_Factory(
      Provider<RxHelper> rxHelperProvider,
      Provider<MediaRepository> mediaRepositoryProvider,
      Provider<PlayerWrapper> playerWrapperProvider,
      Provider<ProgressReporter> progressReporterProvider,
      Provider<ConnectivityStatus> connectivityStatusProvider,
      Provider<DownloadStatusManager> downloadStatusManagerProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<CastWrapper> castWrapperProvider,
      Provider<PreferencesService> prefsProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CastControlService> castControlServiceProvider,
      Provider<Context> contextProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<DownloaderLicenseAcquisitionPlayer> downloaderLicenseAcquisitionPlayerProvider) {
    this.rxHelperProvider = rxHelperProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
    this.playerWrapperProvider = playerWrapperProvider;
    this.progressReporterProvider = progressReporterProvider;
    this.connectivityStatusProvider = connectivityStatusProvider;
    this.downloadStatusManagerProvider = downloadStatusManagerProvider;
    this.databaseManagerProvider = databaseManagerProvider;
    this.castWrapperProvider = castWrapperProvider;
    this.prefsProvider = prefsProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.castControlServiceProvider = castControlServiceProvider;
    this.contextProvider = contextProvider;
    this.analyticsWrapperProvider = analyticsWrapperProvider;
    this.downloaderLicenseAcquisitionPlayerProvider = downloaderLicenseAcquisitionPlayerProvider;
  }

  @Override
  public PlayerPresenter get() {
    // Arguments are positional and follow PlayerPresenter's constructor order. Since all fourteen
    // types differ, a mismatch fails to compile instead of sending a value to the wrong parameter.
    // Java evaluates the arguments left to right. If one provider throws, no presenter is built
    // and the values already obtained are never used, although any side effects of obtaining them
    // remain.
    return new PlayerPresenter(rxHelperProvider.get(), mediaRepositoryProvider.get(), playerWrapperProvider.get(), progressReporterProvider.get(), connectivityStatusProvider.get(), downloadStatusManagerProvider.get(), databaseManagerProvider.get(), castWrapperProvider.get(), prefsProvider.get(), sessionManagerProvider.get(), castControlServiceProvider.get(), contextProvider.get(), analyticsWrapperProvider.get(), downloaderLicenseAcquisitionPlayerProvider.get());
  }

  /**
   * This is a static alternative to the constructor with the same parameter order. It returns the
   * concrete factory type and calls no provider until get() runs.
   */
  public static PlayerPresenter_Factory create(Provider<RxHelper> rxHelperProvider,
      Provider<MediaRepository> mediaRepositoryProvider,
      Provider<PlayerWrapper> playerWrapperProvider,
      Provider<ProgressReporter> progressReporterProvider,
      Provider<ConnectivityStatus> connectivityStatusProvider,
      Provider<DownloadStatusManager> downloadStatusManagerProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<CastWrapper> castWrapperProvider,
      Provider<PreferencesService> prefsProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CastControlService> castControlServiceProvider, Provider<Context> contextProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<DownloaderLicenseAcquisitionPlayer> downloaderLicenseAcquisitionPlayerProvider) {
    return new PlayerPresenter_Factory(rxHelperProvider, mediaRepositoryProvider, playerWrapperProvider, progressReporterProvider, connectivityStatusProvider, downloadStatusManagerProvider, databaseManagerProvider, castWrapperProvider, prefsProvider, sessionManagerProvider, castControlServiceProvider, contextProvider, analyticsWrapperProvider, downloaderLicenseAcquisitionPlayerProvider);
  }
}
