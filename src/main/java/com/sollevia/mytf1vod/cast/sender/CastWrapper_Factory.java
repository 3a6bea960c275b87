/*
 * Assembles CastWrapper from seven providers: the application object, the Chromecast token refresh
 * service, the cast message listener, the reconnection service, the track sender, an RxHelper and
 * the player wrapper. The providers are kept exactly as given and are only resolved inside get.
 * The wrapper is therefore built on demand, after its collaborators can be obtained, rather than
 * when the factory itself is created.
 */
package com.sollevia.mytf1vod.cast.sender;

import com.sollevia.mytf1vod.cast.service.ChromecastTokenRefreshService;
import com.sollevia.mytf1vod.core.App;
import com.sollevia.mytf1vod.core.utils.rx.RxHelper;
import com.sollevia.mytf1vod.player.utils.PlayerWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CastWrapper_Factory implements Factory<CastWrapper> {
  private final Provider<App> appProvider;

  private final Provider<ChromecastTokenRefreshService> tokenServiceProvider;

  private final Provider<CastMessageListener> castMessageListenerProvider;

  private final Provider<CastReconnectionService> castReconnectionServiceProvider;

  private final Provider<CastTrackSender> castTrackSenderProvider;

  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<PlayerWrapper> playerWrapperProvider;

  public CastWrapper_Factory(
      Provider<App> appProvider,
      Provider<ChromecastTokenRefreshService> tokenServiceProvider,
      Provider<CastMessageListener> castMessageListenerProvider,
      Provider<CastReconnectionService> castReconnectionServiceProvider,
      Provider<CastTrackSender> castTrackSenderProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<PlayerWrapper> playerWrapperProvider) {
    this.appProvider = appProvider;
    this.tokenServiceProvider = tokenServiceProvider;
    this.castMessageListenerProvider = castMessageListenerProvider;
    this.castReconnectionServiceProvider = castReconnectionServiceProvider;
    this.castTrackSenderProvider = castTrackSenderProvider;
    this.rxHelperProvider = rxHelperProvider;
    this.playerWrapperProvider = playerWrapperProvider;
  }

  @Override
  public CastWrapper get() {
    // All seven providers are resolved in declaration order, one get each per call, and passed by
    // position; a null provider shows up here as a NullPointerException.
    return new CastWrapper(
        appProvider.get(),
        tokenServiceProvider.get(),
        castMessageListenerProvider.get(),
        castReconnectionServiceProvider.get(),
        castTrackSenderProvider.get(),
        rxHelperProvider.get(),
        playerWrapperProvider.get());
  }

  public static CastWrapper_Factory create(
      Provider<App> appProvider,
      Provider<ChromecastTokenRefreshService> tokenServiceProvider,
      Provider<CastMessageListener> castMessageListenerProvider,
      Provider<CastReconnectionService> castReconnectionServiceProvider,
      Provider<CastTrackSender> castTrackSenderProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<PlayerWrapper> playerWrapperProvider) {
    // Same as the constructor; because each parameter has a distinct Provider type argument, a
    // misordered call fails to compile instead of wiring the wrong dependency.
    return new CastWrapper_Factory(
        appProvider,
        tokenServiceProvider,
        castMessageListenerProvider,
        castReconnectionServiceProvider,
        castTrackSenderProvider,
        rxHelperProvider,
        playerWrapperProvider);
  }
}
