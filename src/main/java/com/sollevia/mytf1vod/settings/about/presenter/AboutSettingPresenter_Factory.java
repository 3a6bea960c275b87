/*
 * Supplies AboutSettingPresenter instances to Dagger, building a new one on each get call from the
 * single RxHelper provider given at construction.
 */
package com.sollevia.mytf1vod.settings.about.presenter;

import com.sollevia.mytf1vod.core.utils.rx.RxHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AboutSettingPresenter_Factory
    implements Factory<AboutSettingPresenter> {
  private final Provider<RxHelper> rxHelperProvider;

  public AboutSettingPresenter_Factory(Provider<RxHelper> rxHelperProvider) {
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public AboutSettingPresenter get() {
    // The provider is read on every call, not once when the factory is built.
    return new AboutSettingPresenter(rxHelperProvider.get());
  }

  public static AboutSettingPresenter_Factory create(
      Provider<RxHelper> rxHelperProvider) {
    return new AboutSettingPresenter_Factory(rxHelperProvider);
  }
}
