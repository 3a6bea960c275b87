/*
 * Builds VODownloaderListener from the preferences service and a
 * DownloaderLicenseAcquisitionPlayer, obtaining both from providers only when get() is called.
 */
package com.sollevia.mytf1vod.repository.download;

import com.sollevia.mytf1vod.preferences.services.PreferencesService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VODownloaderListener_Factory implements Factory<VODownloaderListener> {
  private final Provider<PreferencesService> preferencesServiceProvider;

  /**
   * This provider links the listener to the product of DownloaderLicenseAcquisitionPlayer_Factory.
   * A single get() here may therefore also resolve a Context, a database manager, a preferences
   * service and a media repository.
   */
  private final Provider<DownloaderLicenseAcquisitionPlayer> downloaderLicenseAcquisitionPlayerProvider;

  public VODownloaderListener_Factory(Provider<PreferencesService> preferencesServiceProvider,
      Provider<DownloaderLicenseAcquisitionPlayer> downloaderLicenseAcquisitionPlayerProvider) {
    this.preferencesServiceProvider = preferencesServiceProvider;
    this.downloaderLicenseAcquisitionPlayerProvider = downloaderLicenseAcquisitionPlayerProvider;
  }

  @Override 
  public VODownloaderListener get() {
    // Preferences are fetched before the player, and every call yields a new listener.
    return new VODownloaderListener(preferencesServiceProvider.get(), downloaderLicenseAcquisitionPlayerProvider.get());
  }

  public static VODownloaderListener_Factory create(
      Provider<PreferencesService> preferencesServiceProvider,
      Provider<DownloaderLicenseAcquisitionPlayer> downloaderLicenseAcquisitionPlayerProvider) {
    return new VODownloaderListener_Factory(preferencesServiceProvider, downloaderLicenseAcquisitionPlayerProvider);
  }
}
