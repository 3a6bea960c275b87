/*
 * Supplies the module's database version as an Integer on each get call, with no null check,
 * unlike its sibling factories.
 */
package com.sollevia.mytf1vod.di.app;

import dagger.internal.Factory;

public final class AppModule_DbVersionFactory implements Factory<Integer> {
  private final AppModule module;

  public AppModule_DbVersionFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Integer get() {
    return module.dbVersion();
  }

  public static AppModule_DbVersionFactory create(AppModule module) {
    return new AppModule_DbVersionFactory(module);
  }
}
