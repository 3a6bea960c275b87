package com.sollevia.mytf1vod.baseview;

import com.sollevia.mytf1vod.core.utils.rx.RxHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TF1BasePresenter_Factory implements Factory<TF1BasePresenter> {
  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<TF1BaseModel> modelProvider;

  public TF1BasePresenter_Factory(Provider<RxHelper> rxHelperProvider,
      Provider<TF1BaseModel> modelProvider) {
    this.rxHelperProvider = rxHelperProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public TF1BasePresenter get() {
    // Fetching the model goes through its own binding, so creating a presenter may also create a
    // TF1BaseModel unless that binding reuses an instance.
    return new TF1BasePresenter(rxHelperProvider.get(), modelProvider.get());
  }

  public static TF1BasePresenter_Factory create(Provider<RxHelper> rxHelperProvider, Provider<TF1BaseModel> modelProvider) {
    return new TF1BasePresenter_Factory(rxHelperProvider, modelProvider);
  }
}
