/*
 * Creates DateFormatter objects that take no dependencies, so create hands out a single stateless
 * factory instance shared by all callers.
 */
package com.sollevia.mytf1vod.core.utils.date;

import dagger.internal.Factory;

public final class DateFormatter_Factory implements Factory<DateFormatter> {
  private static final DateFormatter_Factory INSTANCE = new DateFormatter_Factory();

  @Override
  public DateFormatter get() {
    return new DateFormatter();
  }

  public static DateFormatter_Factory create() {
    return INSTANCE;
  }
}
