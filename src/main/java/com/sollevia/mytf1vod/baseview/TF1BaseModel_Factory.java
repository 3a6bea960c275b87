package com.sollevia.mytf1vod.baseview;

import com.sollevia.mytf1vod.db.DatabaseManager;
import com.sollevia.mytf1vod.repository.download.DownloadManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TF1BaseModel_Factory implements Factory<TF1BaseModel> {
  private final Provider<DownloadManager> downloadManagerProvider;

  private final Provider<DatabaseManager> databaseManagerProvider;

  public TF1BaseModel_Factory(Provider<DownloadManager> downloadManagerProvider,
      Provider<DatabaseManager> databaseManagerProvider) {
    this.downloadManagerProvider = downloadManagerProvider;
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public TF1BaseModel get() {
    // Both managers are resolved eagerly before construction. If either provider throws, no
    // TF1BaseModel is created.
    return new TF1BaseModel(downloadManagerProvider.get(), databaseManagerProvider.get());
  }

  public static TF1BaseModel_Factory create(Provider<DownloadManager> downloadManagerProvider, Provider<DatabaseManager> databaseManagerProvider) {
    return new TF1BaseModel_Factory(downloadManagerProvider, databaseManagerProvider);
  }
}
