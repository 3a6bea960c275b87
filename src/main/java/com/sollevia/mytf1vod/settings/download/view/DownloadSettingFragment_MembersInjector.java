/*
 * Writes the two injected fields of a DownloadSettingFragment for Dagger. injectMembers takes one
 * RxHelper and one DownloadSettingPresenter from the providers and stores them. The first goes
 * through the TF1Fragment base injector and the second through the static setter below.
 */
package com.sollevia.mytf1vod.settings.download.view;

import com.sollevia.mytf1vod.core.TF1Fragment_MembersInjector;
import com.sollevia.mytf1vod.core.utils.rx.RxHelper;
import com.sollevia.mytf1vod.settings.download.presenter.DownloadSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadSettingFragment_MembersInjector
    implements MembersInjector<DownloadSettingFragment> {
  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<DownloadSettingPresenter> presenterProvider;

  public DownloadSettingFragment_MembersInjector(
      Provider<RxHelper> rxHelperProvider,
      Provider<DownloadSettingPresenter> presenterProvider) {
    this.rxHelperProvider = rxHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DownloadSettingFragment> create(
      Provider<RxHelper> rxHelperProvider,
      Provider<DownloadSettingPresenter> presenterProvider) {
    return new DownloadSettingFragment_MembersInjector(
        rxHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(DownloadSettingFragment instance) {
    // The inherited RxHelper is stored before the presenter, so the base-class dependency is
    // already in place when the presenter field is written.
    TF1Fragment_MembersInjector.injectRxHelper(instance, rxHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the field directly, which requires the presenter field to be visible within this
   * package. No null check is made.
   */
  public static void injectPresenter(
      DownloadSettingFragment instance, DownloadSettingPresenter presenter) {
    instance.presenter = presenter;
  }
}
