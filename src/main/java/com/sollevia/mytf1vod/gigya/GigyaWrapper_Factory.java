/*
 * Builds GigyaWrapper objects for Dagger from three providers held since construction: the App, a
 * Gson instance and the PreferencesService.
 */
package com.sollevia.mytf1vod.gigya;

import com.google.gson.Gson;
import com.sollevia.mytf1vod.core.App;
import com.sollevia.mytf1vod.preferences.services.PreferencesService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GigyaWrapper_Factory implements Factory<GigyaWrapper> {
  private final Provider<App> appProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<PreferencesService> preferencesProvider;

  public GigyaWrapper_Factory(
      Provider<App> appProvider,
      Provider<Gson> gsonProvider,
      Provider<PreferencesService> preferencesProvider) {
    this.appProvider = appProvider;
    this.gsonProvider = gsonProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public GigyaWrapper get() {
    // The providers are read only here, in constructor order, and again on each get(), so whether
    // the wrapper receives shared or new dependencies is up to the providers passed in.
    return new GigyaWrapper(appProvider.get(), gsonProvider.get(), preferencesProvider.get());
  }

  /**
   * Static counterpart of the constructor; each call wraps the given providers in a distinct new
   * factory.
   */
  public static GigyaWrapper_Factory create(
      Provider<App> appProvider,
      Provider<Gson> gsonProvider,
      Provider<PreferencesService> preferencesProvider) {
    return new GigyaWrapper_Factory(appProvider, gsonProvider, preferencesProvider);
  }
}
