/*
 * Produces a ChromeCustomTabsHelper tied to a TF1Activity. The factory keeps the activity provider
 * it was given, and each get builds a new helper around whatever activity that provider returns at
 * that moment.
 */
package com.sollevia.mytf1vod.core.utils.chrometabs;

import com.sollevia.mytf1vod.core.TF1Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChromeCustomTabsHelper_Factory implements Factory<ChromeCustomTabsHelper> {
  private final Provider<TF1Activity> activityProvider;

  public ChromeCustomTabsHelper_Factory(Provider<TF1Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public ChromeCustomTabsHelper get() {
    return new ChromeCustomTabsHelper(activityProvider.get());
  }

  public static ChromeCustomTabsHelper_Factory create(Provider<TF1Activity> activityProvider) {
    return new ChromeCustomTabsHelper_Factory(activityProvider);
  }
}
