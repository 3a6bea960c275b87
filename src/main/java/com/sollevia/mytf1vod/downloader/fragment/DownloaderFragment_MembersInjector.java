/*
 * Fills the injectable fields of a DownloaderFragment from five providers. injectMembers fetches
 * one value from each provider in a fixed order and assigns it. The RxHelper goes through
 * TF1Fragment_MembersInjector and the other four go through the static setters here, which write
 * the fragment's fields directly. Those setters can also be called alone to replace a single
 * dependency.
 */
package com.sollevia.mytf1vod.downloader.fragment;

import com.sollevia.mytf1vod.core.TF1Fragment_MembersInjector;
import com.sollevia.mytf1vod.core.utils.chrometabs.ChromeCustomTabsHelper;
import com.sollevia.mytf1vod.core.utils.rx.RxHelper;
import com.sollevia.mytf1vod.downloader.adapters.DownloadItemsAdapter;
import com.sollevia.mytf1vod.downloader.presenter.DownloadPresenter;
import com.sollevia.mytf1vod.downloader.variants.ConfirmBottomSheetActivityDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloaderFragment_MembersInjector implements MembersInjector<DownloaderFragment> {
  /**
   * Providers are stored rather than values, so each injectMembers call pulls its values at that
   * moment.
   */
  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<DownloadPresenter> downloadPresenterProvider;

  private final Provider<ConfirmBottomSheetActivityDelegate> confirmBottomSheetActivityDelegateProvider;

  private final Provider<DownloadItemsAdapter> downloadItemsAdapterProvider;

  private final Provider<ChromeCustomTabsHelper> chromeCustomTabsHelperProvider;

  public DownloaderFragment_MembersInjector(Provider<RxHelper> rxHelperProvider,
      Provider<DownloadPresenter> downloadPresenterProvider,
      Provider<ConfirmBottomSheetActivityDelegate> confirmBottomSheetActivityDelegateProvider,
      Provider<DownloadItemsAdapter> downloadItemsAdapterProvider,
      Provider<ChromeCustomTabsHelper> chromeCustomTabsHelperProvider) {
    this.rxHelperProvider = rxHelperProvider;
    this.downloadPresenterProvider = downloadPresenterProvider;
    this.confirmBottomSheetActivityDelegateProvider = confirmBottomSheetActivityDelegateProvider;
    this.downloadItemsAdapterProvider = downloadItemsAdapterProvider;
    this.chromeCustomTabsHelperProvider = chromeCustomTabsHelperProvider;
  }

  /**
   * Returns the interface type, so callers hold a MembersInjector and reach this class's setters
   * only through their static names.
   */
  public static MembersInjector<DownloaderFragment> create(Provider<RxHelper> rxHelperProvider,
      Provider<DownloadPresenter> downloadPresenterProvider,
      Provider<ConfirmBottomSheetActivityDelegate> confirmBottomSheetActivityDelegateProvider,
      Provider<DownloadItemsAdapter> downloadItemsAdapterProvider,
      Provider<ChromeCustomTabsHelper> chromeCustomTabsHelperProvider) {
    return new DownloaderFragment_MembersInjector(rxHelperProvider, downloadPresenterProvider, confirmBottomSheetActivityDelegateProvider, downloadItemsAdapterProvider, chromeCustomTabsHelperProvider);
  }

  @Override
  public void injectMembers(DownloaderFragment instance) {
    // The RxHelper is assigned by TF1Fragment_MembersInjector rather than by a setter in this
    // class, so that field is reached through that class.
    TF1Fragment_MembersInjector.injectRxHelper(instance, rxHelperProvider.get());
    // Each provider's get runs once per injectMembers call, so whether the fragment receives a
    // fresh or a shared presenter depends on how that provider was built.
    injectDownloadPresenter(instance, downloadPresenterProvider.get());
    injectConfirmBottomSheetActivityDelegate(instance, confirmBottomSheetActivityDelegateProvider.get());
    injectDownloadItemsAdapter(instance, downloadItemsAdapterProvider.get());
    injectChromeCustomTabsHelper(instance, chromeCustomTabsHelperProvider.get());
  }

  /**
   * There is no null check here: a null argument simply leaves the field null.
   */
  public static void injectDownloadPresenter(DownloaderFragment instance,
      DownloadPresenter downloadPresenter) {
    instance.downloadPresenter = downloadPresenter;
  }

  public static void injectConfirmBottomSheetActivityDelegate(DownloaderFragment instance,
      ConfirmBottomSheetActivityDelegate confirmBottomSheetActivityDelegate) {
    instance.confirmBottomSheetActivityDelegate = confirmBottomSheetActivityDelegate;
  }

  public static void injectDownloadItemsAdapter(DownloaderFragment instance,
      DownloadItemsAdapter downloadItemsAdapter) {
    instance.downloadItemsAdapter = downloadItemsAdapter;
  }

  public static void injectChromeCustomTabsHelper(DownloaderFragment instance,
      ChromeCustomTabsHelper chromeCustomTabsHelper) {
    instance.chromeCustomTabsHelper = chromeCustomTabsHelper;
  }
}
