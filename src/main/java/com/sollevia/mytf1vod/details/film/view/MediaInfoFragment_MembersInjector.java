/*
 * Sets the three injected fields of a MediaInfoFragment from stored providers. injectMembers sets
 * the RxHelper through TF1Fragment_MembersInjector, then sets the presenter and the confirm-sheet
 * delegate through this class's own static setters, which assign the fragment's fields directly.
 */
package com.sollevia.mytf1vod.details.film.view;

import com.sollevia.mytf1vod.core.TF1Fragment_MembersInjector;
import com.sollevia.mytf1vod.core.utils.rx.RxHelper;
import com.sollevia.mytf1vod.details.film.presenter.MediaInfoPresenter;
import com.sollevia.mytf1vod.downloader.variants.ConfirmBottomSheetActivityDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaInfoFragment_MembersInjector implements MembersInjector<MediaInfoFragment> {
  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<MediaInfoPresenter> presenterProvider;

  private final Provider<ConfirmBottomSheetActivityDelegate> confirmBottomSheetActivityDelegateProvider;

  public MediaInfoFragment_MembersInjector(
      Provider<RxHelper> rxHelperProvider,
      Provider<MediaInfoPresenter> presenterProvider,
      Provider<ConfirmBottomSheetActivityDelegate> confirmBottomSheetActivityDelegateProvider) {
    this.rxHelperProvider = rxHelperProvider;
    this.presenterProvider = presenterProvider;
    this.confirmBottomSheetActivityDelegateProvider = confirmBottomSheetActivityDelegateProvider;
  }

  public static MembersInjector<MediaInfoFragment> create(
      Provider<RxHelper> rxHelperProvider,
      Provider<MediaInfoPresenter> presenterProvider,
      Provider<ConfirmBottomSheetActivityDelegate> confirmBottomSheetActivityDelegateProvider) {
    return new MediaInfoFragment_MembersInjector(rxHelperProvider, presenterProvider, confirmBottomSheetActivityDelegateProvider);
  }

  /**
   * Asks each provider once per call, in this order. If one throws, the fields after it stay
   * unset.
   */
  @Override
  public void injectMembers(MediaInfoFragment instance) {
    TF1Fragment_MembersInjector.injectRxHelper(instance, rxHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectConfirmBottomSheetActivityDelegate(instance, confirmBottomSheetActivityDelegateProvider.get());
  }

  /**
   * Direct field write: presenter must remain accessible from this package, and a null value is
   * stored unchanged.
   */
  public static void injectPresenter(MediaInfoFragment instance, MediaInfoPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Like injectPresenter, this needs the field to be accessible from this package, and it stores a
   * null delegate unchanged.
   */
  public static void injectConfirmBottomSheetActivityDelegate(
      MediaInfoFragment instance,
      ConfirmBottomSheetActivityDelegate confirmBottomSheetActivityDelegate) {
    instance.confirmBottomSheetActivityDelegate = confirmBottomSheetActivityDelegate;
  }
}
