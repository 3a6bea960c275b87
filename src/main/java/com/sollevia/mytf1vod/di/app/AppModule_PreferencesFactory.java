/*
 * Produces the SharedPreferences that AppModule builds from a Context. get fetches the Context
 * from contextProvider and passes it to module.preferences, while proxyPreferences takes the
 * Context directly. Either path throws NullPointerException if the module returns null.
 */
package com.sollevia.mytf1vod.di.app;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_PreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  /**
   * Held as a provider, so the Context is fetched inside each get call rather than at
   * construction.
   */
  private final Provider<Context> contextProvider;

  public AppModule_PreferencesFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return Preconditions.checkNotNull(module.preferences(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_PreferencesFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_PreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences proxyPreferences(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.preferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
