/*
 * Builds a SeriesEpisodesListPresenter from thirteen providers, one per constructor parameter. The
 * constructor only stores the providers. get() calls each one once, in declaration order, and
 * passes the results to a new presenter, so dependencies are resolved when a presenter is created,
 * not when the factory is. The parent presenter comes from a provider of BaseDetailPresenter<?>,
 * so whichever detail presenter is bound to that type becomes the parent; this factory does not
 * choose one.
 */
package com.sollevia.mytf1vod.details.series.presenter;

import android.content.Context;

import com.sollevia.mytf1vod.core.utils.date.DateFormatter;
import com.sollevia.mytf1vod.core.utils.date.TimeLeftComputator;
import com.sollevia.mytf1vod.core.utils.image.ImageResolutionPicker;
import com.sollevia.mytf1vod.core.utils.rx.RxHelper;
import com.sollevia.mytf1vod.db.DatabaseManager;
import com.sollevia.mytf1vod.db.DownloadStatusManager;
import com.sollevia.mytf1vod.details.core.presenter.BaseDetailPresenter;
import com.sollevia.mytf1vod.player.utils.ConnectionRestrictionsChecker;
import com.sollevia.mytf1vod.repository.download.DownloadManager;
import com.sollevia.mytf1vod.repository.download.DownloaderLicenseAcquisitionPlayer;
import com.sollevia.mytf1vod.repository.download.SeasonDownloader;
import com.sollevia.mytf1vod.repository.media.MediaRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeriesEpisodesListPresenter_Factory implements Factory<SeriesEpisodesListPresenter> {
  private final Provider<RxHelper> rxHelperProvider;

  /**
   * Wildcard type: any parameterisation bound as BaseDetailPresenter<?> is accepted, and the exact
   * subtype is unknown here.
   */
  private final Provider<BaseDetailPresenter<?>> parentPresenterProvider;

  private final Provider<DownloadManager> downloadManagerProvider;

  private final Provider<DatabaseManager> databaseManagerProvider;

  private final Provider<TimeLeftComputator> timeLeftComputatorProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  private final Provider<SeasonDownloader> seasonDownloaderProvider;

  private final Provider<DownloadStatusManager> downloadStatusManagerProvider;

  private final Provider<MediaRepository> mediaRepositoryProvider;

  private final Provider<ImageResolutionPicker> imageResolutionPickerProvider;

  /**
   * Context passed as the eleventh constructor argument.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ConnectionRestrictionsChecker> connectionRestrictionsCheckerProvider;

  private final Provider<DownloaderLicenseAcquisitionPlayer> downloaderLicenseAcquisitionPlayerProvider;

  /**
   * The thirteen providers all have different types, so mistakes in argument order show up at
   * compile time. None is checked for null here, so a null provider only fails once get() calls
   * it.
   */
  public SeriesEpisodesListPresenter_Factory(
      Provider<RxHelper> rxHelperProvider,
      Provider<BaseDetailPresenter<?>> parentPresenterProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<TimeLeftComputator> timeLeftComputatorProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<SeasonDownloader> seasonDownloaderProvider,
      Provider<DownloadStatusManager> downloadStatusManagerProvider,
      Provider<MediaRepository> mediaRepositoryProvider,
      Provider<ImageResolutionPicker> imageResolutionPickerProvider,
      Provider<Context> contextProvider,
      Provider<ConnectionRestrictionsChecker> connectionRestrictionsCheckerProvider,
      Provider<DownloaderLicenseAcquisitionPlayer> downloaderLicenseAcquisitionPlayerProvider) {
    this.rxHelperProvider = rxHelperProvider;
    this.parentPresenterProvider = parentPresenterProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.databaseManagerProvider = databaseManagerProvider;
    this.timeLeftComputatorProvider = timeLeftComputatorProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.seasonDownloaderProvider = seasonDownloaderProvider;
    this.downloadStatusManagerProvider = downloadStatusManagerProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
    this.imageResolutionPickerProvider = imageResolutionPickerProvider;
    this.contextProvider = contextProvider;
    this.connectionRestrictionsCheckerProvider = connectionRestrictionsCheckerProvider;
    this.downloaderLicenseAcquisitionPlayerProvider = downloaderLicenseAcquisitionPlayerProvider;
  }

  /**
   * Each call constructs a new presenter and queries every provider again. A provider that returns
   * a shared instance gives the same dependency each time, while others may give new ones. If any
   * get() throws, the providers earlier in the list have already been called and their results are
   * discarded.
   */
  @Override
  public SeriesEpisodesListPresenter get() {
    return new SeriesEpisodesListPresenter(rxHelperProvider.get(), parentPresenterProvider.get(), downloadManagerProvider.get(), databaseManagerProvider.get(), timeLeftComputatorProvider.get(), dateFormatterProvider.get(), seasonDownloaderProvider.get(), downloadStatusManagerProvider.get(), mediaRepositoryProvider.get(), imageResolutionPickerProvider.get(), contextProvider.get(), connectionRestrictionsCheckerProvider.get(), downloaderLicenseAcquisitionPlayerProvider.get());
  }

  /**
   * Returns the concrete factory type rather than Factory, so callers can keep it typed as
   * SeriesEpisodesListPresenter_Factory.
   */
  public static SeriesEpisodesListPresenter_Factory create(
      Provider<RxHelper> rxHelperProvider,
      Provider<BaseDetailPresenter<?>> parentPresenterProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<TimeLeftComputator> timeLeftComputatorProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<SeasonDownloader> seasonDownloaderProvider,
      Provider<DownloadStatusManager> downloadStatusManagerProvider,
      Provider<MediaRepository> mediaRepositoryProvider,
      Provider<ImageResolutionPicker> imageResolutionPickerProvider,
      Provider<Context> contextProvider,
      Provider<ConnectionRestrictionsChecker> connectionRestrictionsCheckerProvider,
      Provider<DownloaderLicenseAcquisitionPlayer> downloaderLicenseAcquisitionPlayerProvider) {
    // Arguments are passed in the same order the constructor declares its parameters.
    return new SeriesEpisodesListPresenter_Factory(rxHelperProvider, parentPresenterProvider, downloadManagerProvider, databaseManagerProvider, timeLeftComputatorProvider, dateFormatterProvider, seasonDownloaderProvider, downloadStatusManagerProvider, mediaRepositoryProvider, imageResolutionPickerProvider, contextProvider, connectionRestrictionsCheckerProvider, downloaderLicenseAcquisitionPlayerProvider);
  }
}
