package com.sollevia.mytf1vod.cast.remote;

import com.sollevia.mytf1vod.core.TF1Fragment_MembersInjector;
import com.sollevia.mytf1vod.core.utils.image.ImageResolutionPicker;
import com.sollevia.mytf1vod.core.utils.rx.RxHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChromecastRemoteFragment_MembersInjector implements MembersInjector<ChromecastRemoteFragment> {
  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<CastRemotePresenter> presenterProvider;

  private final Provider<ImageResolutionPicker> imageResolutionPickerProvider;

  public ChromecastRemoteFragment_MembersInjector(Provider<RxHelper> rxHelperProvider,
      Provider<CastRemotePresenter> presenterProvider,
      Provider<ImageResolutionPicker> imageResolutionPickerProvider) {
    this.rxHelperProvider = rxHelperProvider;
    this.presenterProvider = presenterProvider;
    this.imageResolutionPickerProvider = imageResolutionPickerProvider;
  }

  /**
   * Each injectMembers call pulls fresh values from the providers, so repeated injection can
   * replace earlier instances.
   */
  public static MembersInjector<ChromecastRemoteFragment> create(
      Provider<RxHelper> rxHelperProvider, Provider<CastRemotePresenter> presenterProvider,
      Provider<ImageResolutionPicker> imageResolutionPickerProvider) {
    return new ChromecastRemoteFragment_MembersInjector(rxHelperProvider, presenterProvider, imageResolutionPickerProvider);
  }

  @Override
  public void injectMembers(ChromecastRemoteFragment instance) {
    // rxHelper is set through TF1Fragment's injector, before this fragment's own fields. That way,
    // anything relying on the base field is ready first.
    TF1Fragment_MembersInjector.injectRxHelper(instance, rxHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectImageResolutionPicker(instance, imageResolutionPickerProvider.get());
  }

  public static void injectPresenter(ChromecastRemoteFragment instance,
      CastRemotePresenter presenter) {
    // This writes the field directly, so presenter must stay non-private and visible from this
    // package.
    instance.presenter = presenter;
  }

  public static void injectImageResolutionPicker(ChromecastRemoteFragment instance,
      ImageResolutionPicker imageResolutionPicker) {
    instance.imageResolutionPicker = imageResolutionPicker;
  }
}
