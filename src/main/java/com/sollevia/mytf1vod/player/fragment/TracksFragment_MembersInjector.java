/*
 * Fills a TracksFragment's dependencies when injectMembers is called. It takes one RxHelper and
 * one TracksPresenter from the providers given at construction and writes both into the fragment.
 */
package com.sollevia.mytf1vod.player.fragment;

import com.sollevia.mytf1vod.core.TF1Fragment_MembersInjector;
import com.sollevia.mytf1vod.core.utils.rx.RxHelper;
import com.sollevia.mytf1vod.player.presenter.TracksPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TracksFragment_MembersInjector implements MembersInjector<TracksFragment> {
  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<TracksPresenter> presenterProvider;

  public TracksFragment_MembersInjector(
      Provider<RxHelper> rxHelperProvider,
      Provider<TracksPresenter> presenterProvider) {
    this.rxHelperProvider = rxHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TracksFragment> create(Provider<RxHelper> rxHelperProvider,
      Provider<TracksPresenter> presenterProvider) {
    return new TracksFragment_MembersInjector(rxHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(TracksFragment instance) {
    // The RxHelper goes through another injector's static helper, while the presenter is assigned
    // by this class's own setter. If the RxHelper provider throws, the presenter field is left
    // unwritten.
    TF1Fragment_MembersInjector.injectRxHelper(instance, rxHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(TracksFragment instance, TracksPresenter presenter) {
    instance.presenter = presenter;
  }
}
