/*
 * Fills the injectable fields of an existing LoginFragment from five providers instead of passing
 * them to a constructor. injectMembers hands the RxHelper to TF1Fragment_MembersInjector first. It
 * then assigns the presenter, ChromeCustomTabsHelper, SessionManager and LoginHelper fields
 * directly, fetching one value from every provider per call. The static inject methods each set
 * one field from a caller-supplied value, bypassing the providers.
 */
package com.sollevia.mytf1vod.login.fragment;

import com.sollevia.mytf1vod.core.TF1Fragment_MembersInjector;
import com.sollevia.mytf1vod.core.utils.chrometabs.ChromeCustomTabsHelper;
import com.sollevia.mytf1vod.core.utils.rx.RxHelper;
import com.sollevia.mytf1vod.login.presenter.LoginPresenter;
import com.sollevia.mytf1vod.repository.session.SessionManager;
import com.sollevia.mytf1vod.repository.session.helper.LoginHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<LoginPresenter> presenterProvider;

  private final Provider<ChromeCustomTabsHelper> chromeCustomTabsHelperProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<LoginHelper> loginHelperProvider;

  public LoginFragment_MembersInjector(
      Provider<RxHelper> rxHelperProvider,
      Provider<LoginPresenter> presenterProvider,
      Provider<ChromeCustomTabsHelper> chromeCustomTabsHelperProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<LoginHelper> loginHelperProvider) {
    this.rxHelperProvider = rxHelperProvider;
    this.presenterProvider = presenterProvider;
    this.chromeCustomTabsHelperProvider = chromeCustomTabsHelperProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.loginHelperProvider = loginHelperProvider;
  }

  /**
   * Returns the interface type, so callers see only injectMembers. The providers are kept and not
   * called until injectMembers runs.
   */
  public static MembersInjector<LoginFragment> create(
      Provider<RxHelper> rxHelperProvider,
      Provider<LoginPresenter> presenterProvider,
      Provider<ChromeCustomTabsHelper> chromeCustomTabsHelperProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<LoginHelper> loginHelperProvider) {
    return new LoginFragment_MembersInjector(
        rxHelperProvider,
        presenterProvider,
        chromeCustomTabsHelperProvider,
        sessionManagerProvider,
        loginHelperProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // RxHelper goes through TF1Fragment_MembersInjector because this class has no injectRxHelper
    // of its own. It is set before the fragment's own fields.
    TF1Fragment_MembersInjector.injectRxHelper(instance, rxHelperProvider.get());
    // These direct writes need the four fields to be non-private and reachable from this package.
    // Making any of them private breaks this code.
    instance.presenter = presenterProvider.get();
    instance.chromeCustomTabsHelper = chromeCustomTabsHelperProvider.get();
    instance.sessionManager = sessionManagerProvider.get();
    instance.loginHelper = loginHelperProvider.get();
  }

  /**
   * Assigns the given value as is, with no provider involved. This lets a caller set one field,
   * such as a test presenter, without running the full injection.
   */
  public static void injectPresenter(LoginFragment instance, LoginPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectChromeCustomTabsHelper(
      LoginFragment instance, ChromeCustomTabsHelper chromeCustomTabsHelper) {
    instance.chromeCustomTabsHelper = chromeCustomTabsHelper;
  }

  public static void injectSessionManager(LoginFragment instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectLoginHelper(LoginFragment instance, LoginHelper loginHelper) {
    instance.loginHelper = loginHelper;
  }
}
