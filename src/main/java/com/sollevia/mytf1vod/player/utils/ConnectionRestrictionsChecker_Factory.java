/*
 * Builds ConnectionRestrictionsChecker instances for injection. It keeps a preferences provider
 * and a connectivity-status provider, asks each for a value every time get() runs, and passes both
 * values straight into the checker's constructor.
 */
package com.sollevia.mytf1vod.player.utils;

import com.sollevia.mytf1vod.core.network.ConnectivityStatus;
import com.sollevia.mytf1vod.preferences.services.PreferencesService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectionRestrictionsChecker_Factory implements Factory<ConnectionRestrictionsChecker> {
  private final Provider<PreferencesService> prefsProvider;

  private final Provider<ConnectivityStatus> connectivityStatusProvider;

  public ConnectionRestrictionsChecker_Factory(Provider<PreferencesService> prefsProvider,
      Provider<ConnectivityStatus> connectivityStatusProvider) {
    this.prefsProvider = prefsProvider;
    this.connectivityStatusProvider = connectivityStatusProvider;
  }

  @Override 
  public ConnectionRestrictionsChecker get() {
    // Java evaluates arguments left to right, so preferences are resolved before connectivity
    // status. No instance is cached here, so each call returns a newly built checker.
    return new ConnectionRestrictionsChecker(prefsProvider.get(), connectivityStatusProvider.get());
  }

  public static ConnectionRestrictionsChecker_Factory create(
      Provider<PreferencesService> prefsProvider,
      Provider<ConnectivityStatus> connectivityStatusProvider) {
    return new ConnectionRestrictionsChecker_Factory(prefsProvider, connectivityStatusProvider);
  }
}
