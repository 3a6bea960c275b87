/*
 * Assembles SessionManager for Dagger from six collaborators: a Gigya API client, an authorization
 * interceptor, a Gigya wrapper, the refresh-token scheduler, preferences and analytics. The
 * constructor only keeps the six providers. get() resolves all of them and hands the values to
 * SessionManager in a fixed order, and create is a static alias for the constructor.
 */
package com.sollevia.mytf1vod.repository.session;

import com.sollevia.mytf1vod.analytics.AnalyticsWrapper;
import com.sollevia.mytf1vod.api.interceptor.AuthorizationInterceptor;
import com.sollevia.mytf1vod.api.tf1gigya.TF1GigyaApiClient;
import com.sollevia.mytf1vod.gigya.GigyaWrapper;
import com.sollevia.mytf1vod.preferences.services.PreferencesService;
import com.sollevia.mytf1vod.repository.session.services.RefreshTokenScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionManager_Factory implements Factory<SessionManager> {
  /**
   * Each field stays a Provider, so the session dependencies, including the refresh scheduler from
   * its own factory, are looked up only when get() runs.
   */
  private final Provider<TF1GigyaApiClient> tF1GigyaApiClientProvider;

  private final Provider<AuthorizationInterceptor> authInterceptorProvider;

  private final Provider<GigyaWrapper> gigyaWrapperProvider;

  private final Provider<RefreshTokenScheduler> refreshSchedulerProvider;

  private final Provider<PreferencesService> preferencesServiceProvider;

  private final Provider<AnalyticsWrapper> analyticsWrapperProvider;

  /**
   * All six parameter types differ, so passing providers in the wrong order fails to compile
   * rather than miswiring the manager. Null providers are not checked until get().
   */
  public SessionManager_Factory(Provider<TF1GigyaApiClient> tF1GigyaApiClientProvider,
      Provider<AuthorizationInterceptor> authInterceptorProvider,
      Provider<GigyaWrapper> gigyaWrapperProvider,
      Provider<RefreshTokenScheduler> refreshSchedulerProvider,
      Provider<PreferencesService> preferencesServiceProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider) {
    this.tF1GigyaApiClientProvider = tF1GigyaApiClientProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.gigyaWrapperProvider = gigyaWrapperProvider;
    this.refreshSchedulerProvider = refreshSchedulerProvider;
    this.preferencesServiceProvider = preferencesServiceProvider;
    this.analyticsWrapperProvider = analyticsWrapperProvider;
  }

  @Override
  public SessionManager get() {
    // The providers are invoked in the listed order on every call. The result is never kept here,
    // so each get() returns a new SessionManager.
    return new SessionManager(tF1GigyaApiClientProvider.get(), authInterceptorProvider.get(), gigyaWrapperProvider.get(), refreshSchedulerProvider.get(), preferencesServiceProvider.get(), analyticsWrapperProvider.get());
  }

  public static SessionManager_Factory create(
      Provider<TF1GigyaApiClient> tF1GigyaApiClientProvider,
      Provider<AuthorizationInterceptor> authInterceptorProvider,
      Provider<GigyaWrapper> gigyaWrapperProvider,
      Provider<RefreshTokenScheduler> refreshSchedulerProvider,
      Provider<PreferencesService> preferencesServiceProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider) {
    return new SessionManager_Factory(tF1GigyaApiClientProvider, authInterceptorProvider, gigyaWrapperProvider, refreshSchedulerProvider, preferencesServiceProvider, analyticsWrapperProvider);
  }
}
