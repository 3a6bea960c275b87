package com.sollevia.mytf1vod.cast.remote;

import com.sollevia.mytf1vod.cast.sender.CastControlService;
import com.sollevia.mytf1vod.cast.sender.CastWrapper;
import com.sollevia.mytf1vod.player.utils.PlayerWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() produces a new CastRemoteModel.
 */
public final class CastRemoteModel_Factory implements Factory<CastRemoteModel> {
  private final Provider<CastWrapper> castWrapperProvider;

  private final Provider<PlayerWrapper> playerWrapperProvider;

  private final Provider<CastControlService> castControlServiceProvider;

  public CastRemoteModel_Factory(Provider<CastWrapper> castWrapperProvider,
      Provider<PlayerWrapper> playerWrapperProvider,
      Provider<CastControlService> castControlServiceProvider) {
    this.castWrapperProvider = castWrapperProvider;
    this.playerWrapperProvider = playerWrapperProvider;
    this.castControlServiceProvider = castControlServiceProvider;
  }

  @Override
  public CastRemoteModel get() {
    // All three collaborators are fetched eagerly in constructor order. A failure in any provider
    // aborts construction before a CastRemoteModel exists.
    return new CastRemoteModel(castWrapperProvider.get(), playerWrapperProvider.get(), castControlServiceProvider.get());
  }

  public static CastRemoteModel_Factory create(Provider<CastWrapper> castWrapperProvider, Provider<PlayerWrapper> playerWrapperProvider, Provider<CastControlService> castControlServiceProvider) {
    return new CastRemoteModel_Factory(castWrapperProvider, playerWrapperProvider, castControlServiceProvider);
  }
}
