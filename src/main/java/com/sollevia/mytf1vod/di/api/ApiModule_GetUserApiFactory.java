/*
 * Supplies the UserApiInterface produced by ApiModule.getUserApi from the bearer-auth Retrofit,
 * which is fetched at each get(). proxyGetUserApi rejects a null service with a
 * NullPointerException.
 */
package com.sollevia.mytf1vod.di.api;

import com.sollevia.mytf1vod.api.user.UserApiInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_GetUserApiFactory implements Factory<UserApiInterface> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitBearerAuthProvider;

  public ApiModule_GetUserApiFactory(ApiModule module,
      Provider<Retrofit> retrofitBearerAuthProvider) {
    this.module = module;
    this.retrofitBearerAuthProvider = retrofitBearerAuthProvider;
  }

  @Override
  public UserApiInterface get() {
    // Unscoped: every get() resolves a Retrofit and calls getUserApi again. It shares
    // retrofitBearerAuthProvider with the news and media factories in DaggerApiComponent.
    return proxyGetUserApi(module, retrofitBearerAuthProvider.get());
  }

  public static ApiModule_GetUserApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitBearerAuthProvider) {
    return new ApiModule_GetUserApiFactory(module, retrofitBearerAuthProvider);
  }

  public static UserApiInterface proxyGetUserApi(ApiModule instance,
      Retrofit retrofitBearerAuth) {
    return Preconditions.checkNotNull(instance.getUserApi(retrofitBearerAuth), "Cannot return null from a non-@Nullable @Provides method");
  }
}
