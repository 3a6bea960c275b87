/*
 * Supplies LoginModel instances by passing the value of a single SessionManager provider to the
 * LoginModel constructor. The provider is read on each get() call, not when the factory is made
 * through create or the constructor.
 */
package com.sollevia.mytf1vod.login.model;

import com.sollevia.mytf1vod.repository.session.SessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginModel_Factory implements Factory<LoginModel> {
  private final Provider<SessionManager> sessionManagerProvider;

  public LoginModel_Factory(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public LoginModel get() {
    return new LoginModel(sessionManagerProvider.get());
  }

  public static LoginModel_Factory create(Provider<SessionManager> sessionManagerProvider) {
    return new LoginModel_Factory(sessionManagerProvider);
  }
}
