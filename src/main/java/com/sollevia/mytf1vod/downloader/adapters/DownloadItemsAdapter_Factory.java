/*
 * Creates a new DownloadItemsAdapter on every get call, taking the Context from contextProvider at
 * that moment, so no adapter instance is cached or shared between callers.
 */
package com.sollevia.mytf1vod.downloader.adapters;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadItemsAdapter_Factory implements Factory<DownloadItemsAdapter> {
  private final Provider<Context> contextProvider;

  public DownloadItemsAdapter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DownloadItemsAdapter get() {
    return new DownloadItemsAdapter(contextProvider.get());
  }

  public static DownloadItemsAdapter_Factory create(Provider<Context> contextProvider) {
    return new DownloadItemsAdapter_Factory(contextProvider);
  }
}
