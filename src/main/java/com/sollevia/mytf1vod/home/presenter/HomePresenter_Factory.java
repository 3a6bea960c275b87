/*
 * Builds HomePresenter instances by holding one javax.inject Provider for each of the seven
 * constructor dependencies and resolving all of them each time get() is called. The create method
 * and the public constructor produce the same factory. Neither of them calls a provider, so no
 * dependency is built until get() runs.
 */
package com.sollevia.mytf1vod.home.presenter;

import com.sollevia.mytf1vod.cast.sender.CastWrapper;
import com.sollevia.mytf1vod.core.utils.rx.RxHelper;
import com.sollevia.mytf1vod.db.DownloadStatusManager;
import com.sollevia.mytf1vod.repository.download.DownloadManager;
import com.sollevia.mytf1vod.repository.news.NewsRepository;
import com.sollevia.mytf1vod.repository.session.SessionManager;
import com.sollevia.mytf1vod.repository.user.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  /**
   * The seven final provider fields are set once by the constructor and read only inside get().
   * Whether a presenter gets a shared or a fresh dependency therefore depends on each provider's
   * own binding, not on this class.
   */
  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<DownloadManager> downloadManagerProvider;

  private final Provider<NewsRepository> newsRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DownloadStatusManager> downloadStatusManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<CastWrapper> castWrapperProvider;

  public HomePresenter_Factory(
      Provider<RxHelper> rxHelperProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<NewsRepository> newsRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DownloadStatusManager> downloadStatusManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CastWrapper> castWrapperProvider) {
    // Providers are stored without a null check, so a null one fails only later, with a
    // NullPointerException when get() calls it.
    this.rxHelperProvider = rxHelperProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.newsRepositoryProvider = newsRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.downloadStatusManagerProvider = downloadStatusManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.castWrapperProvider = castWrapperProvider;
  }

  @Override
  public HomePresenter get() {
    // Java evaluates arguments left to right, so the providers are asked in the listed order,
    // RxHelper first and CastWrapper last. All seven types differ, so a mismatch with the
    // constructor's parameter order fails to compile instead of silently swapping dependencies.
    return new HomePresenter(
        rxHelperProvider.get(),
        downloadManagerProvider.get(),
        newsRepositoryProvider.get(),
        userRepositoryProvider.get(),
        downloadStatusManagerProvider.get(),
        sessionManagerProvider.get(),
        castWrapperProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same providers in the same order.
   */
  public static HomePresenter_Factory create(
      Provider<RxHelper> rxHelperProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<NewsRepository> newsRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DownloadStatusManager> downloadStatusManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CastWrapper> castWrapperProvider) {
    return new HomePresenter_Factory(
        rxHelperProvider,
        downloadManagerProvider,
        newsRepositoryProvider,
        userRepositoryProvider,
        downloadStatusManagerProvider,
        sessionManagerProvider,
        castWrapperProvider);
  }
}
