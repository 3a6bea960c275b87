/*
 * Creates a VOConfigurationProvider from a Context. The constructor or create keeps a Context
 * provider, and each get pulls a Context from it and builds a new VOConfigurationProvider with it.
 */
package com.sollevia.mytf1vod.core.vo;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VOConfigurationProvider_Factory implements Factory<VOConfigurationProvider> {
  private final Provider<Context> contextProvider;

  public VOConfigurationProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VOConfigurationProvider get() {
    return new VOConfigurationProvider(contextProvider.get());
  }

  public static VOConfigurationProvider_Factory create(Provider<Context> contextProvider) {
    return new VOConfigurationProvider_Factory(contextProvider);
  }
}
