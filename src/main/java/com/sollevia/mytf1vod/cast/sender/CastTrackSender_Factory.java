/*
 * Produces a CastTrackSender from a Gson provider; each get call resolves the provider and builds
 * a new sender, and create simply wraps the constructor.
 */
package com.sollevia.mytf1vod.cast.sender;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CastTrackSender_Factory implements Factory<CastTrackSender> {
  private final Provider<Gson> gsonProvider;

  public CastTrackSender_Factory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CastTrackSender get() {
    return new CastTrackSender(gsonProvider.get());
  }

  public static CastTrackSender_Factory create(Provider<Gson> gsonProvider) {
    return new CastTrackSender_Factory(gsonProvider);
  }
}
