/*
 * Supplies a new TimeLeftComputator on each get. The factory has no inputs to hold, so it has no
 * fields, and create always returns the one static instance.
 */
package com.sollevia.mytf1vod.core.utils.date;

import dagger.internal.Factory;

public final class TimeLeftComputator_Factory implements Factory<TimeLeftComputator> {
  private static final TimeLeftComputator_Factory INSTANCE = new TimeLeftComputator_Factory();

  @Override
  public TimeLeftComputator get() {
    return new TimeLeftComputator();
  }

  public static TimeLeftComputator_Factory create() {
    return INSTANCE;
  }
}
