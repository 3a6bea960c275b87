/*
 * Injects the RxHelper field of an existing TF1Fragment: injectMembers resolves the provider once
 * per call and hands the result to injectRxHelper, which assigns it directly.
 */
package com.sollevia.mytf1vod.core;

import com.sollevia.mytf1vod.core.utils.rx.RxHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TF1Fragment_MembersInjector implements MembersInjector<TF1Fragment> {
  private final Provider<RxHelper> rxHelperProvider;

  public TF1Fragment_MembersInjector(Provider<RxHelper> rxHelperProvider) {
    this.rxHelperProvider = rxHelperProvider;
  }

  public static MembersInjector<TF1Fragment> create(Provider<RxHelper> rxHelperProvider) {
    return new TF1Fragment_MembersInjector(rxHelperProvider);
  }

  @Override
  public void injectMembers(TF1Fragment instance) {
    injectRxHelper(instance, rxHelperProvider.get());
  }

  public static void injectRxHelper(TF1Fragment instance, RxHelper rxHelper) {
    // Requires rxHelper on TF1Fragment to be non-private; a repeat injection overwrites the
    // earlier value.
    instance.rxHelper = rxHelper;
  }
}
