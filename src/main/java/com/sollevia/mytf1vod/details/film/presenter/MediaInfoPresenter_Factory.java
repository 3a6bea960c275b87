/*
 * Builds MediaInfoPresenter objects from ten providers whose results fill an eleven-argument
 * constructor. One provider, typed DatabaseManager, serves two constructor slots, the fourth and
 * the ninth. It is asked separately for each slot, so whether both receive the same object depends
 * on that provider's scope. The parent presenter arrives as a BaseDetailPresenter<?>, the same
 * type MediaDetailsModule_BaseDetailPresenterFactory supplies. Nothing is resolved until get, and
 * each get yields a new presenter.
 */
package com.sollevia.mytf1vod.details.film.presenter;

import android.content.Context;

import com.sollevia.mytf1vod.core.utils.date.DateFormatter;
import com.sollevia.mytf1vod.core.utils.date.TimeLeftComputator;
import com.sollevia.mytf1vod.core.utils.image.ImageResolutionPicker;
import com.sollevia.mytf1vod.core.utils.rx.RxHelper;
import com.sollevia.mytf1vod.db.DatabaseManager;
import com.sollevia.mytf1vod.details.core.presenter.BaseDetailPresenter;
import com.sollevia.mytf1vod.player.utils.ConnectionRestrictionsChecker;
import com.sollevia.mytf1vod.repository.download.DownloadManager;
import com.sollevia.mytf1vod.repository.media.MediaRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaInfoPresenter_Factory implements Factory<MediaInfoPresenter> {
  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<DownloadManager> downloadManagerProvider;

  /**
   * Wildcard type, so a BaseDetailPresenter of any parameterisation can be passed as the parent;
   * the factory does not narrow it.
   */
  private final Provider<BaseDetailPresenter<?>> parentPresenterProvider;

  /**
   * Fills both the fourth and ninth constructor slots. Its get runs twice per presenter, so a
   * provider that is not scoped hands two different objects to those slots.
   */
  private final Provider<DatabaseManager> databaseManagerAndDownloadStatusManagerProvider;

  private final Provider<TimeLeftComputator> timeLeftComputatorProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  private final Provider<ImageResolutionPicker> imageResolutionPickerProvider;

  private final Provider<MediaRepository> mediaRepositoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ConnectionRestrictionsChecker> connectionRestrictionsCheckerProvider;

  /**
   * Ten parameters, one per field, in the same order as create.
   */
  public MediaInfoPresenter_Factory(Provider<RxHelper> rxHelperProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<BaseDetailPresenter<?>> parentPresenterProvider,
      Provider<DatabaseManager> databaseManagerAndDownloadStatusManagerProvider,
      Provider<TimeLeftComputator> timeLeftComputatorProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<ImageResolutionPicker> imageResolutionPickerProvider,
      Provider<MediaRepository> mediaRepositoryProvider, Provider<Context> contextProvider,
      Provider<ConnectionRestrictionsChecker> connectionRestrictionsCheckerProvider) {
    this.rxHelperProvider = rxHelperProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.parentPresenterProvider = parentPresenterProvider;
    this.databaseManagerAndDownloadStatusManagerProvider = databaseManagerAndDownloadStatusManagerProvider;
    this.timeLeftComputatorProvider = timeLeftComputatorProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.imageResolutionPickerProvider = imageResolutionPickerProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
    this.contextProvider = contextProvider;
    this.connectionRestrictionsCheckerProvider = connectionRestrictionsCheckerProvider;
  }

  @Override
  public MediaInfoPresenter get() {
    // Providers are called left to right in constructor order; the database provider appears
    // twice, the second time between the media repository and context arguments.
    return new MediaInfoPresenter(rxHelperProvider.get(), downloadManagerProvider.get(), parentPresenterProvider.get(), databaseManagerAndDownloadStatusManagerProvider.get(), timeLeftComputatorProvider.get(), dateFormatterProvider.get(), imageResolutionPickerProvider.get(), mediaRepositoryProvider.get(), databaseManagerAndDownloadStatusManagerProvider.get(), contextProvider.get(), connectionRestrictionsCheckerProvider.get());
  }

  public static MediaInfoPresenter_Factory create(Provider<RxHelper> rxHelperProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<BaseDetailPresenter<?>> parentPresenterProvider,
      Provider<DatabaseManager> databaseManagerAndDownloadStatusManagerProvider,
      Provider<TimeLeftComputator> timeLeftComputatorProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<ImageResolutionPicker> imageResolutionPickerProvider,
      Provider<MediaRepository> mediaRepositoryProvider, Provider<Context> contextProvider,
      Provider<ConnectionRestrictionsChecker> connectionRestrictionsCheckerProvider) {
    // Returns a fresh factory on each call; the providers are shared by reference, not copied.
    return new MediaInfoPresenter_Factory(rxHelperProvider, downloadManagerProvider, parentPresenterProvider, databaseManagerAndDownloadStatusManagerProvider, timeLeftComputatorProvider, dateFormatterProvider, imageResolutionPickerProvider, mediaRepositoryProvider, contextProvider, connectionRestrictionsCheckerProvider);
  }
}
