/*
 * Fills the injected fields of a FilmDetailActivity from eleven providers held since construction.
 * injectMembers pulls one value from each provider and passes them on in three groups. Six go
 * through TF1Activity_MembersInjector's static setters, four through
 * BaseDetailActivity_MembersInjector's, and the last through this class's own injectPresenter. The
 * providers are final and never replaced, so one injector can serve many activity instances,
 * asking the providers again on every call.
 */
package com.sollevia.mytf1vod.details.film.view;

import com.sollevia.mytf1vod.analytics.AnalyticsWrapper;
import com.sollevia.mytf1vod.baseview.TF1BasePresenter;
import com.sollevia.mytf1vod.cast.sender.CastWrapper;
import com.sollevia.mytf1vod.core.TF1Activity_MembersInjector;
import com.sollevia.mytf1vod.core.network.ConnectivityStatus;
import com.sollevia.mytf1vod.core.utils.image.ImageResolutionPicker;
import com.sollevia.mytf1vod.core.utils.rx.RxHelper;
import com.sollevia.mytf1vod.db.DatabaseManager;
import com.sollevia.mytf1vod.details.core.views.BaseDetailActivity_MembersInjector;
import com.sollevia.mytf1vod.details.film.presenter.FilmDetailPresenter;
import com.sollevia.mytf1vod.downloader.variants.ConfirmBottomSheetActivityDelegate;
import com.sollevia.mytf1vod.downloader.variants.DownloaderVariantsActivityDelegate;
import com.sollevia.mytf1vod.repository.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FilmDetailActivity_MembersInjector implements MembersInjector<FilmDetailActivity> {
  /**
   * Providers are stored rather than their values, so nothing is resolved until injectMembers
   * runs. The constructor only copies references and does no null checks.
   */
  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ConnectivityStatus> connectivityStatusProvider;

  private final Provider<AnalyticsWrapper> analyticsWrapperProvider;

  private final Provider<TF1BasePresenter> tf1BasePresenterProvider;

  private final Provider<CastWrapper> castWrapperProvider;

  private final Provider<DownloaderVariantsActivityDelegate> downloadVariantsDelegateProvider;

  private final Provider<ConfirmBottomSheetActivityDelegate> confirmBottomSheetActivityDelegateProvider;

  private final Provider<ImageResolutionPicker> imageResolutionPickerProvider;

  private final Provider<DatabaseManager> databaseManagerProvider;

  private final Provider<FilmDetailPresenter> presenterProvider;

  /**
   * Parameter order must match create and the call inside it. All eleven parameters have different
   * types, so a swapped argument fails to compile instead of wiring the wrong dependency.
   */
  public FilmDetailActivity_MembersInjector(
      Provider<RxHelper> rxHelperProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ConnectivityStatus> connectivityStatusProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<TF1BasePresenter> tf1BasePresenterProvider,
      Provider<CastWrapper> castWrapperProvider,
      Provider<DownloaderVariantsActivityDelegate> downloadVariantsDelegateProvider,
      Provider<ConfirmBottomSheetActivityDelegate> confirmBottomSheetActivityDelegateProvider,
      Provider<ImageResolutionPicker> imageResolutionPickerProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<FilmDetailPresenter> presenterProvider) {
    this.rxHelperProvider = rxHelperProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.connectivityStatusProvider = connectivityStatusProvider;
    this.analyticsWrapperProvider = analyticsWrapperProvider;
    this.tf1BasePresenterProvider = tf1BasePresenterProvider;
    this.castWrapperProvider = castWrapperProvider;
    this.downloadVariantsDelegateProvider = downloadVariantsDelegateProvider;
    this.confirmBottomSheetActivityDelegateProvider = confirmBottomSheetActivityDelegateProvider;
    this.imageResolutionPickerProvider = imageResolutionPickerProvider;
    this.databaseManagerProvider = databaseManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static entry point that wraps the constructor and returns the object as the MembersInjector
   * interface, so callers depend only on injectMembers.
   */
  public static MembersInjector<FilmDetailActivity> create(
      Provider<RxHelper> rxHelperProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ConnectivityStatus> connectivityStatusProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<TF1BasePresenter> tf1BasePresenterProvider,
      Provider<CastWrapper> castWrapperProvider,
      Provider<DownloaderVariantsActivityDelegate> downloadVariantsDelegateProvider,
      Provider<ConfirmBottomSheetActivityDelegate> confirmBottomSheetActivityDelegateProvider,
      Provider<ImageResolutionPicker> imageResolutionPickerProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<FilmDetailPresenter> presenterProvider) {
    return new FilmDetailActivity_MembersInjector(rxHelperProvider, sessionManagerProvider, connectivityStatusProvider, analyticsWrapperProvider, tf1BasePresenterProvider, castWrapperProvider, downloadVariantsDelegateProvider, confirmBottomSheetActivityDelegateProvider, imageResolutionPickerProvider, databaseManagerProvider, presenterProvider);
  }

  /**
   * Calls get() once on each provider per injection, in this order: the TF1Activity-level fields
   * first, then the BaseDetailActivity-level ones, then presenter. If a provider throws, injection
   * stops partway and the fields after it stay unset.
   */
  @Override
  public void injectMembers(FilmDetailActivity instance) {
    TF1Activity_MembersInjector.injectRxHelper(instance, rxHelperProvider.get());
    TF1Activity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    TF1Activity_MembersInjector.injectConnectivityStatus(instance, connectivityStatusProvider.get());
    TF1Activity_MembersInjector.injectAnalyticsWrapper(instance, analyticsWrapperProvider.get());
    TF1Activity_MembersInjector.injectTf1BasePresenter(instance, tf1BasePresenterProvider.get());
    TF1Activity_MembersInjector.injectCastWrapper(instance, castWrapperProvider.get());
    // These four values go through the BaseDetailActivity injector's setters rather than being
    // assigned here.
    BaseDetailActivity_MembersInjector.injectDownloadVariantsDelegate(instance, downloadVariantsDelegateProvider.get());
    BaseDetailActivity_MembersInjector.injectConfirmBottomSheetActivityDelegate(instance, confirmBottomSheetActivityDelegateProvider.get());
    BaseDetailActivity_MembersInjector.injectImageResolutionPicker(instance, imageResolutionPickerProvider.get());
    BaseDetailActivity_MembersInjector.injectDatabaseManager(instance, databaseManagerProvider.get());
    // The presenter is the only field this class assigns itself.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, so presenter must stay non-private and visible from this package.
   * Because the method is public and static, code that holds a FilmDetailActivity can set this one
   * field without building the whole injector. A null instance throws NullPointerException, and a
   * null presenter is stored unchanged.
   */
  public static void injectPresenter(FilmDetailActivity instance, FilmDetailPresenter presenter) {
    instance.presenter = presenter;
  }
}
