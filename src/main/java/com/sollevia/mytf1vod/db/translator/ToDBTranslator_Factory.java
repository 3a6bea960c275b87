/*
 * Supplies ToDBTranslator objects; create always returns one shared static factory instance.
 */
package com.sollevia.mytf1vod.db.translator;

import dagger.internal.Factory;

public final class ToDBTranslator_Factory implements Factory<ToDBTranslator> {
  private static final ToDBTranslator_Factory INSTANCE = new ToDBTranslator_Factory();

  @Override
  public ToDBTranslator get() {
    // Each call builds a fresh translator.
    return new ToDBTranslator();
  }

  public static ToDBTranslator_Factory create() {
    return INSTANCE;
  }
}
