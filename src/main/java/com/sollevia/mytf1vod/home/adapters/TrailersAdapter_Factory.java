/*
 * Creates TrailersAdapter objects for Dagger from a Context and a DateFormatter. These are the
 * same inputs MyVideosAdapter_Factory uses, without the time-left computator.
 */
package com.sollevia.mytf1vod.home.adapters;

import android.content.Context;

import com.sollevia.mytf1vod.core.utils.date.DateFormatter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrailersAdapter_Factory implements Factory<TrailersAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  public TrailersAdapter_Factory(
      Provider<Context> contextProvider, Provider<DateFormatter> dateFormatterProvider) {
    this.contextProvider = contextProvider;
    this.dateFormatterProvider = dateFormatterProvider;
  }

  @Override
  public TrailersAdapter get() {
    // Returns a new adapter on every call and queries both providers each time, context first, so
    // any reuse of the Context or formatter comes from the providers.
    return new TrailersAdapter(contextProvider.get(), dateFormatterProvider.get());
  }

  public static TrailersAdapter_Factory create(
      Provider<Context> contextProvider, Provider<DateFormatter> dateFormatterProvider) {
    return new TrailersAdapter_Factory(contextProvider, dateFormatterProvider);
  }
}
