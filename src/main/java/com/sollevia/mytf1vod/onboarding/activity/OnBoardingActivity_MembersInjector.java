/*
 * Completes an existing OnBoardingActivity by writing eight dependencies into it from providers.
 * injectMembers first passes six of them through the static setters of
 * TF1Activity_MembersInjector: RxHelper, SessionManager, ConnectivityStatus, AnalyticsWrapper,
 * TF1BasePresenter and CastWrapper. It then assigns the activity's own PreferencesService and
 * ChromeCustomTabsHelper fields directly. The static inject methods here cover only those last two
 * fields, for callers that already hold the values.
 */
package com.sollevia.mytf1vod.onboarding.activity;

import com.sollevia.mytf1vod.analytics.AnalyticsWrapper;
import com.sollevia.mytf1vod.baseview.TF1BasePresenter;
import com.sollevia.mytf1vod.cast.sender.CastWrapper;
import com.sollevia.mytf1vod.core.TF1Activity_MembersInjector;
import com.sollevia.mytf1vod.core.network.ConnectivityStatus;
import com.sollevia.mytf1vod.core.utils.chrometabs.ChromeCustomTabsHelper;
import com.sollevia.mytf1vod.core.utils.rx.RxHelper;
import com.sollevia.mytf1vod.preferences.services.PreferencesService;
import com.sollevia.mytf1vod.repository.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnBoardingActivity_MembersInjector implements MembersInjector<OnBoardingActivity> {
  /**
   * There is one final provider per injected dependency. The constructor and create take them in
   * the same order as these fields, which is also the order in which injectMembers reads them.
   */
  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ConnectivityStatus> connectivityStatusProvider;

  private final Provider<AnalyticsWrapper> analyticsWrapperProvider;

  private final Provider<TF1BasePresenter> tf1BasePresenterProvider;

  private final Provider<CastWrapper> castWrapperProvider;

  private final Provider<PreferencesService> preferencesServiceProvider;

  private final Provider<ChromeCustomTabsHelper> chromeCustomTabsHelperProvider;

  public OnBoardingActivity_MembersInjector(
      Provider<RxHelper> rxHelperProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ConnectivityStatus> connectivityStatusProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<TF1BasePresenter> tf1BasePresenterProvider,
      Provider<CastWrapper> castWrapperProvider,
      Provider<PreferencesService> preferencesServiceProvider,
      Provider<ChromeCustomTabsHelper> chromeCustomTabsHelperProvider) {
    // No provider is called here, so building the injector fetches nothing. A null provider shows
    // up only as a NullPointerException inside injectMembers.
    this.rxHelperProvider = rxHelperProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.connectivityStatusProvider = connectivityStatusProvider;
    this.analyticsWrapperProvider = analyticsWrapperProvider;
    this.tf1BasePresenterProvider = tf1BasePresenterProvider;
    this.castWrapperProvider = castWrapperProvider;
    this.preferencesServiceProvider = preferencesServiceProvider;
    this.chromeCustomTabsHelperProvider = chromeCustomTabsHelperProvider;
  }

  public static MembersInjector<OnBoardingActivity> create(
      Provider<RxHelper> rxHelperProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ConnectivityStatus> connectivityStatusProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<TF1BasePresenter> tf1BasePresenterProvider,
      Provider<CastWrapper> castWrapperProvider,
      Provider<PreferencesService> preferencesServiceProvider,
      Provider<ChromeCustomTabsHelper> chromeCustomTabsHelperProvider) {
    // Returns the MembersInjector interface rather than the concrete class, so callers see only
    // injectMembers.
    return new OnBoardingActivity_MembersInjector(
        rxHelperProvider,
        sessionManagerProvider,
        connectivityStatusProvider,
        analyticsWrapperProvider,
        tf1BasePresenterProvider,
        castWrapperProvider,
        preferencesServiceProvider,
        chromeCustomTabsHelperProvider);
  }

  @Override
  public void injectMembers(OnBoardingActivity instance) {
    // The six base dependencies are set before the activity's own fields. Each setter receives a
    // value fetched at that moment, so a second injectMembers call replaces every field with
    // whatever the providers return the second time.
    TF1Activity_MembersInjector.injectRxHelper(instance, rxHelperProvider.get());
    TF1Activity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    TF1Activity_MembersInjector.injectConnectivityStatus(instance, connectivityStatusProvider.get());
    TF1Activity_MembersInjector.injectAnalyticsWrapper(instance, analyticsWrapperProvider.get());
    TF1Activity_MembersInjector.injectTf1BasePresenter(instance, tf1BasePresenterProvider.get());
    TF1Activity_MembersInjector.injectCastWrapper(instance, castWrapperProvider.get());
    // Direct assignment means preferencesService and chromeCustomTabsHelper must stay non-private
    // fields reachable from this package.
    instance.preferencesService = preferencesServiceProvider.get();
    instance.chromeCustomTabsHelper = chromeCustomTabsHelperProvider.get();
  }

  /**
   * Sets only this field from a caller-supplied value, skipping every provider and all base-class
   * dependencies.
   */
  public static void injectPreferencesService(
      OnBoardingActivity instance, PreferencesService preferencesService) {
    instance.preferencesService = preferencesService;
  }

  /**
   * Follows the same single-field pattern as injectPreferencesService, for the
   * ChromeCustomTabsHelper.
   */
  public static void injectChromeCustomTabsHelper(
      OnBoardingActivity instance,
      ChromeCustomTabsHelper chromeCustomTabsHelper) {
    instance.chromeCustomTabsHelper = chromeCustomTabsHelper;
  }
}
