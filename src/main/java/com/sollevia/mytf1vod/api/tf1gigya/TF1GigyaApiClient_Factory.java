package com.sollevia.mytf1vod.api.tf1gigya;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TF1GigyaApiClient_Factory implements Factory<TF1GigyaApiClient> {
  private final Provider<String> deviceIdProvider;

  private final Provider<TF1GigyaApiInterface> tF1GigyaApiInterfaceProvider;

  public TF1GigyaApiClient_Factory(Provider<String> deviceIdProvider,
      Provider<TF1GigyaApiInterface> tF1GigyaApiInterfaceProvider) {
    this.deviceIdProvider = deviceIdProvider;
    this.tF1GigyaApiInterfaceProvider = tF1GigyaApiInterfaceProvider;
  }

  @Override
  public TF1GigyaApiClient get() {
    // The deviceId string is read once per client at construction. A client keeps whatever value
    // the provider returned at that moment.
    return new TF1GigyaApiClient(deviceIdProvider.get(), tF1GigyaApiInterfaceProvider.get());
  }

  public static TF1GigyaApiClient_Factory create(Provider<String> deviceIdProvider, Provider<TF1GigyaApiInterface> tF1GigyaApiInterfaceProvider) {
    return new TF1GigyaApiClient_Factory(deviceIdProvider, tF1GigyaApiInterfaceProvider);
  }
}
