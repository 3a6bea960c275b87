/*
 * Builds ResetPasswordPresenter instances for Dagger from three providers kept since construction.
 * get resolves the RxHelper, Context and SessionManager, in that order, and passes them to the
 * presenter constructor.
 */
package com.sollevia.mytf1vod.resetpassword.presenter;

import android.content.Context;

import com.sollevia.mytf1vod.core.utils.rx.RxHelper;
import com.sollevia.mytf1vod.repository.session.SessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetPasswordPresenter_Factory
    implements Factory<ResetPasswordPresenter> {
  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public ResetPasswordPresenter_Factory(
      Provider<RxHelper> rxHelperProvider,
      Provider<Context> contextProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.rxHelperProvider = rxHelperProvider;
    this.contextProvider = contextProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public ResetPasswordPresenter get() {
    // A new presenter is constructed on every get call, because this factory does no caching of
    // its own. All three dependencies are fetched before the constructor runs.
    return new ResetPasswordPresenter(
        rxHelperProvider.get(), contextProvider.get(), sessionManagerProvider.get());
  }

  public static ResetPasswordPresenter_Factory create(
      Provider<RxHelper> rxHelperProvider,
      Provider<Context> contextProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new ResetPasswordPresenter_Factory(
        rxHelperProvider, contextProvider, sessionManagerProvider);
  }
}
