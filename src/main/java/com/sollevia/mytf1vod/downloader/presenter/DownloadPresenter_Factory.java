/*
 * Builds a new DownloadPresenter on every get call from an RxHelper, a DownloadManager and a
 * DatabaseManager. Each is pulled from its provider at that moment and passed to the constructor
 * in that order.
 */
package com.sollevia.mytf1vod.downloader.presenter;

import com.sollevia.mytf1vod.core.utils.rx.RxHelper;
import com.sollevia.mytf1vod.db.DatabaseManager;
import com.sollevia.mytf1vod.repository.download.DownloadManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadPresenter_Factory implements Factory<DownloadPresenter> {
  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<DownloadManager> downloadManagerProvider;

  private final Provider<DatabaseManager> databaseManagerProvider;

  public DownloadPresenter_Factory(Provider<RxHelper> rxHelperProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<DatabaseManager> databaseManagerProvider) {
    this.rxHelperProvider = rxHelperProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public DownloadPresenter get() {
    // All three provider get calls run before construction, so an exception from any of them means
    // no presenter is built.
    return new DownloadPresenter(rxHelperProvider.get(), downloadManagerProvider.get(), databaseManagerProvider.get());
  }

  /**
   * create only stores the providers; nothing is resolved until get is called.
   */
  public static DownloadPresenter_Factory create(Provider<RxHelper> rxHelperProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<DatabaseManager> databaseManagerProvider) {
    return new DownloadPresenter_Factory(rxHelperProvider, downloadManagerProvider, databaseManagerProvider);
  }
}
