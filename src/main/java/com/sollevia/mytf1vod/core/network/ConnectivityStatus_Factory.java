/*
 * Supplies ConnectivityStatus objects to a Dagger graph. create wraps a Context provider in a
 * factory, and each get call asks that provider for a Context and builds a new ConnectivityStatus
 * from it.
 */
package com.sollevia.mytf1vod.core.network;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectivityStatus_Factory implements Factory<ConnectivityStatus> {
  private final Provider<Context> contextProvider;

  public ConnectivityStatus_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityStatus get() {
    return new ConnectivityStatus(contextProvider.get());
  }

  public static ConnectivityStatus_Factory create(Provider<Context> contextProvider) {
    return new ConnectivityStatus_Factory(contextProvider);
  }
}
