/*
 * Injects a BaseDetailFragment with only an RxHelper, delegating the write to the setter in
 * TF1Fragment_MembersInjector.
 */
package com.sollevia.mytf1vod.details.core.views;

import com.sollevia.mytf1vod.core.TF1Fragment_MembersInjector;
import com.sollevia.mytf1vod.core.utils.rx.RxHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseDetailFragment_MembersInjector implements MembersInjector<BaseDetailFragment> {
  private final Provider<RxHelper> rxHelperProvider;

  public BaseDetailFragment_MembersInjector(Provider<RxHelper> rxHelperProvider) {
    this.rxHelperProvider = rxHelperProvider;
  }

  public static MembersInjector<BaseDetailFragment> create(Provider<RxHelper> rxHelperProvider) {
    return new BaseDetailFragment_MembersInjector(rxHelperProvider);
  }

  @Override
  public void injectMembers(BaseDetailFragment instance) {
    // The provider is asked once per injection, so each fragment gets whatever that provider
    // returns at that moment, shared or new.
    TF1Fragment_MembersInjector.injectRxHelper(instance, rxHelperProvider.get());
  }
}
