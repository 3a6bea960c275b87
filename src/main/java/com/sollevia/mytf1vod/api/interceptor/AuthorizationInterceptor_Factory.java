package com.sollevia.mytf1vod.api.interceptor;

import dagger.internal.Factory;

public final class AuthorizationInterceptor_Factory implements Factory<AuthorizationInterceptor> {
  /**
   * With no dependencies, one shared factory serves every caller, yet get() still returns a new
   * interceptor each time.
   */
  private static final AuthorizationInterceptor_Factory INSTANCE = new AuthorizationInterceptor_Factory();

  @Override
  public AuthorizationInterceptor get() {
    return new AuthorizationInterceptor();
  }

  public static AuthorizationInterceptor_Factory create() {
    return INSTANCE;
  }
}
