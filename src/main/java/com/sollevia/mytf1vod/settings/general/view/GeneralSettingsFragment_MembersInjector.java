/*
 * Sets the injected fields of a GeneralSettingsFragment through Dagger's MembersInjector contract.
 * Three providers are captured by the constructor or by create, and injectMembers draws one value
 * from each and stores it. The RxHelper goes through the shared TF1Fragment injector, and the
 * presenter and custom-tabs helper go through the static setters declared here.
 */
package com.sollevia.mytf1vod.settings.general.view;

import com.sollevia.mytf1vod.core.TF1Fragment_MembersInjector;
import com.sollevia.mytf1vod.core.utils.chrometabs.ChromeCustomTabsHelper;
import com.sollevia.mytf1vod.core.utils.rx.RxHelper;
import com.sollevia.mytf1vod.settings.general.presenter.GeneralSettingsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeneralSettingsFragment_MembersInjector
    implements MembersInjector<GeneralSettingsFragment> {
  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<GeneralSettingsPresenter> presenterProvider;

  private final Provider<ChromeCustomTabsHelper> chromeCustomTabsHelperProvider;

  public GeneralSettingsFragment_MembersInjector(
      Provider<RxHelper> rxHelperProvider,
      Provider<GeneralSettingsPresenter> presenterProvider,
      Provider<ChromeCustomTabsHelper> chromeCustomTabsHelperProvider) {
    this.rxHelperProvider = rxHelperProvider;
    this.presenterProvider = presenterProvider;
    this.chromeCustomTabsHelperProvider = chromeCustomTabsHelperProvider;
  }

  public static MembersInjector<GeneralSettingsFragment> create(
      Provider<RxHelper> rxHelperProvider,
      Provider<GeneralSettingsPresenter> presenterProvider,
      Provider<ChromeCustomTabsHelper> chromeCustomTabsHelperProvider) {
    return new GeneralSettingsFragment_MembersInjector(
        rxHelperProvider, presenterProvider, chromeCustomTabsHelperProvider);
  }

  @Override
  public void injectMembers(GeneralSettingsFragment instance) {
    // The inherited RxHelper is written first, then the presenter, then the tabs helper. Every
    // provider is asked again on each call, so injecting the same fragment twice replaces all
    // three fields.
    TF1Fragment_MembersInjector.injectRxHelper(instance, rxHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectChromeCustomTabsHelper(instance, chromeCustomTabsHelperProvider.get());
  }

  public static void injectPresenter(
      GeneralSettingsFragment instance, GeneralSettingsPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Writes the fragment field directly with no null check. Because it is static, it can be called
   * with a helper obtained outside any provider.
   */
  public static void injectChromeCustomTabsHelper(
      GeneralSettingsFragment instance, ChromeCustomTabsHelper chromeCustomTabsHelper) {
    instance.chromeCustomTabsHelper = chromeCustomTabsHelper;
  }
}
