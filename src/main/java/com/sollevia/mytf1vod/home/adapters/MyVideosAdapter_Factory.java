/*
 * Produces MyVideosAdapter objects for Dagger. Each adapter is built from an Android Context, a
 * TimeLeftComputator and a DateFormatter, all drawn from providers that are stored when the
 * factory is built.
 */
package com.sollevia.mytf1vod.home.adapters;

import android.content.Context;

import com.sollevia.mytf1vod.core.utils.date.DateFormatter;
import com.sollevia.mytf1vod.core.utils.date.TimeLeftComputator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyVideosAdapter_Factory implements Factory<MyVideosAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<TimeLeftComputator> timeLeftComputatorProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  public MyVideosAdapter_Factory(
      Provider<Context> contextProvider,
      Provider<TimeLeftComputator> timeLeftComputatorProvider,
      Provider<DateFormatter> dateFormatterProvider) {
    this.contextProvider = contextProvider;
    this.timeLeftComputatorProvider = timeLeftComputatorProvider;
    this.dateFormatterProvider = dateFormatterProvider;
  }

  @Override
  public MyVideosAdapter get() {
    // Arguments are fetched in constructor order: context, then the time-left computator, then the
    // date formatter. Each get() reads all three providers again and returns a new adapter.
    return new MyVideosAdapter(
        contextProvider.get(), timeLeftComputatorProvider.get(), dateFormatterProvider.get());
  }

  public static MyVideosAdapter_Factory create(
      Provider<Context> contextProvider,
      Provider<TimeLeftComputator> timeLeftComputatorProvider,
      Provider<DateFormatter> dateFormatterProvider) {
    // Static counterpart of the constructor that keeps the same parameter order and returns a
    // separate factory on each call.
    return new MyVideosAdapter_Factory(
        contextProvider, timeLeftComputatorProvider, dateFormatterProvider);
  }
}
