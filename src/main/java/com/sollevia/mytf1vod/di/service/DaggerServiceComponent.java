/*
 * Injects two broadcast receivers by pulling their dependencies from a parent AppComponent rather
 * than building them itself. Callers must go through builder(), set appComponent and then call
 * build, which throws IllegalStateException if appComponent was never set. Each inject call asks
 * appComponent afresh for every dependency and throws NullPointerException if any of them comes
 * back null.
 */
package com.sollevia.mytf1vod.di.service;

import com.sollevia.mytf1vod.core.PhoneUnlockedReceiver;
import com.sollevia.mytf1vod.core.PhoneUnlockedReceiver_MembersInjector;
import com.sollevia.mytf1vod.core.network.NetworkChangeBroadcastReceiver;
import com.sollevia.mytf1vod.core.network.NetworkChangeBroadcastReceiver_MembersInjector;
import com.sollevia.mytf1vod.di.app.AppComponent;

import dagger.internal.Preconditions;

public final class DaggerServiceComponent implements ServiceComponent {
  private AppComponent appComponent;

  private DaggerServiceComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // This is the only state the component keeps, and every later inject reads through it.
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(NetworkChangeBroadcastReceiver receiver) {
    injectNetworkChangeBroadcastReceiver(receiver);
  }

  @Override
  public void inject(PhoneUnlockedReceiver receiver) {
    injectPhoneUnlockedReceiver(receiver);
  }

  private NetworkChangeBroadcastReceiver injectNetworkChangeBroadcastReceiver(NetworkChangeBroadcastReceiver instance) {
    // The three fields are set in this order, so if a later provision returns null, the earlier
    // fields are already assigned when the exception is thrown.
    NetworkChangeBroadcastReceiver_MembersInjector.injectDownloadManager(instance, Preconditions.checkNotNull(appComponent.providesDownloaderManager(), "Cannot return null from a non-@Nullable component method"));
    NetworkChangeBroadcastReceiver_MembersInjector.injectConnectivityStatus(instance, Preconditions.checkNotNull(appComponent.providesConnectivityStatus(), "Cannot return null from a non-@Nullable component method"));
    NetworkChangeBroadcastReceiver_MembersInjector.injectPreferencesService(instance, Preconditions.checkNotNull(appComponent.providesPreferencesService(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private PhoneUnlockedReceiver injectPhoneUnlockedReceiver(PhoneUnlockedReceiver instance) {
    PhoneUnlockedReceiver_MembersInjector.injectSessionManager(instance, Preconditions.checkNotNull(appComponent.providesSessionManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public ServiceComponent build() {
      // Failing here means no inject call can later reach a null appComponent.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerServiceComponent(this);
    }

    @Deprecated
    public Builder serviceModule(ServiceModule serviceModule) {
      Preconditions.checkNotNull(serviceModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument throws here rather than at build, so build's own check only catches a
      // setter that was never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
