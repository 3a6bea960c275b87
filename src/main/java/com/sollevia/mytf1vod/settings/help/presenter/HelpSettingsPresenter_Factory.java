/*
 * Builds HelpSettingsPresenter instances for the dependency graph, passing each one the RxHelper
 * that rxHelperProvider returns at the moment get() is called.
 */
package com.sollevia.mytf1vod.settings.help.presenter;

import com.sollevia.mytf1vod.core.utils.rx.RxHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HelpSettingsPresenter_Factory implements Factory<HelpSettingsPresenter> {
  private final Provider<RxHelper> rxHelperProvider;

  public HelpSettingsPresenter_Factory(Provider<RxHelper> rxHelperProvider) {
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public HelpSettingsPresenter get() {
    return new HelpSettingsPresenter(rxHelperProvider.get());
  }

  /**
   * Equivalent to the constructor: it only stores the provider, so nothing is resolved until get()
   * runs.
   */
  public static HelpSettingsPresenter_Factory create(Provider<RxHelper> rxHelperProvider) {
    return new HelpSettingsPresenter_Factory(rxHelperProvider);
  }
}
