/*
 * Sets the four injected fields of an AboutSettingFragment through Dagger's MembersInjector
 * contract. The providers are kept from the constructor or from create, and injectMembers draws
 * one value from each and hands it to a static setter. The RxHelper goes through the shared
 * TF1Fragment injector helper, while the presenter, the custom-tabs helper and the analytics
 * wrapper use setters declared here.
 */
package com.sollevia.mytf1vod.settings.about.view;

import com.sollevia.mytf1vod.analytics.AnalyticsWrapper;
import com.sollevia.mytf1vod.core.TF1Fragment_MembersInjector;
import com.sollevia.mytf1vod.core.utils.chrometabs.ChromeCustomTabsHelper;
import com.sollevia.mytf1vod.core.utils.rx.RxHelper;
import com.sollevia.mytf1vod.settings.about.presenter.AboutSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutSettingFragment_MembersInjector
    implements MembersInjector<AboutSettingFragment> {
  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<AboutSettingPresenter> presenterProvider;

  private final Provider<ChromeCustomTabsHelper> chromeCustomTabsHelperProvider;

  private final Provider<AnalyticsWrapper> analyticsWrapperProvider;

  public AboutSettingFragment_MembersInjector(
      Provider<RxHelper> rxHelperProvider,
      Provider<AboutSettingPresenter> presenterProvider,
      Provider<ChromeCustomTabsHelper> chromeCustomTabsHelperProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider) {
    this.rxHelperProvider = rxHelperProvider;
    this.presenterProvider = presenterProvider;
    this.chromeCustomTabsHelperProvider = chromeCustomTabsHelperProvider;
    this.analyticsWrapperProvider = analyticsWrapperProvider;
  }

  public static MembersInjector<AboutSettingFragment> create(
      Provider<RxHelper> rxHelperProvider,
      Provider<AboutSettingPresenter> presenterProvider,
      Provider<ChromeCustomTabsHelper> chromeCustomTabsHelperProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider) {
    return new AboutSettingFragment_MembersInjector(
        rxHelperProvider,
        presenterProvider,
        chromeCustomTabsHelperProvider,
        analyticsWrapperProvider);
  }

  /**
   * Fields are set in the constructor's parameter order, with the base-class field first. If one
   * provider's get throws, the fields written before it stay set and the later ones are left
   * untouched.
   */
  @Override
  public void injectMembers(AboutSettingFragment instance) {
    TF1Fragment_MembersInjector.injectRxHelper(instance, rxHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectChromeCustomTabsHelper(instance, chromeCustomTabsHelperProvider.get());
    injectAnalyticsWrapper(instance, analyticsWrapperProvider.get());
  }

  /**
   * Each static setter writes a non-private fragment field directly with no null check. Because it
   * is static, a caller that already holds a dependency can set it without going through a
   * provider.
   */
  public static void injectPresenter(
      AboutSettingFragment instance, AboutSettingPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectChromeCustomTabsHelper(
      AboutSettingFragment instance, ChromeCustomTabsHelper chromeCustomTabsHelper) {
    instance.chromeCustomTabsHelper = chromeCustomTabsHelper;
  }

  public static void injectAnalyticsWrapper(
      AboutSettingFragment instance, AnalyticsWrapper analyticsWrapper) {
    instance.analyticsWrapper = analyticsWrapper;
  }
}
