/*
 * Injects nine dependencies into a SplashActivity. Six are fields of the shared activity base and
 * are set through TF1Activity_MembersInjector. The other three (presenter, update helper, login
 * helper) belong to SplashActivity and are assigned by this class's static setters. All providers
 * are stored at construction, and each is queried once per injectMembers call. An activity
 * therefore receives its base fields first and its own fields afterwards, in a fixed order.
 */
package com.sollevia.mytf1vod.splash.view;

import com.sollevia.mytf1vod.analytics.AnalyticsWrapper;
import com.sollevia.mytf1vod.baseview.TF1BasePresenter;
import com.sollevia.mytf1vod.cast.sender.CastWrapper;
import com.sollevia.mytf1vod.core.TF1Activity_MembersInjector;
import com.sollevia.mytf1vod.core.network.ConnectivityStatus;
import com.sollevia.mytf1vod.core.update.UpdateHelper;
import com.sollevia.mytf1vod.core.utils.rx.RxHelper;
import com.sollevia.mytf1vod.repository.session.SessionManager;
import com.sollevia.mytf1vod.repository.session.helper.LoginHelper;
import com.sollevia.mytf1vod.splash.presenter.SplashPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ConnectivityStatus> connectivityStatusProvider;

  private final Provider<AnalyticsWrapper> analyticsWrapperProvider;

  /**
   * Supplies the base activity's presenter, which is separate from the splash-specific
   * presenterProvider. An injected activity ends up holding both presenters.
   */
  private final Provider<TF1BasePresenter> tf1BasePresenterProvider;

  private final Provider<CastWrapper> castWrapperProvider;

  private final Provider<SplashPresenter> presenterProvider;

  private final Provider<UpdateHelper> updateHelperProvider;

  /**
   * SplashPresenter also takes a LoginHelper in its constructor, so the activity and its presenter
   * each draw one from a provider. Whether they get the same instance depends on scoping.
   */
  private final Provider<LoginHelper> loginHelperProvider;

  public SplashActivity_MembersInjector(Provider<RxHelper> rxHelperProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ConnectivityStatus> connectivityStatusProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<TF1BasePresenter> tf1BasePresenterProvider,
      Provider<CastWrapper> castWrapperProvider, Provider<SplashPresenter> presenterProvider,
      Provider<UpdateHelper> updateHelperProvider, Provider<LoginHelper> loginHelperProvider) {
    this.rxHelperProvider = rxHelperProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.connectivityStatusProvider = connectivityStatusProvider;
    this.analyticsWrapperProvider = analyticsWrapperProvider;
    this.tf1BasePresenterProvider = tf1BasePresenterProvider;
    this.castWrapperProvider = castWrapperProvider;
    this.presenterProvider = presenterProvider;
    this.updateHelperProvider = updateHelperProvider;
    this.loginHelperProvider = loginHelperProvider;
  }

  /**
   * Same as the constructor. No argument is checked, so a null provider only fails during
   * injectMembers.
   */
  public static MembersInjector<SplashActivity> create(Provider<RxHelper> rxHelperProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ConnectivityStatus> connectivityStatusProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<TF1BasePresenter> tf1BasePresenterProvider,
      Provider<CastWrapper> castWrapperProvider, Provider<SplashPresenter> presenterProvider,
      Provider<UpdateHelper> updateHelperProvider, Provider<LoginHelper> loginHelperProvider) {
    return new SplashActivity_MembersInjector(rxHelperProvider, sessionManagerProvider, connectivityStatusProvider, analyticsWrapperProvider, tf1BasePresenterProvider, castWrapperProvider, presenterProvider, updateHelperProvider, loginHelperProvider);
  }

  /**
   * Base-class members are set before subclass members. If any provider's get() throws, the fields
   * assigned earlier keep their values and the later ones stay unset.
   */
  @Override
  public void injectMembers(SplashActivity instance) {
    TF1Activity_MembersInjector.injectRxHelper(instance, rxHelperProvider.get());
    TF1Activity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    TF1Activity_MembersInjector.injectConnectivityStatus(instance, connectivityStatusProvider.get());
    TF1Activity_MembersInjector.injectAnalyticsWrapper(instance, analyticsWrapperProvider.get());
    TF1Activity_MembersInjector.injectTf1BasePresenter(instance, tf1BasePresenterProvider.get());
    TF1Activity_MembersInjector.injectCastWrapper(instance, castWrapperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectUpdateHelper(instance, updateHelperProvider.get());
    injectLoginHelper(instance, loginHelperProvider.get());
  }

  /**
   * Each setter assigns an accessible field on the activity directly, with no null check. A null
   * from a provider is stored as is.
   */
  public static void injectPresenter(SplashActivity instance, SplashPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectUpdateHelper(SplashActivity instance, UpdateHelper updateHelper) {
    instance.updateHelper = updateHelper;
  }

  public static void injectLoginHelper(SplashActivity instance, LoginHelper loginHelper) {
    instance.loginHelper = loginHelper;
  }
}
