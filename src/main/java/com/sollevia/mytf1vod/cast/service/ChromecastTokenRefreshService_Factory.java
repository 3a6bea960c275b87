/*
 * Builds ChromecastTokenRefreshService instances for Dagger from a user API client provider and an
 * RxHelper provider, deferring both lookups until get is called so each call returns a newly
 * constructed service.
 */
package com.sollevia.mytf1vod.cast.service;

import com.sollevia.mytf1vod.api.user.UserApiClient;
import com.sollevia.mytf1vod.core.utils.rx.RxHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChromecastTokenRefreshService_Factory implements Factory<ChromecastTokenRefreshService> {
  private final Provider<UserApiClient> userApiClientProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public ChromecastTokenRefreshService_Factory(
      Provider<UserApiClient> userApiClientProvider, Provider<RxHelper> rxHelperProvider) {
    this.userApiClientProvider = userApiClientProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public ChromecastTokenRefreshService get() {
    // The user API client is resolved before the RxHelper, because Java evaluates arguments left
    // to right.
    return new ChromecastTokenRefreshService(userApiClientProvider.get(), rxHelperProvider.get());
  }

  public static ChromecastTokenRefreshService_Factory create(
      Provider<UserApiClient> userApiClientProvider, Provider<RxHelper> rxHelperProvider) {
    return new ChromecastTokenRefreshService_Factory(userApiClientProvider, rxHelperProvider);
  }
}
