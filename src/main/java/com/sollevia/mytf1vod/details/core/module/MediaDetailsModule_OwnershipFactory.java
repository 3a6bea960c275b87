/*
 * Exposes the Ownership a MediaDetailsModule supplies, through a module-bound factory or a static
 * call, and rejects null in both.
 */
package com.sollevia.mytf1vod.details.core.module;

import com.sollevia.mytf1vod.repository.user.model.Ownership;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaDetailsModule_OwnershipFactory implements Factory<Ownership> {
  private final MediaDetailsModule module;

  public MediaDetailsModule_OwnershipFactory(MediaDetailsModule module) {
    this.module = module;
  }

  @Override
  public Ownership get() {
    // Delegates to module.ownership() on each call; a null result throws a NullPointerException
    // with this message.
    return Preconditions.checkNotNull(module.ownership(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MediaDetailsModule_OwnershipFactory create(MediaDetailsModule module) {
    return new MediaDetailsModule_OwnershipFactory(module);
  }

  /**
   * Same as get, but for a module passed in rather than the stored one.
   */
  public static Ownership proxyOwnership(MediaDetailsModule instance) {
    return Preconditions.checkNotNull(instance.ownership(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
