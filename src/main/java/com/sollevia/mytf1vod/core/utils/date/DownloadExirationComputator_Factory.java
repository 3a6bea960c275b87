/*
 * Builds a DownloadExirationComputator around a DateFormatter taken from the stored provider. Each
 * get call asks that provider again and returns a new computator, so whether the formatter is
 * shared depends on how the provider was bound.
 */
package com.sollevia.mytf1vod.core.utils.date;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadExirationComputator_Factory implements Factory<DownloadExirationComputator> {
  private final Provider<DateFormatter> dateFormatterProvider;

  public DownloadExirationComputator_Factory(Provider<DateFormatter> dateFormatterProvider) {
    this.dateFormatterProvider = dateFormatterProvider;
  }

  @Override
  public DownloadExirationComputator get() {
    return new DownloadExirationComputator(dateFormatterProvider.get());
  }

  public static DownloadExirationComputator_Factory create(
      Provider<DateFormatter> dateFormatterProvider) {
    return new DownloadExirationComputator_Factory(dateFormatterProvider);
  }
}
