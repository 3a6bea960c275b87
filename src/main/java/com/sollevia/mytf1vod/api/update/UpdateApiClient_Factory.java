package com.sollevia.mytf1vod.api.update;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateApiClient_Factory implements Factory<UpdateApiClient> {
  private final Provider<UpdateApiInterface> updateApiInterfaceProvider;

  public UpdateApiClient_Factory(Provider<UpdateApiInterface> updateApiInterfaceProvider) {
    this.updateApiInterfaceProvider = updateApiInterfaceProvider;
  }

  @Override
  public UpdateApiClient get() {
    // This is the single dependency, fetched on every get(), so each UpdateApiClient receives
    // whatever the interface provider supplies then.
    return new UpdateApiClient(updateApiInterfaceProvider.get());
  }

  public static UpdateApiClient_Factory create(Provider<UpdateApiInterface> updateApiInterfaceProvider) {
    return new UpdateApiClient_Factory(updateApiInterfaceProvider);
  }
}
