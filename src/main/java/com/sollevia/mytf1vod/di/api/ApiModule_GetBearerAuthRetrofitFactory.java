/*
 * Builds the Retrofit that ApiModule.getBearerAuthRetrofit returns for the bearer-auth client and
 * Gson. Both inputs are pulled from providers on each get(), client first and then Gson, and a
 * null result is rejected before it can reach the news, user or media services.
 */
package com.sollevia.mytf1vod.di.api;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiModule_GetBearerAuthRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  /**
   * This provider must yield the bearer-auth client rather than the basic-auth one, because the
   * news, user and media interfaces in DaggerApiComponent are built on this Retrofit.
   */
  private final Provider<OkHttpClient> bearerAuthClientProvider;

  private final Provider<Gson> gsonProvider;

  public ApiModule_GetBearerAuthRetrofitFactory(ApiModule module,
      Provider<OkHttpClient> bearerAuthClientProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.bearerAuthClientProvider = bearerAuthClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // Unscoped, so every call asks the module for a Retrofit again.
    return proxyGetBearerAuthRetrofit(module, bearerAuthClientProvider.get(), gsonProvider.get());
  }

  public static ApiModule_GetBearerAuthRetrofitFactory create(ApiModule module,
      Provider<OkHttpClient> bearerAuthClientProvider, Provider<Gson> gsonProvider) {
    return new ApiModule_GetBearerAuthRetrofitFactory(module, bearerAuthClientProvider, gsonProvider);
  }

  public static Retrofit proxyGetBearerAuthRetrofit(ApiModule instance,
      OkHttpClient bearerAuthClient, Gson gson) {
    return Preconditions.checkNotNull(instance.getBearerAuthRetrofit(bearerAuthClient, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
