/*
 * Fills the injectable fields of a BaseDetailActivity from ten providers. injectMembers first sets
 * the six base-class fields through TF1Activity_MembersInjector, then the four detail-screen
 * fields through the static setters below. It calls each provider's get once per pass. The static
 * setters write the activity's fields directly, so they can also be used alone to set a single
 * field. The injector holds only providers, so whether each value is shared or new is decided by
 * the providers it was built with.
 */
package com.sollevia.mytf1vod.details.core.views;

import com.sollevia.mytf1vod.analytics.AnalyticsWrapper;
import com.sollevia.mytf1vod.baseview.TF1BasePresenter;
import com.sollevia.mytf1vod.cast.sender.CastWrapper;
import com.sollevia.mytf1vod.core.TF1Activity_MembersInjector;
import com.sollevia.mytf1vod.core.network.ConnectivityStatus;
import com.sollevia.mytf1vod.core.utils.image.ImageResolutionPicker;
import com.sollevia.mytf1vod.core.utils.rx.RxHelper;
import com.sollevia.mytf1vod.db.DatabaseManager;
import com.sollevia.mytf1vod.downloader.variants.ConfirmBottomSheetActivityDelegate;
import com.sollevia.mytf1vod.downloader.variants.DownloaderVariantsActivityDelegate;
import com.sollevia.mytf1vod.repository.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseDetailActivity_MembersInjector implements MembersInjector<BaseDetailActivity> {
  /**
   * Providers are stored, not their values, so nothing is resolved until injectMembers runs.
   */
  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ConnectivityStatus> connectivityStatusProvider;

  private final Provider<AnalyticsWrapper> analyticsWrapperProvider;

  private final Provider<TF1BasePresenter> tf1BasePresenterProvider;

  private final Provider<CastWrapper> castWrapperProvider;

  /**
   * This provider and the next three feed the fields written by this class's own static setters
   * rather than by TF1Activity_MembersInjector.
   */
  private final Provider<DownloaderVariantsActivityDelegate> downloadVariantsDelegateProvider;

  private final Provider<ConfirmBottomSheetActivityDelegate> confirmBottomSheetActivityDelegateProvider;

  private final Provider<ImageResolutionPicker> imageResolutionPickerProvider;

  private final Provider<DatabaseManager> databaseManagerProvider;

  /**
   * Parameter order matches create and the field list; every parameter has a distinct type, so a
   * misplaced argument fails to compile.
   */
  public BaseDetailActivity_MembersInjector(Provider<RxHelper> rxHelperProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ConnectivityStatus> connectivityStatusProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<TF1BasePresenter> tf1BasePresenterProvider,
      Provider<CastWrapper> castWrapperProvider,
      Provider<DownloaderVariantsActivityDelegate> downloadVariantsDelegateProvider,
      Provider<ConfirmBottomSheetActivityDelegate> confirmBottomSheetActivityDelegateProvider,
      Provider<ImageResolutionPicker> imageResolutionPickerProvider,
      Provider<DatabaseManager> databaseManagerProvider) {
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
  }

  /**
   * Returns a new injector on each call, typed as the MembersInjector interface.
   */
  public static MembersInjector<BaseDetailActivity> create(Provider<RxHelper> rxHelperProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ConnectivityStatus> connectivityStatusProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<TF1BasePresenter> tf1BasePresenterProvider,
      Provider<CastWrapper> castWrapperProvider,
      Provider<DownloaderVariantsActivityDelegate> downloadVariantsDelegateProvider,
      Provider<ConfirmBottomSheetActivityDelegate> confirmBottomSheetActivityDelegateProvider,
      Provider<ImageResolutionPicker> imageResolutionPickerProvider,
      Provider<DatabaseManager> databaseManagerProvider) {
    return new BaseDetailActivity_MembersInjector(rxHelperProvider, sessionManagerProvider, connectivityStatusProvider, analyticsWrapperProvider, tf1BasePresenterProvider, castWrapperProvider, downloadVariantsDelegateProvider, confirmBottomSheetActivityDelegateProvider, imageResolutionPickerProvider, databaseManagerProvider);
  }

  @Override
  public void injectMembers(BaseDetailActivity instance) {
    // Base fields go first, then the four detail fields; if any provider's get throws, injection
    // stops there and every later field stays unset.
    TF1Activity_MembersInjector.injectRxHelper(instance, rxHelperProvider.get());
    TF1Activity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    TF1Activity_MembersInjector.injectConnectivityStatus(instance, connectivityStatusProvider.get());
    TF1Activity_MembersInjector.injectAnalyticsWrapper(instance, analyticsWrapperProvider.get());
    TF1Activity_MembersInjector.injectTf1BasePresenter(instance, tf1BasePresenterProvider.get());
    TF1Activity_MembersInjector.injectCastWrapper(instance, castWrapperProvider.get());
    // Each get below is invoked once, so a provider that creates new objects yields one fresh
    // instance per injected activity.
    injectDownloadVariantsDelegate(instance, downloadVariantsDelegateProvider.get());
    injectConfirmBottomSheetActivityDelegate(instance, confirmBottomSheetActivityDelegateProvider.get());
    injectImageResolutionPicker(instance, imageResolutionPickerProvider.get());
    injectDatabaseManager(instance, databaseManagerProvider.get());
  }

  /**
   * Plain field write with no null check; a null delegate is stored as is.
   */
  public static void injectDownloadVariantsDelegate(BaseDetailActivity instance,
      DownloaderVariantsActivityDelegate downloadVariantsDelegate) {
    instance.downloadVariantsDelegate = downloadVariantsDelegate;
  }

  public static void injectConfirmBottomSheetActivityDelegate(BaseDetailActivity instance,
      ConfirmBottomSheetActivityDelegate confirmBottomSheetActivityDelegate) {
    instance.confirmBottomSheetActivityDelegate = confirmBottomSheetActivityDelegate;
  }

  /**
   * Usable on its own to set just the picker without resolving the other nine providers.
   */
  public static void injectImageResolutionPicker(BaseDetailActivity instance,
      ImageResolutionPicker imageResolutionPicker) {
    instance.imageResolutionPicker = imageResolutionPicker;
  }

  public static void injectDatabaseManager(BaseDetailActivity instance,
      DatabaseManager databaseManager) {
    // Like the other setters, overwrites any value already in the field, so calling it after
    // injectMembers replaces the injected manager.
    instance.databaseManager = databaseManager;
  }
}
