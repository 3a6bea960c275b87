/*
 * Builds FromApiTranslator instances for Dagger from a single ImageResolutionPicker provider,
 * which is resolved on every get() call rather than at construction.
 */
package com.sollevia.mytf1vod.repository.translator;

import com.sollevia.mytf1vod.core.utils.image.ImageResolutionPicker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FromApiTranslator_Factory implements Factory<FromApiTranslator> {
  private final Provider<ImageResolutionPicker> imageResolutionPickerProvider;

  public FromApiTranslator_Factory(
      Provider<ImageResolutionPicker> imageResolutionPickerProvider) {
    this.imageResolutionPickerProvider = imageResolutionPickerProvider;
  }

  @Override
  public FromApiTranslator get() {
    // Every call returns a new translator, and nothing here caches the result.
    return new FromApiTranslator(imageResolutionPickerProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same provider.
   */
  public static FromApiTranslator_Factory create(
      Provider<ImageResolutionPicker> imageResolutionPickerProvider) {
    return new FromApiTranslator_Factory(imageResolutionPickerProvider);
  }
}
