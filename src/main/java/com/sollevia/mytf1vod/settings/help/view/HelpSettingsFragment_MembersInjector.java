/*
 * Fills the injectable fields of a HelpSettingsFragment. injectMembers takes one value from each
 * of the three providers and assigns them in a fixed order. The RxHelper goes through the shared
 * TF1Fragment_MembersInjector helper, then presenter and chromeCustomTabsHelper go through the
 * static helpers below, which other code can also call directly.
 */
package com.sollevia.mytf1vod.settings.help.view;

import com.sollevia.mytf1vod.core.TF1Fragment_MembersInjector;
import com.sollevia.mytf1vod.core.utils.chrometabs.ChromeCustomTabsHelper;
import com.sollevia.mytf1vod.core.utils.rx.RxHelper;
import com.sollevia.mytf1vod.settings.help.presenter.HelpSettingsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HelpSettingsFragment_MembersInjector implements MembersInjector<HelpSettingsFragment> {
  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<HelpSettingsPresenter> presenterProvider;

  private final Provider<ChromeCustomTabsHelper> chromeCustomTabsHelperProvider;

  public HelpSettingsFragment_MembersInjector(Provider<RxHelper> rxHelperProvider,
      Provider<HelpSettingsPresenter> presenterProvider,
      Provider<ChromeCustomTabsHelper> chromeCustomTabsHelperProvider) {
    this.rxHelperProvider = rxHelperProvider;
    this.presenterProvider = presenterProvider;
    this.chromeCustomTabsHelperProvider = chromeCustomTabsHelperProvider;
  }

  public static MembersInjector<HelpSettingsFragment> create(
      Provider<RxHelper> rxHelperProvider, Provider<HelpSettingsPresenter> presenterProvider,
      Provider<ChromeCustomTabsHelper> chromeCustomTabsHelperProvider) {
    return new HelpSettingsFragment_MembersInjector(rxHelperProvider, presenterProvider, chromeCustomTabsHelperProvider);
  }

  @Override
  public void injectMembers(HelpSettingsFragment instance) {
    // The RxHelper field is written by TF1Fragment_MembersInjector's helper, so this class only
    // supplies the value and never writes that field itself.
    TF1Fragment_MembersInjector.injectRxHelper(instance, rxHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectChromeCustomTabsHelper(instance, chromeCustomTabsHelperProvider.get());
  }

  /**
   * This is a plain field assignment with no null check, so the presenter field must be visible
   * from this package for the write to compile.
   */
  public static void injectPresenter(HelpSettingsFragment instance,
      HelpSettingsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectChromeCustomTabsHelper(HelpSettingsFragment instance,
      ChromeCustomTabsHelper chromeCustomTabsHelper) {
    instance.chromeCustomTabsHelper = chromeCustomTabsHelper;
  }
}
