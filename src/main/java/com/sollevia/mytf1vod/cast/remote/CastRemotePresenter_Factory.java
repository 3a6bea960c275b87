package com.sollevia.mytf1vod.cast.remote;

import com.sollevia.mytf1vod.core.utils.rx.RxHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CastRemotePresenter_Factory implements Factory<CastRemotePresenter> {
  private final Provider<CastRemoteModel> modelProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public CastRemotePresenter_Factory(Provider<CastRemoteModel> modelProvider,
      Provider<RxHelper> rxHelperProvider) {
    this.modelProvider = modelProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public CastRemotePresenter get() {
    // The model comes first and RxHelper second, which is the reverse of TF1BasePresenter's
    // argument order. Keep the order aligned with CastRemotePresenter's constructor.
    return new CastRemotePresenter(modelProvider.get(), rxHelperProvider.get());
  }

  public static CastRemotePresenter_Factory create(Provider<CastRemoteModel> modelProvider, Provider<RxHelper> rxHelperProvider) {
    return new CastRemotePresenter_Factory(modelProvider, rxHelperProvider);
  }
}
