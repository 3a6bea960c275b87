/*
 * Fills the injected fields of a ResetPasswordFragment through Dagger's MembersInjector contract.
 * injectMembers reads one value from each of its two providers and writes them onto the fragment.
 * The RxHelper goes through the shared TF1Fragment injector helper, and the presenter goes through
 * this class's own static setter.
 */
package com.sollevia.mytf1vod.resetpassword.fragment;

import com.sollevia.mytf1vod.core.TF1Fragment_MembersInjector;
import com.sollevia.mytf1vod.core.utils.rx.RxHelper;
import com.sollevia.mytf1vod.resetpassword.presenter.ResetPasswordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetPasswordFragment_MembersInjector
    implements MembersInjector<ResetPasswordFragment> {
  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<ResetPasswordPresenter> presenterProvider;

  public ResetPasswordFragment_MembersInjector(
      Provider<RxHelper> rxHelperProvider,
      Provider<ResetPasswordPresenter> presenterProvider) {
    this.rxHelperProvider = rxHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ResetPasswordFragment> create(
      Provider<RxHelper> rxHelperProvider,
      Provider<ResetPasswordPresenter> presenterProvider) {
    return new ResetPasswordFragment_MembersInjector(
        rxHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ResetPasswordFragment instance) {
    TF1Fragment_MembersInjector.injectRxHelper(instance, rxHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      ResetPasswordFragment instance, ResetPasswordPresenter presenter) {
    instance.presenter = presenter;
  }
}
