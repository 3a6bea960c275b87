/*
 * Injects a BaseSettingsFragment. The only field handled here is the RxHelper, which is written
 * through the TF1Fragment_MembersInjector helper.
 */
package com.sollevia.mytf1vod.settings.main;

import com.sollevia.mytf1vod.core.TF1Fragment_MembersInjector;
import com.sollevia.mytf1vod.core.utils.rx.RxHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseSettingsFragment_MembersInjector implements MembersInjector<BaseSettingsFragment> {
  private final Provider<RxHelper> rxHelperProvider;

  public BaseSettingsFragment_MembersInjector(Provider<RxHelper> rxHelperProvider) {
    this.rxHelperProvider = rxHelperProvider;
  }

  public static MembersInjector<BaseSettingsFragment> create(Provider<RxHelper> rxHelperProvider) {
    return new BaseSettingsFragment_MembersInjector(rxHelperProvider);
  }

  @Override
  public void injectMembers(BaseSettingsFragment instance) {
    // The provider is queried on every call, so injecting the same fragment twice replaces the
    // earlier RxHelper with whatever the provider returns next.
    TF1Fragment_MembersInjector.injectRxHelper(instance, rxHelperProvider.get());
  }
}
