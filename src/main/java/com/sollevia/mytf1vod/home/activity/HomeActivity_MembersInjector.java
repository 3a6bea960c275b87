/*
 * Fills the dependency fields of an existing HomeActivity instead of constructing one. Twelve
 * providers are stored when the injector is built. On each injectMembers call, one value is pulled
 * from each provider. The first six values go to TF1Activity_MembersInjector, which sets those
 * fields. The remaining six fields are written by the static inject methods in this class. Each of
 * those static methods assigns a single field directly, so it can also be called alone without
 * running the whole injection.
 */
package com.sollevia.mytf1vod.home.activity;

import com.sollevia.mytf1vod.analytics.AnalyticsWrapper;
import com.sollevia.mytf1vod.baseview.TF1BasePresenter;
import com.sollevia.mytf1vod.cast.sender.CastWrapper;
import com.sollevia.mytf1vod.core.TF1Activity_MembersInjector;
import com.sollevia.mytf1vod.core.network.ConnectivityStatus;
import com.sollevia.mytf1vod.core.utils.chrometabs.ChromeCustomTabsHelper;
import com.sollevia.mytf1vod.core.utils.rx.RxHelper;
import com.sollevia.mytf1vod.downloader.variants.ConfirmBottomSheetActivityDelegate;
import com.sollevia.mytf1vod.home.adapters.MyVideosAdapter;
import com.sollevia.mytf1vod.home.adapters.TrailersAdapter;
import com.sollevia.mytf1vod.home.presenter.HomePresenter;
import com.sollevia.mytf1vod.player.utils.ConnectionRestrictionsChecker;
import com.sollevia.mytf1vod.repository.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  /**
   * Providers for the first six fields, which injectMembers passes to TF1Activity_MembersInjector
   * instead of setting them here.
   */
  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ConnectivityStatus> connectivityStatusProvider;

  private final Provider<AnalyticsWrapper> analyticsWrapperProvider;

  private final Provider<TF1BasePresenter> tf1BasePresenterProvider;

  private final Provider<CastWrapper> castWrapperProvider;

  /**
   * Providers for the six fields that this class writes itself through its static inject methods.
   */
  private final Provider<HomePresenter> homePresenterProvider;

  private final Provider<TrailersAdapter> trailersAdapterProvider;

  private final Provider<MyVideosAdapter> myVideosAdapterProvider;

  private final Provider<ConfirmBottomSheetActivityDelegate>
      confirmBottomSheetActivityDelegateProvider;

  private final Provider<ConnectionRestrictionsChecker> connectionRestrictionsCheckerProvider;

  private final Provider<ChromeCustomTabsHelper> chromeCustomTabsHelperProvider;

  /**
   * Only stores the providers; nothing is fetched here, and each provider is first read inside
   * injectMembers.
   */
  public HomeActivity_MembersInjector(
      Provider<RxHelper> rxHelperProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ConnectivityStatus> connectivityStatusProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<TF1BasePresenter> tf1BasePresenterProvider,
      Provider<CastWrapper> castWrapperProvider,
      Provider<HomePresenter> homePresenterProvider,
      Provider<TrailersAdapter> trailersAdapterProvider,
      Provider<MyVideosAdapter> myVideosAdapterProvider,
      Provider<ConfirmBottomSheetActivityDelegate> confirmBottomSheetActivityDelegateProvider,
      Provider<ConnectionRestrictionsChecker> connectionRestrictionsCheckerProvider,
      Provider<ChromeCustomTabsHelper> chromeCustomTabsHelperProvider) {
    this.rxHelperProvider = rxHelperProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.connectivityStatusProvider = connectivityStatusProvider;
    this.analyticsWrapperProvider = analyticsWrapperProvider;
    this.tf1BasePresenterProvider = tf1BasePresenterProvider;
    this.castWrapperProvider = castWrapperProvider;
    this.homePresenterProvider = homePresenterProvider;
    this.trailersAdapterProvider = trailersAdapterProvider;
    this.myVideosAdapterProvider = myVideosAdapterProvider;
    this.confirmBottomSheetActivityDelegateProvider = confirmBottomSheetActivityDelegateProvider;
    this.connectionRestrictionsCheckerProvider = connectionRestrictionsCheckerProvider;
    this.chromeCustomTabsHelperProvider = chromeCustomTabsHelperProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, so callers see only
   * injectMembers, not the constructor or its fields.
   */
  public static MembersInjector<HomeActivity> create(
      Provider<RxHelper> rxHelperProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ConnectivityStatus> connectivityStatusProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<TF1BasePresenter> tf1BasePresenterProvider,
      Provider<CastWrapper> castWrapperProvider,
      Provider<HomePresenter> homePresenterProvider,
      Provider<TrailersAdapter> trailersAdapterProvider,
      Provider<MyVideosAdapter> myVideosAdapterProvider,
      Provider<ConfirmBottomSheetActivityDelegate> confirmBottomSheetActivityDelegateProvider,
      Provider<ConnectionRestrictionsChecker> connectionRestrictionsCheckerProvider,
      Provider<ChromeCustomTabsHelper> chromeCustomTabsHelperProvider) {
    return new HomeActivity_MembersInjector(
        rxHelperProvider,
        sessionManagerProvider,
        connectivityStatusProvider,
        analyticsWrapperProvider,
        tf1BasePresenterProvider,
        castWrapperProvider,
        homePresenterProvider,
        trailersAdapterProvider,
        myVideosAdapterProvider,
        confirmBottomSheetActivityDelegateProvider,
        connectionRestrictionsCheckerProvider,
        chromeCustomTabsHelperProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // Fields handled by TF1Activity_MembersInjector are filled before the fields specific to
    // HomeActivity. Each provider is asked for a value once per call, so injecting a second
    // activity draws a second set of values, which may be shared or new depending on the provider.
    TF1Activity_MembersInjector.injectRxHelper(instance, rxHelperProvider.get());
    TF1Activity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    TF1Activity_MembersInjector.injectConnectivityStatus(
        instance, connectivityStatusProvider.get());
    TF1Activity_MembersInjector.injectAnalyticsWrapper(instance, analyticsWrapperProvider.get());
    TF1Activity_MembersInjector.injectTf1BasePresenter(instance, tf1BasePresenterProvider.get());
    TF1Activity_MembersInjector.injectCastWrapper(instance, castWrapperProvider.get());
    // The HomeActivity-specific fields are set next through the static setters below, which assign
    // whatever the provider returns, including null, with no check.
    injectHomePresenter(instance, homePresenterProvider.get());
    injectTrailersAdapter(instance, trailersAdapterProvider.get());
    injectMyVideosAdapter(instance, myVideosAdapterProvider.get());
    injectConfirmBottomSheetActivityDelegate(
        instance, confirmBottomSheetActivityDelegateProvider.get());
    injectConnectionRestrictionsChecker(instance, connectionRestrictionsCheckerProvider.get());
    injectChromeCustomTabsHelper(instance, chromeCustomTabsHelperProvider.get());
  }

  /**
   * Writes the field directly, so homePresenter must not be private in HomeActivity and must be
   * reachable from this package.
   */
  public static void injectHomePresenter(HomeActivity instance, HomePresenter homePresenter) {
    instance.homePresenter = homePresenter;
  }

  public static void injectTrailersAdapter(
      HomeActivity instance, TrailersAdapter trailersAdapter) {
    instance.trailersAdapter = trailersAdapter;
  }

  public static void injectMyVideosAdapter(
      HomeActivity instance, MyVideosAdapter myVideosAdapter) {
    instance.myVideosAdapter = myVideosAdapter;
  }

  /**
   * Overwrites any delegate already in the field, so calling it twice keeps only the last value.
   */
  public static void injectConfirmBottomSheetActivityDelegate(
      HomeActivity instance,
      ConfirmBottomSheetActivityDelegate confirmBottomSheetActivityDelegate) {
    instance.confirmBottomSheetActivityDelegate = confirmBottomSheetActivityDelegate;
  }

  public static void injectConnectionRestrictionsChecker(
      HomeActivity instance, ConnectionRestrictionsChecker connectionRestrictionsChecker) {
    instance.connectionRestrictionsChecker = connectionRestrictionsChecker;
  }

  /**
   * Like the other setters, this can set just this field without running injectMembers.
   */
  public static void injectChromeCustomTabsHelper(
      HomeActivity instance, ChromeCustomTabsHelper chromeCustomTabsHelper) {
    instance.chromeCustomTabsHelper = chromeCustomTabsHelper;
  }
}
