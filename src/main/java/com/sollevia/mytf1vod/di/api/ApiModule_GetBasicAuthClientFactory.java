/*
 * Provides the OkHttpClient that ApiModule.getBasicAuthClient builds from an OkHttpProvider, which
 * is taken from its Provider only when get() runs. The static proxy holds the null check, so code
 * that already has a module instance can use it without creating a factory.
 */
package com.sollevia.mytf1vod.di.api;

import com.sollevia.mytf1vod.OkHttpProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_GetBasicAuthClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  private final Provider<OkHttpProvider> okHttpProviderProvider;

  public ApiModule_GetBasicAuthClientFactory(ApiModule module,
      Provider<OkHttpProvider> okHttpProviderProvider) {
    this.module = module;
    this.okHttpProviderProvider = okHttpProviderProvider;
  }

  @Override
  public OkHttpClient get() {
    // Resolves the OkHttpProvider on each call. Whether that instance is reused depends on how
    // okHttpProviderProvider was wrapped; DaggerApiComponent wraps it in DoubleCheck.
    return proxyGetBasicAuthClient(module, okHttpProviderProvider.get());
  }

  public static ApiModule_GetBasicAuthClientFactory create(ApiModule module,
      Provider<OkHttpProvider> okHttpProviderProvider) {
    return new ApiModule_GetBasicAuthClientFactory(module, okHttpProviderProvider);
  }

  public static OkHttpClient proxyGetBasicAuthClient(ApiModule instance,
      OkHttpProvider okHttpProvider) {
    return Preconditions.checkNotNull(instance.getBasicAuthClient(okHttpProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
