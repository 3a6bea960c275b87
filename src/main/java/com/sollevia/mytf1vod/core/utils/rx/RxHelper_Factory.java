/*
 * Builds a new RxHelper on each get, while create returns a single shared factory because there is
 * nothing to store.
 */
package com.sollevia.mytf1vod.core.utils.rx;

import dagger.internal.Factory;

public final class RxHelper_Factory implements Factory<RxHelper> {
  private static final RxHelper_Factory INSTANCE = new RxHelper_Factory();

  @Override
  public RxHelper get() {
    return new RxHelper();
  }

  public static RxHelper_Factory create() {
    return INSTANCE;
  }
}
