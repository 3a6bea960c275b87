/*
 * Creates a new SettingsPresenter on each get() call, passing the RxHelper returned by the stored
 * provider at that moment.
 */
package com.sollevia.mytf1vod.settings.main;

import com.sollevia.mytf1vod.core.utils.rx.RxHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsPresenter_Factory implements Factory<SettingsPresenter> {
  private final Provider<RxHelper> rxHelperProvider;

  public SettingsPresenter_Factory(Provider<RxHelper> rxHelperProvider) {
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public SettingsPresenter get() {
    return new SettingsPresenter(rxHelperProvider.get());
  }

  /**
   * Equivalent to the constructor; neither one touches the provider.
   */
  public static SettingsPresenter_Factory create(Provider<RxHelper> rxHelperProvider) {
    return new SettingsPresenter_Factory(rxHelperProvider);
  }
}
