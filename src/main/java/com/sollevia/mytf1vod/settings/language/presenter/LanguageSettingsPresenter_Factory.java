/*
 * Builds LanguageSettingsPresenter instances, handing each one an RxHelper and a
 * PreferencesService taken from the two stored providers when get() runs.
 */
package com.sollevia.mytf1vod.settings.language.presenter;

import com.sollevia.mytf1vod.core.utils.rx.RxHelper;
import com.sollevia.mytf1vod.preferences.services.PreferencesService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LanguageSettingsPresenter_Factory implements Factory<LanguageSettingsPresenter> {
  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<PreferencesService> prefsProvider;

  public LanguageSettingsPresenter_Factory(Provider<RxHelper> rxHelperProvider,
      Provider<PreferencesService> prefsProvider) {
    this.rxHelperProvider = rxHelperProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public LanguageSettingsPresenter get() {
    // Java evaluates arguments left to right, so the RxHelper is fetched before the preferences
    // service, and an exception from the first provider means the second is never read.
    return new LanguageSettingsPresenter(rxHelperProvider.get(), prefsProvider.get());
  }

  public static LanguageSettingsPresenter_Factory create(Provider<RxHelper> rxHelperProvider,
      Provider<PreferencesService> prefsProvider) {
    return new LanguageSettingsPresenter_Factory(rxHelperProvider, prefsProvider);
  }
}
