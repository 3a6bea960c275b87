/*
 * Produces a Retrofit instance from ApiModule.getBasicAuthRetrofit, using the basic-auth
 * OkHttpClient and Gson. Both inputs are fetched from their providers on every get(), client first
 * and then Gson, and the result is null-checked before it is returned.
 */
package com.sollevia.mytf1vod.di.api;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiModule_GetBasicAuthRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  /**
   * This provider must supply the basic-auth client. In DaggerApiComponent, the Retrofit built
   * from it backs the TF1 and update APIs.
   */
  private final Provider<OkHttpClient> basicAuthClientProvider;

  private final Provider<Gson> gsonProvider;

  public ApiModule_GetBasicAuthRetrofitFactory(ApiModule module,
      Provider<OkHttpClient> basicAuthClientProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.basicAuthClientProvider = basicAuthClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // Not memoized, so each call invokes getBasicAuthRetrofit again.
    return proxyGetBasicAuthRetrofit(module, basicAuthClientProvider.get(), gsonProvider.get());
  }

  public static ApiModule_GetBasicAuthRetrofitFactory create(ApiModule module,
      Provider<OkHttpClient> basicAuthClientProvider, Provider<Gson> gsonProvider) {
    return new ApiModule_GetBasicAuthRetrofitFactory(module, basicAuthClientProvider, gsonProvider);
  }

  public static Retrofit proxyGetBasicAuthRetrofit(ApiModule instance, OkHttpClient basicAuthClient,
      Gson gson) {
    return Preconditions.checkNotNull(instance.getBasicAuthRetrofit(basicAuthClient, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
