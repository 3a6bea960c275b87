/*
 * Supplies ConfirmBottomSheetActivityDelegate objects to Dagger through a factory that holds no
 * state and needs no dependencies.
 */
package com.sollevia.mytf1vod.downloader.variants;

import dagger.internal.Factory;

public final class ConfirmBottomSheetActivityDelegate_Factory
    implements Factory<ConfirmBottomSheetActivityDelegate> {
  private static final ConfirmBottomSheetActivityDelegate_Factory INSTANCE =
      new ConfirmBottomSheetActivityDelegate_Factory();

  @Override
  public ConfirmBottomSheetActivityDelegate get() {
    return new ConfirmBottomSheetActivityDelegate();
  }

  public static ConfirmBottomSheetActivityDelegate_Factory create() {
    // All callers share this one factory object, yet each get() on it still builds a fresh
    // delegate, so no delegate is cached.
    return INSTANCE;
  }
}
