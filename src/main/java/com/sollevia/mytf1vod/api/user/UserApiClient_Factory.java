package com.sollevia.mytf1vod.api.user;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserApiClient_Factory implements Factory<UserApiClient> {
  private final Provider<String> platformProvider;

  private final Provider<UserApiInterface> userApiInterfaceProvider;

  public UserApiClient_Factory(Provider<String> platformProvider,
      Provider<UserApiInterface> userApiInterfaceProvider) {
    this.platformProvider = platformProvider;
    this.userApiInterfaceProvider = userApiInterfaceProvider;
  }

  @Override
  public UserApiClient get() {
    // A new client is created per call. The platform String goes first and is matched only by
    // position against UserApiClient's constructor.
    return new UserApiClient(platformProvider.get(), userApiInterfaceProvider.get());
  }

  public static UserApiClient_Factory create(Provider<String> platformProvider, Provider<UserApiInterface> userApiInterfaceProvider) {
    return new UserApiClient_Factory(platformProvider, userApiInterfaceProvider);
  }
}
