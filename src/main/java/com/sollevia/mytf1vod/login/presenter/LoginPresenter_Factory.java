/*
 * Builds LoginPresenter instances from five providers: RxHelper, LoginModel, PreferencesService,
 * LoginHelper and SessionManager. All five are resolved again on every get() call. create and the
 * constructor only store the providers, so nothing is built until get() runs.
 */
package com.sollevia.mytf1vod.login.presenter;

import com.sollevia.mytf1vod.core.utils.rx.RxHelper;
import com.sollevia.mytf1vod.login.model.LoginModel;
import com.sollevia.mytf1vod.preferences.services.PreferencesService;
import com.sollevia.mytf1vod.repository.session.SessionManager;
import com.sollevia.mytf1vod.repository.session.helper.LoginHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<LoginModel> modelProvider;

  private final Provider<PreferencesService> preferencesServiceProvider;

  private final Provider<LoginHelper> loginHelperProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public LoginPresenter_Factory(
      Provider<RxHelper> rxHelperProvider,
      Provider<LoginModel> modelProvider,
      Provider<PreferencesService> preferencesServiceProvider,
      Provider<LoginHelper> loginHelperProvider,
      Provider<SessionManager> sessionManagerProvider) {
    // Providers are stored without null checks. A null provider fails with a NullPointerException
    // only when get() is called.
    this.rxHelperProvider = rxHelperProvider;
    this.modelProvider = modelProvider;
    this.preferencesServiceProvider = preferencesServiceProvider;
    this.loginHelperProvider = loginHelperProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public LoginPresenter get() {
    // Arguments are evaluated left to right, so the providers are called in this order. The five
    // types are all distinct, so a mismatch between this order and the constructor's parameters is
    // a compile error rather than a silent swap.
    return new LoginPresenter(
        rxHelperProvider.get(),
        modelProvider.get(),
        preferencesServiceProvider.get(),
        loginHelperProvider.get(),
        sessionManagerProvider.get());
  }

  public static LoginPresenter_Factory create(
      Provider<RxHelper> rxHelperProvider,
      Provider<LoginModel> modelProvider,
      Provider<PreferencesService> preferencesServiceProvider,
      Provider<LoginHelper> loginHelperProvider,
      Provider<SessionManager> sessionManagerProvider) {
    // Static equivalent of the constructor, taking the same providers in the same order.
    return new LoginPresenter_Factory(
        rxHelperProvider,
        modelProvider,
        preferencesServiceProvider,
        loginHelperProvider,
        sessionManagerProvider);
  }
}
