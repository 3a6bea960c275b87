/*
 * Produces LoginHelper objects for Dagger from an Android Context and a ChromeCustomTabsHelper. It
 * holds the two providers and resolves them only when get() is called.
 */
package com.sollevia.mytf1vod.repository.session.helper;

import android.content.Context;

import com.sollevia.mytf1vod.core.utils.chrometabs.ChromeCustomTabsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginHelper_Factory implements Factory<LoginHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<ChromeCustomTabsHelper> chromeCustomTabsHelperProvider;

  public LoginHelper_Factory(
      Provider<Context> contextProvider,
      Provider<ChromeCustomTabsHelper> chromeCustomTabsHelperProvider) {
    this.contextProvider = contextProvider;
    this.chromeCustomTabsHelperProvider = chromeCustomTabsHelperProvider;
  }

  @Override
  public LoginHelper get() {
    // Both dependencies are fetched on each call, so each LoginHelper gets whatever Context and
    // tabs helper the providers supply at that time.
    return new LoginHelper(contextProvider.get(), chromeCustomTabsHelperProvider.get());
  }

  public static LoginHelper_Factory create(
      Provider<Context> contextProvider,
      Provider<ChromeCustomTabsHelper> chromeCustomTabsHelperProvider) {
    return new LoginHelper_Factory(contextProvider, chromeCustomTabsHelperProvider);
  }
}
