/*
 * Creates ProgressReporter objects for Dagger from a UserRepository and an AnalyticsWrapper,
 * resolving both providers only when get() runs.
 */
package com.sollevia.mytf1vod.repository.user;

import com.sollevia.mytf1vod.analytics.AnalyticsWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgressReporter_Factory implements Factory<ProgressReporter> {
  /**
   * Holding the repository as a Provider defers building UserRepository, along with its own API
   * client, database and translator dependencies, until a ProgressReporter is requested.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AnalyticsWrapper> analyticsWrapperProvider;

  public ProgressReporter_Factory(
      Provider<UserRepository> userRepositoryProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.analyticsWrapperProvider = analyticsWrapperProvider;
  }

  @Override
  public ProgressReporter get() {
    return new ProgressReporter(userRepositoryProvider.get(), analyticsWrapperProvider.get());
  }

  public static ProgressReporter_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider) {
    return new ProgressReporter_Factory(userRepositoryProvider, analyticsWrapperProvider);
  }
}
