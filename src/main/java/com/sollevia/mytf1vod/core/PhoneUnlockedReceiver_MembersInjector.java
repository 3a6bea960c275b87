/*
 * Sets the sessionManager field on an existing PhoneUnlockedReceiver from a SessionManager
 * provider; injectMembers resolves the provider and delegates to the static setter, which can also
 * be called on its own.
 */
package com.sollevia.mytf1vod.core;

import com.sollevia.mytf1vod.repository.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneUnlockedReceiver_MembersInjector implements MembersInjector<PhoneUnlockedReceiver> {
  private final Provider<SessionManager> sessionManagerProvider;

  public PhoneUnlockedReceiver_MembersInjector(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<PhoneUnlockedReceiver> create(
      Provider<SessionManager> sessionManagerProvider) {
    return new PhoneUnlockedReceiver_MembersInjector(sessionManagerProvider);
  }

  @Override
  public void injectMembers(PhoneUnlockedReceiver instance) {
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectSessionManager(
      PhoneUnlockedReceiver instance, SessionManager sessionManager) {
    // Plain field write with no null check, so a provider that returns null leaves the receiver
    // with a null sessionManager.
    instance.sessionManager = sessionManager;
  }
}
