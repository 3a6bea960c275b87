/*
 * Supplies the String from ApiModule.platform() to the graph, turning a null result into a
 * NullPointerException.
 */
package com.sollevia.mytf1vod.di.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_PlatformFactory implements Factory<String> {
  private final ApiModule module;

  public ApiModule_PlatformFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return proxyPlatform(module);
  }

  public static ApiModule_PlatformFactory create(ApiModule module) {
    return new ApiModule_PlatformFactory(module);
  }

  public static String proxyPlatform(ApiModule instance) {
    // The module is consulted again on every call, so nothing here fixes the value once.
    return Preconditions.checkNotNull(instance.platform(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
