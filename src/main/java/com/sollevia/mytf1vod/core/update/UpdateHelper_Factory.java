/*
 * Builds an UpdateHelper from a TF1Activity and an ExternalIntent, each drawn from its own
 * provider. The providers are stored by the constructor or by create. Every get call asks both
 * providers for a value and passes them to a new UpdateHelper, activity first.
 */
package com.sollevia.mytf1vod.core.update;

import com.sollevia.mytf1vod.core.TF1Activity;
import com.sollevia.mytf1vod.core.utils.external.ExternalIntent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateHelper_Factory implements Factory<UpdateHelper> {
  private final Provider<TF1Activity> activityProvider;

  private final Provider<ExternalIntent> externalIntentProvider;

  public UpdateHelper_Factory(
      Provider<TF1Activity> activityProvider, Provider<ExternalIntent> externalIntentProvider) {
    this.activityProvider = activityProvider;
    this.externalIntentProvider = externalIntentProvider;
  }

  @Override
  public UpdateHelper get() {
    // Nothing is cached here, so two get calls return two distinct UpdateHelper objects.
    return new UpdateHelper(activityProvider.get(), externalIntentProvider.get());
  }

  public static UpdateHelper_Factory create(
      Provider<TF1Activity> activityProvider, Provider<ExternalIntent> externalIntentProvider) {
    return new UpdateHelper_Factory(activityProvider, externalIntentProvider);
  }
}
