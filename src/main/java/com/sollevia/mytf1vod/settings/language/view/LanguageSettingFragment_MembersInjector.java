/*
 * Populates a LanguageSettingFragment after construction, reading each provider once per call.
 * injectMembers first sets the RxHelper through TF1Fragment_MembersInjector, then sets the
 * presenter through injectPresenter.
 */
package com.sollevia.mytf1vod.settings.language.view;

import com.sollevia.mytf1vod.core.TF1Fragment_MembersInjector;
import com.sollevia.mytf1vod.core.utils.rx.RxHelper;
import com.sollevia.mytf1vod.settings.language.presenter.LanguageSettingsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LanguageSettingFragment_MembersInjector implements MembersInjector<LanguageSettingFragment> {
  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<LanguageSettingsPresenter> presenterProvider;

  public LanguageSettingFragment_MembersInjector(Provider<RxHelper> rxHelperProvider,
      Provider<LanguageSettingsPresenter> presenterProvider) {
    this.rxHelperProvider = rxHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LanguageSettingFragment> create(
      Provider<RxHelper> rxHelperProvider,
      Provider<LanguageSettingsPresenter> presenterProvider) {
    return new LanguageSettingFragment_MembersInjector(rxHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(LanguageSettingFragment instance) {
    // The RxHelper is written before the presenter; if presenterProvider throws, the fragment is
    // left with its RxHelper set and its presenter unset.
    TF1Fragment_MembersInjector.injectRxHelper(instance, rxHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Because it is static, the presenter field can be set without building an injector.
   */
  public static void injectPresenter(LanguageSettingFragment instance,
      LanguageSettingsPresenter presenter) {
    instance.presenter = presenter;
  }
}
