/*
 * Wires ApiModule's providers into one object graph and exposes the API clients, Gson, the
 * platform string and the authorization interceptor through ApiComponent. The Builder needs a
 * non-null ApiModule; the constructor then runs initialize once, creating every provider in
 * dependency order. Objects wrapped in DoubleCheck are created on first request and then reused,
 * while the plain factories produce on every call. One OkHttpProvider feeds two chains: a
 * basic-auth client and Retrofit for the TF1 and update APIs, and a bearer-auth client and
 * Retrofit for the news, user and media APIs.
 */
package com.sollevia.mytf1vod.di.api;

import com.google.gson.Gson;
import com.sollevia.mytf1vod.OkHttpProvider;
import com.sollevia.mytf1vod.OkHttpProvider_Factory;
import com.sollevia.mytf1vod.api.interceptor.AuthorizationInterceptor;
import com.sollevia.mytf1vod.api.interceptor.AuthorizationInterceptor_Factory;
import com.sollevia.mytf1vod.api.media.MediaApiClient;
import com.sollevia.mytf1vod.api.media.MediaApiClient_Factory;
import com.sollevia.mytf1vod.api.news.NewsApiClient;
import com.sollevia.mytf1vod.api.news.NewsApiClient_Factory;
import com.sollevia.mytf1vod.api.tf1gigya.TF1GigyaApiClient;
import com.sollevia.mytf1vod.api.tf1gigya.TF1GigyaApiClient_Factory;
import com.sollevia.mytf1vod.api.update.UpdateApiClient;
import com.sollevia.mytf1vod.api.update.UpdateApiClient_Factory;
import com.sollevia.mytf1vod.api.user.UserApiClient;
import com.sollevia.mytf1vod.api.user.UserApiClient_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerApiComponent implements ApiComponent {
  private Provider<OkHttpProvider> okHttpProvider;

  private Provider<OkHttpClient> getBasicAuthClientProvider;

  private Provider<Gson> getGsonProvider;

  private ApiModule_GetBasicAuthRetrofitFactory getBasicAuthRetrofitProvider;

  private ApiModule_GetTF1ApiFactory getTF1ApiProvider;

  private Provider<TF1GigyaApiClient> tF1GigyaApiClientProvider;

  /**
   * Kept so that providesPlatform can call the module directly.
   */
  private ApiModule apiModule;

  private ApiModule_DeviceIDFactory deviceIDProvider;

  private Provider<OkHttpClient> getBearerAuthClientProvider;

  private ApiModule_GetBearerAuthRetrofitFactory getBearerAuthRetrofitProvider;

  private ApiModule_GetNewsApiFactory getNewsApiProvider;

  private ApiModule_PlatformFactory platformProvider;

  private Provider<NewsApiClient> newsApiClientProvider;

  private ApiModule_GetUserApiFactory getUserApiProvider;

  private Provider<UserApiClient> userApiClientProvider;

  private Provider<AuthorizationInterceptor> authorizationInterceptorProvider;

  private ApiModule_GetMediaApiFactory getMediaApiProvider;

  private Provider<MediaApiClient> mediaApiClientProvider;

  private Provider<UpdateApiClient> updateApiClientProvider;

  private ApiModule_UpdateApiFactory updateApiProvider;

  private DaggerApiComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each create call receives fields assigned on earlier lines. Moving a line
   * above one of its inputs would hand a null provider to that factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.getGsonProvider = DoubleCheck.provider(ApiModule_GetGsonFactory.create(builder.apiModule));
    this.deviceIDProvider = ApiModule_DeviceIDFactory.create(builder.apiModule);
    // Scoped, so providesAuthInterceptor and the OkHttpProvider factory draw from one cached
    // instance.
    this.authorizationInterceptorProvider = DoubleCheck.provider(AuthorizationInterceptor_Factory.create());
    this.okHttpProvider = DoubleCheck.provider(OkHttpProvider_Factory.create(authorizationInterceptorProvider));
    this.getBasicAuthClientProvider = DoubleCheck.provider(ApiModule_GetBasicAuthClientFactory.create(builder.apiModule, okHttpProvider));
    // Left unscoped: each request for this Retrofit calls the module again, though the client and
    // Gson beneath it are cached.
    this.getBasicAuthRetrofitProvider = ApiModule_GetBasicAuthRetrofitFactory.create(builder.apiModule, getBasicAuthClientProvider, getGsonProvider);
    this.getTF1ApiProvider = ApiModule_GetTF1ApiFactory.create(builder.apiModule, getBasicAuthRetrofitProvider);
    this.tF1GigyaApiClientProvider = DoubleCheck.provider(TF1GigyaApiClient_Factory.create(deviceIDProvider, getTF1ApiProvider));
    this.platformProvider = ApiModule_PlatformFactory.create(builder.apiModule);
    // Uses the same cached okHttpProvider as the basic-auth client; only the module method
    // differs.
    this.getBearerAuthClientProvider = DoubleCheck.provider(ApiModule_GetBearerAuthClientFactory.create(builder.apiModule, okHttpProvider));
    this.getBearerAuthRetrofitProvider = ApiModule_GetBearerAuthRetrofitFactory.create(builder.apiModule, getBearerAuthClientProvider, getGsonProvider);
    this.getNewsApiProvider = ApiModule_GetNewsApiFactory.create(builder.apiModule, getBearerAuthRetrofitProvider);
    // The news, user and media clients all take platformProvider plus a service built on the
    // bearer-auth Retrofit.
    this.newsApiClientProvider = DoubleCheck.provider(NewsApiClient_Factory.create(platformProvider, getNewsApiProvider));
    this.getUserApiProvider = ApiModule_GetUserApiFactory.create(builder.apiModule, getBearerAuthRetrofitProvider);
    this.userApiClientProvider = DoubleCheck.provider(UserApiClient_Factory.create(platformProvider, getUserApiProvider));
    this.getMediaApiProvider = ApiModule_GetMediaApiFactory.create(builder.apiModule, getBearerAuthRetrofitProvider);
    this.mediaApiClientProvider = DoubleCheck.provider(MediaApiClient_Factory.create(platformProvider, getMediaApiProvider, getGsonProvider));
    // The update API uses the basic-auth Retrofit, like the TF1 API.
    this.updateApiProvider = ApiModule_UpdateApiFactory.create(builder.apiModule, getBasicAuthRetrofitProvider);
    this.updateApiClientProvider = DoubleCheck.provider(UpdateApiClient_Factory.create(updateApiProvider));
    this.apiModule = builder.apiModule;
  }

  @Override
  public Gson providesGson() {
    // Returns one cached Gson, the same instance that both Retrofit factories and the media client
    // receive.
    return getGsonProvider.get();
  }

  @Override
  public TF1GigyaApiClient providesTF1ApiClient() {
    return tF1GigyaApiClientProvider.get();
  }

  @Override
  public NewsApiClient providesNewsApi() {
    return newsApiClientProvider.get();
  }

  @Override
  public UserApiClient providesUserApi() {
    return userApiClientProvider.get();
  }

  @Override
  public MediaApiClient providesMediaApi() {
    return mediaApiClientProvider.get();
  }

  @Override
  public UpdateApiClient providesUpdateApi() {
    return updateApiClientProvider.get();
  }

  @Override
  public String providesPlatform() {
    // Bypasses platformProvider but applies the same null check, calling the module on each
    // request.
    return ApiModule_PlatformFactory.proxyPlatform(apiModule);
  }

  @Override
  public AuthorizationInterceptor providesAuthInterceptor() {
    return authorizationInterceptorProvider.get();
  }

  public static final class Builder {
    private ApiModule apiModule;

    private Builder() {
    }

    public ApiComponent build() {
      // Catches the case where apiModule(...) was never called; the setter already rejects an
      // explicit null with a NullPointerException.
      if (apiModule == null) {
        throw new IllegalStateException(ApiModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApiComponent(this);
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }
  }
}
