/*
 * Builds MediaRepository instances for Dagger's object graph. The five providers are stored at
 * construction and are not resolved until get(). get() pulls one value from each provider and
 * passes them to the MediaRepository constructor, and create is a static shortcut to the same
 * constructor.
 */
package com.sollevia.mytf1vod.repository.media;

import android.content.Context;

import com.sollevia.mytf1vod.api.media.MediaApiClient;
import com.sollevia.mytf1vod.db.DownloadStatusManager;
import com.sollevia.mytf1vod.preferences.services.PreferencesService;
import com.sollevia.mytf1vod.repository.translator.FromApiTranslator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaRepository_Factory implements Factory<MediaRepository> {
  /**
   * Each field holds a Provider rather than its value, so every dependency is looked up lazily on
   * each get() call instead of once here.
   */
  private final Provider<Context> contextProvider;

  private final Provider<MediaApiClient> mediaApiClientProvider;

  private final Provider<DownloadStatusManager> downloadStatusManagerProvider;

  private final Provider<FromApiTranslator> fromApiTranslatorProvider;

  private final Provider<PreferencesService> preferencesServiceProvider;

  /**
   * Only stores the references. A null provider is not rejected here and would surface as a
   * NullPointerException at the first get().
   */
  public MediaRepository_Factory(Provider<Context> contextProvider,
      Provider<MediaApiClient> mediaApiClientProvider,
      Provider<DownloadStatusManager> downloadStatusManagerProvider,
      Provider<FromApiTranslator> fromApiTranslatorProvider,
      Provider<PreferencesService> preferencesServiceProvider) {
    this.contextProvider = contextProvider;
    this.mediaApiClientProvider = mediaApiClientProvider;
    this.downloadStatusManagerProvider = downloadStatusManagerProvider;
    this.fromApiTranslatorProvider = fromApiTranslatorProvider;
    this.preferencesServiceProvider = preferencesServiceProvider;
  }

  @Override
  public MediaRepository get() {
    // Each call constructs a new MediaRepository. Arguments are fetched left to right in
    // constructor parameter order, so any side effects of the providers happen in that order.
    return new MediaRepository(contextProvider.get(), mediaApiClientProvider.get(), downloadStatusManagerProvider.get(), fromApiTranslatorProvider.get(), preferencesServiceProvider.get());
  }

  /**
   * Gives the same result as calling the constructor directly, as a static entry point for code
   * that wires the graph.
   */
  public static MediaRepository_Factory create(Provider<Context> contextProvider,
      Provider<MediaApiClient> mediaApiClientProvider,
      Provider<DownloadStatusManager> downloadStatusManagerProvider,
      Provider<FromApiTranslator> fromApiTranslatorProvider,
      Provider<PreferencesService> preferencesServiceProvider) {
    return new MediaRepository_Factory(contextProvider, mediaApiClientProvider, downloadStatusManagerProvider, fromApiTranslatorProvider, preferencesServiceProvider);
  }
}
