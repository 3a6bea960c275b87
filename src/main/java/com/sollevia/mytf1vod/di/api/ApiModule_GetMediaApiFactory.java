/*
 * Creates the MediaApiInterface through ApiModule.getMediaApi from the bearer-auth Retrofit, which
 * is fetched at each get(). If the module returns null, proxyGetMediaApi throws a
 * NullPointerException instead of handing null to the media client.
 */
package com.sollevia.mytf1vod.di.api;

import com.sollevia.mytf1vod.api.media.MediaApiInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_GetMediaApiFactory implements Factory<MediaApiInterface> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitBearerAuthProvider;

  public ApiModule_GetMediaApiFactory(ApiModule module,
      Provider<Retrofit> retrofitBearerAuthProvider) {
    this.module = module;
    this.retrofitBearerAuthProvider = retrofitBearerAuthProvider;
  }

  @Override
  public MediaApiInterface get() {
    // Unscoped: each get() calls getMediaApi and also asks retrofitBearerAuthProvider for a
    // Retrofit, and that provider is itself unscoped in DaggerApiComponent.
    return proxyGetMediaApi(module, retrofitBearerAuthProvider.get());
  }

  public static ApiModule_GetMediaApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitBearerAuthProvider) {
    return new ApiModule_GetMediaApiFactory(module, retrofitBearerAuthProvider);
  }

  public static MediaApiInterface proxyGetMediaApi(ApiModule instance, Retrofit retrofitBearerAuth) {
    return Preconditions.checkNotNull(instance.getMediaApi(retrofitBearerAuth), "Cannot return null from a non-@Nullable @Provides method");
  }
}
