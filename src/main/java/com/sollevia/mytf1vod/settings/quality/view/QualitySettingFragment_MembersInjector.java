/*
 * Fills the injectable fields of a QualitySettingFragment from two providers. The RxHelper field
 * belongs to the shared fragment base and is set through TF1Fragment_MembersInjector, then the
 * fragment's own presenter field is assigned directly. Each injectMembers call asks both providers
 * for a new value, so whether fragments share one presenter depends on how that provider is
 * scoped.
 */
package com.sollevia.mytf1vod.settings.quality.view;

import com.sollevia.mytf1vod.core.TF1Fragment_MembersInjector;
import com.sollevia.mytf1vod.core.utils.rx.RxHelper;
import com.sollevia.mytf1vod.settings.quality.presenter.QualitySettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QualitySettingFragment_MembersInjector implements MembersInjector<QualitySettingFragment> {
  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<QualitySettingPresenter> presenterProvider;

  public QualitySettingFragment_MembersInjector(Provider<RxHelper> rxHelperProvider,
      Provider<QualitySettingPresenter> presenterProvider) {
    this.rxHelperProvider = rxHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<QualitySettingFragment> create(Provider<RxHelper> rxHelperProvider,
      Provider<QualitySettingPresenter> presenterProvider) {
    return new QualitySettingFragment_MembersInjector(rxHelperProvider, presenterProvider);
  }

  /**
   * Sets the base-class field before the subclass field. If a provider's get() throws, the
   * presenter stays unset.
   */
  @Override
  public void injectMembers(QualitySettingFragment instance) {
    TF1Fragment_MembersInjector.injectRxHelper(instance, rxHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so a caller can set the presenter without building an injector. It writes the field
   * directly with no null check.
   */
  public static void injectPresenter(QualitySettingFragment instance,
      QualitySettingPresenter presenter) {
    instance.presenter = presenter;
  }
}
