/*
 * Supplies GeneralSettingsPresenter instances to Dagger from four providers captured at
 * construction. get resolves the RxHelper, PreferencesService, SessionManager and a
 * SettingsPresenter, in that order, and hands them to the constructor. Each call therefore returns
 * a presenter wired to whatever parent presenter that provider yields.
 */
package com.sollevia.mytf1vod.settings.general.presenter;

import com.sollevia.mytf1vod.core.utils.rx.RxHelper;
import com.sollevia.mytf1vod.preferences.services.PreferencesService;
import com.sollevia.mytf1vod.repository.session.SessionManager;
import com.sollevia.mytf1vod.settings.main.SettingsPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeneralSettingsPresenter_Factory
    implements Factory<GeneralSettingsPresenter> {
  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<PreferencesService> prefsProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * Provides the parent SettingsPresenter. This factory calls the provider again for every
   * presenter it builds, so whether they all share one parent depends on how the provider is
   * bound.
   */
  private final Provider<SettingsPresenter> parentPresenterProvider;

  public GeneralSettingsPresenter_Factory(
      Provider<RxHelper> rxHelperProvider,
      Provider<PreferencesService> prefsProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<SettingsPresenter> parentPresenterProvider) {
    this.rxHelperProvider = rxHelperProvider;
    this.prefsProvider = prefsProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.parentPresenterProvider = parentPresenterProvider;
  }

  @Override
  public GeneralSettingsPresenter get() {
    // All four providers are read before the constructor runs, so a failure in any of them means
    // no presenter is built.
    return new GeneralSettingsPresenter(
        rxHelperProvider.get(),
        prefsProvider.get(),
        sessionManagerProvider.get(),
        parentPresenterProvider.get());
  }

  public static GeneralSettingsPresenter_Factory create(
      Provider<RxHelper> rxHelperProvider,
      Provider<PreferencesService> prefsProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<SettingsPresenter> parentPresenterProvider) {
    return new GeneralSettingsPresenter_Factory(
        rxHelperProvider, prefsProvider, sessionManagerProvider, parentPresenterProvider);
  }
}
