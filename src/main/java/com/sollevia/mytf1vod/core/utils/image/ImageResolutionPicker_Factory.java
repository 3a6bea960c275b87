/*
 * Hands out a new ImageResolutionPicker on each get, built with no constructor arguments. Because
 * the factory holds no state, create returns one static instance of it.
 */
package com.sollevia.mytf1vod.core.utils.image;

import dagger.internal.Factory;

public final class ImageResolutionPicker_Factory implements Factory<ImageResolutionPicker> {
  private static final ImageResolutionPicker_Factory INSTANCE = new ImageResolutionPicker_Factory();

  @Override
  public ImageResolutionPicker get() {
    return new ImageResolutionPicker();
  }

  public static ImageResolutionPicker_Factory create() {
    return INSTANCE;
  }
}
