/*
 * Fills three fields of an already constructed NetworkChangeBroadcastReceiver with a
 * DownloadManager, a ConnectivityStatus and a PreferencesService. create captures one provider per
 * field. injectMembers pulls one value from each provider and passes it to the matching static
 * inject method, which does a plain field assignment. Those static methods can also be called on
 * their own to set just one field.
 */
package com.sollevia.mytf1vod.core.network;

import com.sollevia.mytf1vod.preferences.services.PreferencesService;
import com.sollevia.mytf1vod.repository.download.DownloadManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetworkChangeBroadcastReceiver_MembersInjector
    implements MembersInjector<NetworkChangeBroadcastReceiver> {
  private final Provider<DownloadManager> downloadManagerProvider;

  private final Provider<ConnectivityStatus> connectivityStatusProvider;

  private final Provider<PreferencesService> preferencesServiceProvider;

  public NetworkChangeBroadcastReceiver_MembersInjector(
      Provider<DownloadManager> downloadManagerProvider,
      Provider<ConnectivityStatus> connectivityStatusProvider,
      Provider<PreferencesService> preferencesServiceProvider) {
    this.downloadManagerProvider = downloadManagerProvider;
    this.connectivityStatusProvider = connectivityStatusProvider;
    this.preferencesServiceProvider = preferencesServiceProvider;
  }

  public static MembersInjector<NetworkChangeBroadcastReceiver> create(
      Provider<DownloadManager> downloadManagerProvider,
      Provider<ConnectivityStatus> connectivityStatusProvider,
      Provider<PreferencesService> preferencesServiceProvider) {
    return new NetworkChangeBroadcastReceiver_MembersInjector(downloadManagerProvider, connectivityStatusProvider, preferencesServiceProvider);
  }

  @Override
  public void injectMembers(NetworkChangeBroadcastReceiver instance) {
    // Values are fetched in this order, download manager first. Each call asks every provider
    // again, so injecting the same receiver twice overwrites all three fields with whatever the
    // providers return the second time.
    injectDownloadManager(instance, downloadManagerProvider.get());
    injectConnectivityStatus(instance, connectivityStatusProvider.get());
    injectPreferencesService(instance, preferencesServiceProvider.get());
  }

  public static void injectDownloadManager(
      NetworkChangeBroadcastReceiver instance, DownloadManager downloadManager) {
    // This is a direct field write, so the receiver's fields must stay visible to this package.
    // Making them private or renaming them breaks this class.
    instance.downloadManager = downloadManager;
  }

  public static void injectConnectivityStatus(
      NetworkChangeBroadcastReceiver instance, ConnectivityStatus connectivityStatus) {
    instance.connectivityStatus = connectivityStatus;
  }

  public static void injectPreferencesService(
      NetworkChangeBroadcastReceiver instance, PreferencesService preferencesService) {
    instance.preferencesService = preferencesService;
  }
}
