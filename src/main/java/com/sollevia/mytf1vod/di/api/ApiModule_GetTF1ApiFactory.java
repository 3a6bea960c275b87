/*
 * Turns the basic-auth Retrofit into the TF1GigyaApiInterface by calling ApiModule.getTF1Api,
 * fetching the Retrofit afresh at each get(). The static proxy throws a NullPointerException if
 * the module returns null.
 */
package com.sollevia.mytf1vod.di.api;

import com.sollevia.mytf1vod.api.tf1gigya.TF1GigyaApiInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_GetTF1ApiFactory implements Factory<TF1GigyaApiInterface> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitBasicAuthProvider;

  public ApiModule_GetTF1ApiFactory(ApiModule module,
      Provider<Retrofit> retrofitBasicAuthProvider) {
    this.module = module;
    this.retrofitBasicAuthProvider = retrofitBasicAuthProvider;
  }

  @Override
  public TF1GigyaApiInterface get() {
    // In DaggerApiComponent this factory feeds a cached TF1GigyaApiClient, together with the
    // device ID. It is the only caller of this factory in that component.
    return proxyGetTF1Api(module, retrofitBasicAuthProvider.get());
  }

  public static ApiModule_GetTF1ApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitBasicAuthProvider) {
    return new ApiModule_GetTF1ApiFactory(module, retrofitBasicAuthProvider);
  }

  public static TF1GigyaApiInterface proxyGetTF1Api(ApiModule instance,
      Retrofit retrofitBasicAuth) {
    return Preconditions.checkNotNull(instance.getTF1Api(retrofitBasicAuth), "Cannot return null from a non-@Nullable @Provides method");
  }
}
