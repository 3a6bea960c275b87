/*
 * Supplies UpdateManager instances to Dagger by wrapping a single UpdateApiClient provider. get()
 * resolves that provider and constructs a new manager on each call, and create is a static alias
 * for the constructor.
 */
package com.sollevia.mytf1vod.repository.update;

import com.sollevia.mytf1vod.api.update.UpdateApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateManager_Factory implements Factory<UpdateManager> {
  private final Provider<UpdateApiClient> updateApiClientProvider;

  public UpdateManager_Factory(
      Provider<UpdateApiClient> updateApiClientProvider) {
    this.updateApiClientProvider = updateApiClientProvider;
  }

  @Override
  public UpdateManager get() {
    return new UpdateManager(updateApiClientProvider.get());
  }

  public static UpdateManager_Factory create(
      Provider<UpdateApiClient> updateApiClientProvider) {
    return new UpdateManager_Factory(updateApiClientProvider);
  }
}
