/*
 * Hands out DownloaderVariantsActivityDelegate objects to Dagger from a single shared factory that
 * needs no inputs.
 */
package com.sollevia.mytf1vod.downloader.variants;

import dagger.internal.Factory;

public final class DownloaderVariantsActivityDelegate_Factory
    implements Factory<DownloaderVariantsActivityDelegate> {
  private static final DownloaderVariantsActivityDelegate_Factory INSTANCE =
      new DownloaderVariantsActivityDelegate_Factory();

  @Override
  public DownloaderVariantsActivityDelegate get() {
    // A new delegate is built on every call; only the factory is shared, never the delegate it
    // returns.
    return new DownloaderVariantsActivityDelegate();
  }

  public static DownloaderVariantsActivityDelegate_Factory create() {
    return INSTANCE;
  }
}
