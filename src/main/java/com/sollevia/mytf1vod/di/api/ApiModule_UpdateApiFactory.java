/*
 * Provides the UpdateApiInterface that ApiModule.updateApi builds from the basic-auth Retrofit,
 * which is fetched at each get(). The static proxy refuses a null result, so UpdateApiClient never
 * receives one.
 */
package com.sollevia.mytf1vod.di.api;

import com.sollevia.mytf1vod.api.update.UpdateApiInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_UpdateApiFactory implements Factory<UpdateApiInterface> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitBasicAuthProvider;

  public ApiModule_UpdateApiFactory(ApiModule module,
      Provider<Retrofit> retrofitBasicAuthProvider) {
    this.module = module;
    this.retrofitBasicAuthProvider = retrofitBasicAuthProvider;
  }

  @Override
  public UpdateApiInterface get() {
    // Unscoped, so each call obtains a Retrofit and calls updateApi again. In DaggerApiComponent,
    // only the cached UpdateApiClient depends on this factory.
    return proxyUpdateApi(module, retrofitBasicAuthProvider.get());
  }

  public static ApiModule_UpdateApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitBasicAuthProvider) {
    return new ApiModule_UpdateApiFactory(module, retrofitBasicAuthProvider);
  }

  public static UpdateApiInterface proxyUpdateApi(ApiModule instance,
      Retrofit retrofitBasicAuth) {
    return Preconditions.checkNotNull(instance.updateApi(retrofitBasicAuth), "Cannot return null from a non-@Nullable @Provides method");
  }
}
