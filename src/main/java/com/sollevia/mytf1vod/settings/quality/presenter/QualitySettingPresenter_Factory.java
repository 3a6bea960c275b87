/*
 * Builds QualitySettingPresenter instances from an RxHelper provider and a PreferencesService
 * provider. Both are stored at construction and read only when get() runs.
 */
package com.sollevia.mytf1vod.settings.quality.presenter;

import com.sollevia.mytf1vod.core.utils.rx.RxHelper;
import com.sollevia.mytf1vod.preferences.services.PreferencesService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QualitySettingPresenter_Factory implements Factory<QualitySettingPresenter> {
  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<PreferencesService> prefsProvider;

  public QualitySettingPresenter_Factory(Provider<RxHelper> rxHelperProvider,
      Provider<PreferencesService> prefsProvider) {
    this.rxHelperProvider = rxHelperProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public QualitySettingPresenter get() {
    // Each get() reads both providers once, RxHelper first, so a failure from rxHelperProvider
    // means prefsProvider is never asked.
    return new QualitySettingPresenter(rxHelperProvider.get(), prefsProvider.get());
  }

  public static QualitySettingPresenter_Factory create(Provider<RxHelper> rxHelperProvider,
      Provider<PreferencesService> prefsProvider) {
    return new QualitySettingPresenter_Factory(rxHelperProvider, prefsProvider);
  }
}
