/*
 * Builds FilmDetailPresenter objects from seven providers. The constructor and create only store
 * the providers, so nothing is resolved until get. get asks every provider once and passes the
 * results by position to the presenter's constructor. Each get therefore yields a new presenter,
 * while the dependencies inside it are new or shared according to each provider's own scope.
 */
package com.sollevia.mytf1vod.details.film.presenter;

import android.content.Context;

import com.sollevia.mytf1vod.analytics.AnalyticsWrapper;
import com.sollevia.mytf1vod.cast.sender.CastWrapper;
import com.sollevia.mytf1vod.core.utils.rx.RxHelper;
import com.sollevia.mytf1vod.db.DownloadStatusManager;
import com.sollevia.mytf1vod.player.utils.ConnectionRestrictionsChecker;
import com.sollevia.mytf1vod.repository.user.model.Ownership;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilmDetailPresenter_Factory implements Factory<FilmDetailPresenter> {
  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<ConnectionRestrictionsChecker> connectionRestrictionsCheckerProvider;

  private final Provider<Ownership> ownershipProvider;

  /**
   * Typed as a plain Context although named for an activity; whichever Context is bound is what
   * the presenter receives in fourth position.
   */
  private final Provider<Context> activityProvider;

  private final Provider<CastWrapper> castWrapperProvider;

  private final Provider<DownloadStatusManager> downloadStatusManagerProvider;

  private final Provider<AnalyticsWrapper> analyticsWrapperProvider;

  public FilmDetailPresenter_Factory(Provider<RxHelper> rxHelperProvider,
      Provider<ConnectionRestrictionsChecker> connectionRestrictionsCheckerProvider,
      Provider<Ownership> ownershipProvider, Provider<Context> activityProvider,
      Provider<CastWrapper> castWrapperProvider,
      Provider<DownloadStatusManager> downloadStatusManagerProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider) {
    this.rxHelperProvider = rxHelperProvider;
    this.connectionRestrictionsCheckerProvider = connectionRestrictionsCheckerProvider;
    this.ownershipProvider = ownershipProvider;
    this.activityProvider = activityProvider;
    this.castWrapperProvider = castWrapperProvider;
    this.downloadStatusManagerProvider = downloadStatusManagerProvider;
    this.analyticsWrapperProvider = analyticsWrapperProvider;
  }

  @Override
  public FilmDetailPresenter get() {
    // Arguments follow the presenter's constructor order, and the providers are called left to
    // right. A throwing provider therefore prevents construction and leaves the later providers
    // unasked.
    return new FilmDetailPresenter(rxHelperProvider.get(), connectionRestrictionsCheckerProvider.get(), ownershipProvider.get(), activityProvider.get(), castWrapperProvider.get(), downloadStatusManagerProvider.get(), analyticsWrapperProvider.get());
  }

  public static FilmDetailPresenter_Factory create(Provider<RxHelper> rxHelperProvider,
      Provider<ConnectionRestrictionsChecker> connectionRestrictionsCheckerProvider,
      Provider<Ownership> ownershipProvider, Provider<Context> activityProvider,
      Provider<CastWrapper> castWrapperProvider,
      Provider<DownloadStatusManager> downloadStatusManagerProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider) {
    // No caching: each call makes a separate factory over the same providers.
    return new FilmDetailPresenter_Factory(rxHelperProvider, connectionRestrictionsCheckerProvider, ownershipProvider, activityProvider, castWrapperProvider, downloadStatusManagerProvider, analyticsWrapperProvider);
  }
}
