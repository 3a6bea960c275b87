/*
 * Supplies PlayerWrapper instances by pulling an application Context, a VO configuration, the
 * preferences service and a cast track sender from four injected providers each time get() is
 * called. The constructor only stores the providers, and create() is a static route to that same
 * constructor.
 */
package com.sollevia.mytf1vod.player.utils;

import android.content.Context;

import com.sollevia.mytf1vod.cast.sender.CastTrackSender;
import com.sollevia.mytf1vod.core.vo.VOConfigurationProvider;
import com.sollevia.mytf1vod.preferences.services.PreferencesService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerWrapper_Factory implements Factory<PlayerWrapper> {
  /**
   * The provider fields are final and never checked. A null provider only shows up as a
   * NullPointerException once get() dereferences it.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<VOConfigurationProvider> voConfigurationProvider;

  private final Provider<PreferencesService> prefProvider;

  private final Provider<CastTrackSender> castTrackSenderProvider;

  public PlayerWrapper_Factory(Provider<Context> appContextProvider,
      Provider<VOConfigurationProvider> voConfigurationProvider,
      Provider<PreferencesService> prefProvider,
      Provider<CastTrackSender> castTrackSenderProvider) {
    this.appContextProvider = appContextProvider;
    this.voConfigurationProvider = voConfigurationProvider;
    this.prefProvider = prefProvider;
    this.castTrackSenderProvider = castTrackSenderProvider;
  }

  @Override 
  public PlayerWrapper get() {
    // The four provider get() calls run left to right in constructor-parameter order, and every
    // call produces a separate PlayerWrapper.
    return new PlayerWrapper(appContextProvider.get(), voConfigurationProvider.get(), prefProvider.get(), castTrackSenderProvider.get());
  }

  public static PlayerWrapper_Factory create(Provider<Context> appContextProvider,
      Provider<VOConfigurationProvider> voConfigurationProvider,
      Provider<PreferencesService> prefProvider,
      Provider<CastTrackSender> castTrackSenderProvider) {
    return new PlayerWrapper_Factory(appContextProvider, voConfigurationProvider, prefProvider, castTrackSenderProvider);
  }
}
