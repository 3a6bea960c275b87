/*
 * Obtains the NewsApiInterface from ApiModule.getNewsApi, passing the bearer-auth Retrofit fetched
 * on each get(). A null service is rejected in proxyGetNewsApi, so NewsApiClient never receives
 * one.
 */
package com.sollevia.mytf1vod.di.api;

import com.sollevia.mytf1vod.api.news.NewsApiInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_GetNewsApiFactory implements Factory<NewsApiInterface> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitBearerAuthProvider;

  public ApiModule_GetNewsApiFactory(ApiModule module,
      Provider<Retrofit> retrofitBearerAuthProvider) {
    this.module = module;
    this.retrofitBearerAuthProvider = retrofitBearerAuthProvider;
  }

  @Override
  public NewsApiInterface get() {
    // Nothing is cached: every call goes through the Retrofit provider and then the module, so
    // repeated calls can yield different service objects.
    return proxyGetNewsApi(module, retrofitBearerAuthProvider.get());
  }

  public static ApiModule_GetNewsApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitBearerAuthProvider) {
    return new ApiModule_GetNewsApiFactory(module, retrofitBearerAuthProvider);
  }

  public static NewsApiInterface proxyGetNewsApi(ApiModule instance, Retrofit retrofitBearerAuth) {
    return Preconditions.checkNotNull(instance.getNewsApi(retrofitBearerAuth), "Cannot return null from a non-@Nullable @Provides method");
  }
}
