/*
 * Supplies CastMessageListener instances through Dagger's Factory interface, holding providers for
 * its track sender and reconnection service and resolving both lazily each time get is called.
 */
package com.sollevia.mytf1vod.cast.sender;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CastMessageListener_Factory implements Factory<CastMessageListener> {
  private final Provider<CastTrackSender> castTrackSenderProvider;

  private final Provider<CastReconnectionService> castReconnectionServiceProvider;

  public CastMessageListener_Factory(
      Provider<CastTrackSender> castTrackSenderProvider,
      Provider<CastReconnectionService> castReconnectionServiceProvider) {
    this.castTrackSenderProvider = castTrackSenderProvider;
    this.castReconnectionServiceProvider = castReconnectionServiceProvider;
  }

  @Override
  public CastMessageListener get() {
    // Each call constructs a fresh listener; the providers are queried in parameter order, track
    // sender first, so any work done to build them happens in that order.
    return new CastMessageListener(
        castTrackSenderProvider.get(), castReconnectionServiceProvider.get());
  }

  public static CastMessageListener_Factory create(
      Provider<CastTrackSender> castTrackSenderProvider,
      Provider<CastReconnectionService> castReconnectionServiceProvider) {
    return new CastMessageListener_Factory(
        castTrackSenderProvider, castReconnectionServiceProvider);
  }
}
