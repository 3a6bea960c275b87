/*
 * Creates RefreshTokenScheduler instances for Dagger from an RxHelper and an AnalyticsWrapper. The
 * providers are stored at construction and consulted only inside get().
 */
package com.sollevia.mytf1vod.repository.session.services;

import com.sollevia.mytf1vod.analytics.AnalyticsWrapper;
import com.sollevia.mytf1vod.core.utils.rx.RxHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RefreshTokenScheduler_Factory implements Factory<RefreshTokenScheduler> {
  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<AnalyticsWrapper> analyticsWrapperProvider;

  /**
   * A null provider passes through here unchecked and fails only when get() dereferences it.
   */
  public RefreshTokenScheduler_Factory(
      Provider<RxHelper> rxHelperProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider) {
    this.rxHelperProvider = rxHelperProvider;
    this.analyticsWrapperProvider = analyticsWrapperProvider;
  }

  @Override
  public RefreshTokenScheduler get() {
    // This factory keeps no instance, so two get() calls return two separate schedulers.
    return new RefreshTokenScheduler(rxHelperProvider.get(), analyticsWrapperProvider.get());
  }

  public static RefreshTokenScheduler_Factory create(
      Provider<RxHelper> rxHelperProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider) {
    return new RefreshTokenScheduler_Factory(rxHelperProvider, analyticsWrapperProvider);
  }
}
