/*
 * Hands the App held by an AppModule to Dagger, either through a Factory instance built by create
 * or through the static proxyApp call.
 */
package com.sollevia.mytf1vod.di.app;

import com.sollevia.mytf1vod.core.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_AppFactory implements Factory<App> {
  private final AppModule module;

  public AppModule_AppFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public App get() {
    // Asks the module on every get, with no caching; a null App throws NullPointerException with
    // this message.
    return Preconditions.checkNotNull(module.app(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_AppFactory create(AppModule module) {
    return new AppModule_AppFactory(module);
  }

  public static App proxyApp(AppModule instance) {
    return Preconditions.checkNotNull(instance.app(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
