/*
 * Builds SplashPresenter instances from five dependency providers. The constructor only stores the
 * providers. In get(), each provider is asked for one value, and those values are passed to a new
 * SplashPresenter. Because get() always calls new, every request yields a distinct presenter.
 * Whether its dependencies are shared between presenters depends on how each provider is scoped.
 */
package com.sollevia.mytf1vod.splash.presenter;

import com.sollevia.mytf1vod.analytics.AnalyticsWrapper;
import com.sollevia.mytf1vod.core.utils.rx.RxHelper;
import com.sollevia.mytf1vod.repository.session.SessionManager;
import com.sollevia.mytf1vod.repository.session.helper.LoginHelper;
import com.sollevia.mytf1vod.repository.update.UpdateManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<UpdateManager> updateManagerProvider;

  private final Provider<LoginHelper> loginHelperProvider;

  private final Provider<AnalyticsWrapper> analyticsWrapperProvider;

  public SplashPresenter_Factory(Provider<RxHelper> rxHelperProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<UpdateManager> updateManagerProvider, Provider<LoginHelper> loginHelperProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider) {
    this.rxHelperProvider = rxHelperProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.updateManagerProvider = updateManagerProvider;
    this.loginHelperProvider = loginHelperProvider;
    this.analyticsWrapperProvider = analyticsWrapperProvider;
  }

  /**
   * Providers are resolved here rather than in the constructor, so a dependency is obtained only
   * when a presenter is requested. The argument order must match SplashPresenter's constructor, or
   * same-typed mistakes would fail to compile and others would be miswired.
   */
  @Override
  public SplashPresenter get() {
    return new SplashPresenter(rxHelperProvider.get(), sessionManagerProvider.get(), updateManagerProvider.get(), loginHelperProvider.get(), analyticsWrapperProvider.get());
  }

  /**
   * Static equivalent of the constructor. It does no checks, so a null provider fails only when
   * get() is called.
   */
  public static SplashPresenter_Factory create(Provider<RxHelper> rxHelperProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<UpdateManager> updateManagerProvider, Provider<LoginHelper> loginHelperProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider) {
    return new SplashPresenter_Factory(rxHelperProvider, sessionManagerProvider, updateManagerProvider, loginHelperProvider, analyticsWrapperProvider);
  }
}
