/*
 * Supplies the String from ApiModule.deviceID() to the dependency graph, turning a null result
 * into a NullPointerException instead of passing it on.
 */
package com.sollevia.mytf1vod.di.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_DeviceIDFactory implements Factory<String> {
  private final ApiModule module;

  public ApiModule_DeviceIDFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return proxyDeviceID(module);
  }

  public static ApiModule_DeviceIDFactory create(ApiModule module) {
    return new ApiModule_DeviceIDFactory(module);
  }

  public static String proxyDeviceID(ApiModule instance) {
    // Calls deviceID() again on every get(), because nothing is cached at this level.
    return Preconditions.checkNotNull(instance.deviceID(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
