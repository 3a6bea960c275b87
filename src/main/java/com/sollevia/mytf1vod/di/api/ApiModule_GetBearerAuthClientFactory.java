/*
 * Hands out the OkHttpClient that ApiModule.getBearerAuthClient returns when given the
 * OkHttpProvider fetched at each get(). The null check sits in the static proxy, so the same guard
 * applies whether the value comes through the factory or through a direct call.
 */
package com.sollevia.mytf1vod.di.api;

import com.sollevia.mytf1vod.OkHttpProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_GetBearerAuthClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  private final Provider<OkHttpProvider> okHttpProviderProvider;

  public ApiModule_GetBearerAuthClientFactory(ApiModule module,
      Provider<OkHttpProvider> okHttpProviderProvider) {
    this.module = module;
    this.okHttpProviderProvider = okHttpProviderProvider;
  }

  @Override
  public OkHttpClient get() {
    // In DaggerApiComponent, this factory receives the same cached okHttpProvider as the
    // basic-auth client factory, so both clients start from one OkHttpProvider.
    return proxyGetBearerAuthClient(module, okHttpProviderProvider.get());
  }

  public static ApiModule_GetBearerAuthClientFactory create(ApiModule module,
      Provider<OkHttpProvider> okHttpProviderProvider) {
    return new ApiModule_GetBearerAuthClientFactory(module, okHttpProviderProvider);
  }

  public static OkHttpClient proxyGetBearerAuthClient(ApiModule instance,
      OkHttpProvider okHttpProvider) {
    return Preconditions.checkNotNull(instance.getBearerAuthClient(okHttpProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
