/*
 * Supplies DownloadSettingPresenter instances to Dagger. get pulls an RxHelper and a
 * PreferencesService from the providers captured at construction and passes them, in that order,
 * to the presenter constructor.
 */
package com.sollevia.mytf1vod.settings.download.presenter;

import com.sollevia.mytf1vod.core.utils.rx.RxHelper;
import com.sollevia.mytf1vod.preferences.services.PreferencesService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadSettingPresenter_Factory
    implements Factory<DownloadSettingPresenter> {
  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<PreferencesService> prefsProvider;

  public DownloadSettingPresenter_Factory(
      Provider<RxHelper> rxHelperProvider, Provider<PreferencesService> prefsProvider) {
    this.rxHelperProvider = rxHelperProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public DownloadSettingPresenter get() {
    // Each call builds a separate presenter; the factory keeps no instance between calls.
    return new DownloadSettingPresenter(rxHelperProvider.get(), prefsProvider.get());
  }

  public static DownloadSettingPresenter_Factory create(
      Provider<RxHelper> rxHelperProvider, Provider<PreferencesService> prefsProvider) {
    return new DownloadSettingPresenter_Factory(rxHelperProvider, prefsProvider);
  }
}
