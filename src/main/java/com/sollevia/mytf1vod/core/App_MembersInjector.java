/*
 * Fills the injectable fields of an already-created App with its Gigya wrapper, download
 * expiration service and analytics wrapper. Unlike a factory, it never constructs App: the caller
 * passes an existing instance to injectMembers, which resolves each provider once and writes the
 * result straight into the field. The static inject methods let a single field be set without the
 * full injector.
 */
package com.sollevia.mytf1vod.core;

import com.sollevia.mytf1vod.analytics.AnalyticsWrapper;
import com.sollevia.mytf1vod.gigya.GigyaWrapper;
import com.sollevia.mytf1vod.repository.download.DownloadExpirationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<GigyaWrapper> gigyaWrapperProvider;

  private final Provider<DownloadExpirationService> downloadExpirationServiceProvider;

  private final Provider<AnalyticsWrapper> analyticsWrapperProvider;

  public App_MembersInjector(
      Provider<GigyaWrapper> gigyaWrapperProvider,
      Provider<DownloadExpirationService> downloadExpirationServiceProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider) {
    this.gigyaWrapperProvider = gigyaWrapperProvider;
    this.downloadExpirationServiceProvider = downloadExpirationServiceProvider;
    this.analyticsWrapperProvider = analyticsWrapperProvider;
  }

  public static MembersInjector<App> create(
      Provider<GigyaWrapper> gigyaWrapperProvider,
      Provider<DownloadExpirationService> downloadExpirationServiceProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider) {
    return new App_MembersInjector(
        gigyaWrapperProvider, downloadExpirationServiceProvider, analyticsWrapperProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // Each provider is asked for its value once per call; injecting the same App twice replaces
    // all three fields with whatever the providers return the second time.
    injectGigyaWrapper(instance, gigyaWrapperProvider.get());
    injectDownloadExpirationService(instance, downloadExpirationServiceProvider.get());
    injectAnalyticsWrapper(instance, analyticsWrapperProvider.get());
  }

  public static void injectGigyaWrapper(App instance, GigyaWrapper gigyaWrapper) {
    // Direct field assignment requires gigyaWrapper and its sibling fields on App to be
    // non-private and visible from this package.
    instance.gigyaWrapper = gigyaWrapper;
  }

  public static void injectDownloadExpirationService(
      App instance, DownloadExpirationService downloadExpirationService) {
    instance.downloadExpirationService = downloadExpirationService;
  }

  public static void injectAnalyticsWrapper(App instance, AnalyticsWrapper analyticsWrapper) {
    instance.analyticsWrapper = analyticsWrapper;
  }
}
