/*
 * Builds PreferencesService from a SharedPreferences instance and a Gson instance, both taken from
 * providers at each get() call. Most of the other factories in these files take PreferencesService
 * as one of their inputs.
 */
package com.sollevia.mytf1vod.preferences.services;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesService_Factory implements Factory<PreferencesService> {
  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<Gson> gsonProvider;

  public PreferencesService_Factory(Provider<SharedPreferences> prefsProvider,
      Provider<Gson> gsonProvider) {
    this.prefsProvider = prefsProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override 
  public PreferencesService get() {
    // Nothing is kept between calls, so each invocation constructs a new service from whatever the
    // two providers return at that moment.
    return new PreferencesService(prefsProvider.get(), gsonProvider.get());
  }

  public static PreferencesService_Factory create(Provider<SharedPreferences> prefsProvider,
      Provider<Gson> gsonProvider) {
    return new PreferencesService_Factory(prefsProvider, gsonProvider);
  }
}
