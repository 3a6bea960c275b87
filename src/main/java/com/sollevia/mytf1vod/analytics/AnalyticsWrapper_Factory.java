package com.sollevia.mytf1vod.analytics;

import com.sollevia.mytf1vod.core.network.ConnectivityStatus;
import com.sollevia.mytf1vod.gigya.GigyaWrapper;
import com.sollevia.mytf1vod.preferences.services.PreferencesService;
import com.sollevia.mytf1vod.repository.session.SessionManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() constructs a new AnalyticsWrapper from the current provider values.
 */
public final class AnalyticsWrapper_Factory implements Factory<AnalyticsWrapper> {
  private final Provider<PreferencesService> preferencesServiceProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<GigyaWrapper> gigyaWrapperProvider;

  private final Provider<ConnectivityStatus> connectivityStatusProvider;

  public AnalyticsWrapper_Factory(Provider<PreferencesService> preferencesServiceProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<GigyaWrapper> gigyaWrapperProvider,
      Provider<ConnectivityStatus> connectivityStatusProvider) {
    this.preferencesServiceProvider = preferencesServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.gigyaWrapperProvider = gigyaWrapperProvider;
    this.connectivityStatusProvider = connectivityStatusProvider;
  }

  @Override
  public AnalyticsWrapper get() {
    // SessionManager is wrapped in DoubleCheck.lazy, so it is resolved only when the wrapper first
    // asks for it, and only once per lazy. The other three dependencies are fetched eagerly on
    // every get().
    return new AnalyticsWrapper(preferencesServiceProvider.get(), DoubleCheck.lazy(sessionManagerProvider), gigyaWrapperProvider.get(), connectivityStatusProvider.get());
  }

  public static AnalyticsWrapper_Factory create(Provider<PreferencesService> preferencesServiceProvider, Provider<SessionManager> sessionManagerProvider, Provider<GigyaWrapper> gigyaWrapperProvider, Provider<ConnectivityStatus> connectivityStatusProvider) {
    return new AnalyticsWrapper_Factory(preferencesServiceProvider, sessionManagerProvider, gigyaWrapperProvider, connectivityStatusProvider);
  }
}
