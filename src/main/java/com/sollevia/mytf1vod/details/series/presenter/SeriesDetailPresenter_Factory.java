/*
 * Builds a SeriesDetailPresenter through its constructor from eight stored providers. Each get()
 * asks every provider for a value and passes the results, in a fixed order, to a new presenter.
 * Nothing is cached here, so every call yields a distinct presenter, while the dependencies
 * themselves may be shared or fresh depending on their providers. Because Factory is itself a
 * Provider, this object can be handed to anything that expects a Provider<SeriesDetailPresenter>.
 */
package com.sollevia.mytf1vod.details.series.presenter;

import android.content.Context;

import com.sollevia.mytf1vod.analytics.AnalyticsWrapper;
import com.sollevia.mytf1vod.cast.sender.CastWrapper;
import com.sollevia.mytf1vod.core.utils.rx.RxHelper;
import com.sollevia.mytf1vod.db.DatabaseManager;
import com.sollevia.mytf1vod.db.DownloadStatusManager;
import com.sollevia.mytf1vod.player.utils.ConnectionRestrictionsChecker;
import com.sollevia.mytf1vod.repository.user.model.Ownership;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeriesDetailPresenter_Factory implements Factory<SeriesDetailPresenter> {
  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<ConnectionRestrictionsChecker> connectionRestrictionsCheckerProvider;

  private final Provider<Ownership> ownershipProvider;

  /**
   * Supplies the Context passed as the fourth constructor argument.
   */
  private final Provider<Context> activityProvider;

  private final Provider<CastWrapper> castWrapperProvider;

  private final Provider<DownloadStatusManager> downloadStatusManagerProvider;

  private final Provider<AnalyticsWrapper> analyticsWrapperProvider;

  private final Provider<DatabaseManager> databaseManagerProvider;

  public SeriesDetailPresenter_Factory(
      Provider<RxHelper> rxHelperProvider,
      Provider<ConnectionRestrictionsChecker> connectionRestrictionsCheckerProvider,
      Provider<Ownership> ownershipProvider,
      Provider<Context> activityProvider,
      Provider<CastWrapper> castWrapperProvider,
      Provider<DownloadStatusManager> downloadStatusManagerProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<DatabaseManager> databaseManagerProvider) {
    this.rxHelperProvider = rxHelperProvider;
    this.connectionRestrictionsCheckerProvider = connectionRestrictionsCheckerProvider;
    this.ownershipProvider = ownershipProvider;
    this.activityProvider = activityProvider;
    this.castWrapperProvider = castWrapperProvider;
    this.downloadStatusManagerProvider = downloadStatusManagerProvider;
    this.analyticsWrapperProvider = analyticsWrapperProvider;
    this.databaseManagerProvider = databaseManagerProvider;
  }

  /**
   * Arguments must follow the order of the presenter constructor's parameters. All eight types
   * differ, so a reordering fails to compile. If a provider throws, construction aborts and no
   * presenter is returned.
   */
  @Override
  public SeriesDetailPresenter get() {
    return new SeriesDetailPresenter(rxHelperProvider.get(), connectionRestrictionsCheckerProvider.get(), ownershipProvider.get(), activityProvider.get(), castWrapperProvider.get(), downloadStatusManagerProvider.get(), analyticsWrapperProvider.get(), databaseManagerProvider.get());
  }

  /**
   * Static shortcut for the constructor that returns the concrete factory type.
   */
  public static SeriesDetailPresenter_Factory create(
      Provider<RxHelper> rxHelperProvider,
      Provider<ConnectionRestrictionsChecker> connectionRestrictionsCheckerProvider,
      Provider<Ownership> ownershipProvider,
      Provider<Context> activityProvider,
      Provider<CastWrapper> castWrapperProvider,
      Provider<DownloadStatusManager> downloadStatusManagerProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<DatabaseManager> databaseManagerProvider) {
    return new SeriesDetailPresenter_Factory(rxHelperProvider, connectionRestrictionsCheckerProvider, ownershipProvider, activityProvider, castWrapperProvider, downloadStatusManagerProvider, analyticsWrapperProvider, databaseManagerProvider);
  }
}
