package com.sollevia.mytf1vod.di.api;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies Gson from ApiModule.getGson(). It does not cache anything itself. DaggerApiComponent
 * wraps it in DoubleCheck, so there is one Gson per component.
 */
public final class ApiModule_GetGsonFactory implements Factory<Gson> {
  private final ApiModule module;

  public ApiModule_GetGsonFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return proxyGetGson(module);
  }

  public static ApiModule_GetGsonFactory create(ApiModule module) {
    return new ApiModule_GetGsonFactory(module);
  }

  /**
   * Throws NullPointerException if getGson() returns null.
   */
  public static Gson proxyGetGson(ApiModule instance) {
    return Preconditions.checkNotNull(instance.getGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
