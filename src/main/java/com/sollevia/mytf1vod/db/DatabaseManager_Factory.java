/*
 * Builds DatabaseManager instances for Dagger from seven providers: the five DAOs for seasons,
 * media, download status, quality-for-ownership and progress, plus the translators to and from the
 * database. Each call to get pulls a value from every provider and passes all seven to the
 * DatabaseManager constructor in a fixed order. Whether the DAOs and translators are shared or new
 * each time depends on how those providers are scoped. The factory holds no state beyond the
 * providers, and create is a static equivalent of the constructor.
 */
package com.sollevia.mytf1vod.db;

import com.sollevia.mytf1vod.db.dao.DownloadStatusDao;
import com.sollevia.mytf1vod.db.dao.MediaDao;
import com.sollevia.mytf1vod.db.dao.ProgressDao;
import com.sollevia.mytf1vod.db.dao.QualityForOwnershipDao;
import com.sollevia.mytf1vod.db.dao.SeasonDao;
import com.sollevia.mytf1vod.db.translator.FromDBTranslator;
import com.sollevia.mytf1vod.db.translator.ToDBTranslator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseManager_Factory implements Factory<DatabaseManager> {
  private final Provider<SeasonDao> seasonDaoProvider;

  private final Provider<MediaDao> mediaDaoProvider;

  private final Provider<DownloadStatusDao> downloadStatusDaoProvider;

  private final Provider<QualityForOwnershipDao> qualityForOwnershipDaoProvider;

  private final Provider<ProgressDao> progressDaoProvider;

  private final Provider<ToDBTranslator> toDBTranslatorProvider;

  private final Provider<FromDBTranslator> fromDBTranslatorProvider;

  /**
   * Only stores the providers without calling them, so nothing is built until get runs.
   */
  public DatabaseManager_Factory(Provider<SeasonDao> seasonDaoProvider,
      Provider<MediaDao> mediaDaoProvider, Provider<DownloadStatusDao> downloadStatusDaoProvider,
      Provider<QualityForOwnershipDao> qualityForOwnershipDaoProvider,
      Provider<ProgressDao> progressDaoProvider, Provider<ToDBTranslator> toDBTranslatorProvider,
      Provider<FromDBTranslator> fromDBTranslatorProvider) {
    this.seasonDaoProvider = seasonDaoProvider;
    this.mediaDaoProvider = mediaDaoProvider;
    this.downloadStatusDaoProvider = downloadStatusDaoProvider;
    this.qualityForOwnershipDaoProvider = qualityForOwnershipDaoProvider;
    this.progressDaoProvider = progressDaoProvider;
    this.toDBTranslatorProvider = toDBTranslatorProvider;
    this.fromDBTranslatorProvider = fromDBTranslatorProvider;
  }

  @Override
  public DatabaseManager get() {
    // Each argument has its own type, so an order that disagreed with the DatabaseManager
    // constructor would not compile.
    return new DatabaseManager(seasonDaoProvider.get(), mediaDaoProvider.get(), downloadStatusDaoProvider.get(), qualityForOwnershipDaoProvider.get(), progressDaoProvider.get(), toDBTranslatorProvider.get(), fromDBTranslatorProvider.get());
  }

  /**
   * Static equivalent of the public constructor, taking the same seven providers in the same
   * order.
   */
  public static DatabaseManager_Factory create(Provider<SeasonDao> seasonDaoProvider,
      Provider<MediaDao> mediaDaoProvider, Provider<DownloadStatusDao> downloadStatusDaoProvider,
      Provider<QualityForOwnershipDao> qualityForOwnershipDaoProvider,
      Provider<ProgressDao> progressDaoProvider, Provider<ToDBTranslator> toDBTranslatorProvider,
      Provider<FromDBTranslator> fromDBTranslatorProvider) {
    return new DatabaseManager_Factory(seasonDaoProvider, mediaDaoProvider, downloadStatusDaoProvider, qualityForOwnershipDaoProvider, progressDaoProvider, toDBTranslatorProvider, fromDBTranslatorProvider);
  }
}
