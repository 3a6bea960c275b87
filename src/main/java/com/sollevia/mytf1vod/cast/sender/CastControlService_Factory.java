/*
 * Builds CastControlService instances for Dagger from a CastWrapper provider and a PlayerWrapper
 * provider, storing both and resolving them only inside get, so every get call constructs a new
 * service.
 */
package com.sollevia.mytf1vod.cast.sender;

import com.sollevia.mytf1vod.player.utils.PlayerWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CastControlService_Factory implements Factory<CastControlService> {
  private final Provider<CastWrapper> castWrapperProvider;

  private final Provider<PlayerWrapper> playerWrapperProvider;

  public CastControlService_Factory(
      Provider<CastWrapper> castWrapperProvider, Provider<PlayerWrapper> playerWrapperProvider) {
    this.castWrapperProvider = castWrapperProvider;
    this.playerWrapperProvider = playerWrapperProvider;
  }

  @Override
  public CastControlService get() {
    // Arguments are positional and evaluated left to right; a null provider given to the
    // constructor fails here with a NullPointerException rather than earlier.
    return new CastControlService(castWrapperProvider.get(), playerWrapperProvider.get());
  }

  public static CastControlService_Factory create(
      Provider<CastWrapper> castWrapperProvider, Provider<PlayerWrapper> playerWrapperProvider) {
    return new CastControlService_Factory(castWrapperProvider, playerWrapperProvider);
  }
}
