/*
 * Hands the database name string from an AppModule to Dagger, either through a Factory from create
 * or through the static proxyDbName call.
 */
package com.sollevia.mytf1vod.di.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_DbNameFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_DbNameFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // No caching: module.dbName runs on each call, and a null name throws NullPointerException.
    return Preconditions.checkNotNull(module.dbName(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_DbNameFactory create(AppModule module) {
    return new AppModule_DbNameFactory(module);
  }

  public static String proxyDbName(AppModule instance) {
    return Preconditions.checkNotNull(instance.dbName(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
