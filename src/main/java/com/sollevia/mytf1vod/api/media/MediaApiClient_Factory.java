package com.sollevia.mytf1vod.api.media;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaApiClient_Factory implements Factory<MediaApiClient> {
  private final Provider<String> platformProvider;

  private final Provider<MediaApiInterface> mediaApiInterfaceProvider;

  private final Provider<Gson> gsonProvider;

  public MediaApiClient_Factory(Provider<String> platformProvider,
      Provider<MediaApiInterface> mediaApiInterfaceProvider,
      Provider<Gson> gsonProvider) {
    this.platformProvider = platformProvider;
    this.mediaApiInterfaceProvider = mediaApiInterfaceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public MediaApiClient get() {
    // The three values are read in constructor order. The platform String is matched only by
    // position, so the order must track MediaApiClient's constructor.
    return new MediaApiClient(platformProvider.get(), mediaApiInterfaceProvider.get(), gsonProvider.get());
  }

  public static MediaApiClient_Factory create(Provider<String> platformProvider, Provider<MediaApiInterface> mediaApiInterfaceProvider, Provider<Gson> gsonProvider) {
    return new MediaApiClient_Factory(platformProvider, mediaApiInterfaceProvider, gsonProvider);
  }
}
