/*
 * Exposes the BaseDetailPresenter<?> that a MediaDetailsModule supplies. The presenter can be
 * reached through a factory bound to one module, or through a static call on any module.
 */
package com.sollevia.mytf1vod.details.core.module;

import com.sollevia.mytf1vod.details.core.presenter.BaseDetailPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaDetailsModule_BaseDetailPresenterFactory implements Factory<BaseDetailPresenter<?>> {
  private final MediaDetailsModule module;

  public MediaDetailsModule_BaseDetailPresenterFactory(MediaDetailsModule module) {
    this.module = module;
  }

  @Override
  public BaseDetailPresenter<?> get() {
    // Asks the module anew on every call; a null result throws a NullPointerException carrying
    // this message.
    return Preconditions.checkNotNull(module.baseDetailPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MediaDetailsModule_BaseDetailPresenterFactory create(MediaDetailsModule module) {
    return new MediaDetailsModule_BaseDetailPresenterFactory(module);
  }

  /**
   * Static path that skips the stored module but applies the same null check.
   */
  public static BaseDetailPresenter<?> proxyBaseDetailPresenter(MediaDetailsModule instance) {
    return Preconditions.checkNotNull(instance.baseDetailPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
