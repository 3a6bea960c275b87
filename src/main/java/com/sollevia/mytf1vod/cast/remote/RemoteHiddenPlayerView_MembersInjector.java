package com.sollevia.mytf1vod.cast.remote;

import com.sollevia.mytf1vod.player.presenter.PlayerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RemoteHiddenPlayerView_MembersInjector implements MembersInjector<RemoteHiddenPlayerView> {
  private final Provider<PlayerPresenter> presenterProvider;

  public RemoteHiddenPlayerView_MembersInjector(Provider<PlayerPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RemoteHiddenPlayerView> create(
      Provider<PlayerPresenter> presenterProvider) {
    return new RemoteHiddenPlayerView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RemoteHiddenPlayerView instance) {
    // Only the presenter is injected. The field stays unset until this runs, so the view must not
    // use it earlier.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(RemoteHiddenPlayerView instance,
      PlayerPresenter presenter) {
    // The direct field write requires presenter to remain non-private within this package.
    instance.presenter = presenter;
  }
}
