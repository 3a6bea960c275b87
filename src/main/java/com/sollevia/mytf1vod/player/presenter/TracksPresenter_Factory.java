/*
 * Creates a new TracksPresenter on every get() call. It reads an RxHelper and then a PlayerWrapper
 * from the two stored providers at that moment and passes them in that order to the presenter's
 * constructor. create is a static shortcut to the constructor.
 */
package com.sollevia.mytf1vod.player.presenter;

import com.sollevia.mytf1vod.core.utils.rx.RxHelper;
import com.sollevia.mytf1vod.player.utils.PlayerWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TracksPresenter_Factory implements Factory<TracksPresenter> {
  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<PlayerWrapper> playerWrapperProvider;

  public TracksPresenter_Factory(
      Provider<RxHelper> rxHelperProvider,
      Provider<PlayerWrapper> playerWrapperProvider) {
    this.rxHelperProvider = rxHelperProvider;
    this.playerWrapperProvider = playerWrapperProvider;
  }

  @Override
  public TracksPresenter get() {
    // Nothing is cached here, so two calls give two presenters. They may still share one
    // PlayerWrapper if that binding is scoped.
    return new TracksPresenter(rxHelperProvider.get(), playerWrapperProvider.get());
  }

  public static TracksPresenter_Factory create(Provider<RxHelper> rxHelperProvider,
      Provider<PlayerWrapper> playerWrapperProvider) {
    return new TracksPresenter_Factory(rxHelperProvider, playerWrapperProvider);
  }
}
