package com.sollevia.mytf1vod;

import com.sollevia.mytf1vod.api.interceptor.AuthorizationInterceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds OkHttpProvider from its @Inject constructor. DaggerApiComponent wraps this factory in
 * DoubleCheck, so the interceptor is read once and every client shares it.
 */
public final class OkHttpProvider_Factory implements Factory<OkHttpProvider> {
  private final Provider<AuthorizationInterceptor> authInterceptorProvider;

  public OkHttpProvider_Factory(Provider<AuthorizationInterceptor> authInterceptorProvider) {
    this.authInterceptorProvider = authInterceptorProvider;
  }

  @Override
  public OkHttpProvider get() {
    return new OkHttpProvider(authInterceptorProvider.get());
  }

  public static OkHttpProvider_Factory create(
      Provider<AuthorizationInterceptor> authInterceptorProvider) {
    return new OkHttpProvider_Factory(authInterceptorProvider);
  }
}
