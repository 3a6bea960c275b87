/*
 * Creates an ExternalIntent for a TF1Activity. The factory keeps a provider of the activity, and
 * each time get is called it fetches the current activity and wraps it in a new ExternalIntent.
 */
package com.sollevia.mytf1vod.core.utils.external;

import com.sollevia.mytf1vod.core.TF1Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalIntent_Factory implements Factory<ExternalIntent> {
  private final Provider<TF1Activity> activityProvider;

  public ExternalIntent_Factory(Provider<TF1Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public ExternalIntent get() {
    return new ExternalIntent(activityProvider.get());
  }

  public static ExternalIntent_Factory create(Provider<TF1Activity> activityProvider) {
    return new ExternalIntent_Factory(activityProvider);
  }
}
