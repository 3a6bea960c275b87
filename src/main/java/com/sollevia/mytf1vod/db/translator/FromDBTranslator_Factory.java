/*
 * Supplies FromDBTranslator objects; create always returns one shared static factory.
 */
package com.sollevia.mytf1vod.db.translator;

import dagger.internal.Factory;

public final class FromDBTranslator_Factory implements Factory<FromDBTranslator> {
  private static final FromDBTranslator_Factory INSTANCE = new FromDBTranslator_Factory();

  @Override
  public FromDBTranslator get() {
    // Builds a new translator on each call, with no caching.
    return new FromDBTranslator();
  }

  public static FromDBTranslator_Factory create() {
    return INSTANCE;
  }
}
