/*
 * Populates the shared dependencies of a TF1Activity instance: RxHelper, SessionManager,
 * ConnectivityStatus, AnalyticsWrapper, TF1BasePresenter and CastWrapper. The injector holds one
 * provider per field and does nothing until injectMembers receives an activity that already
 * exists. The activity must therefore be created first and injected before any code that reads
 * these fields runs. Each field has its own public static setter, so callers can set one
 * dependency at a time.
 */
package com.sollevia.mytf1vod.core;

import com.sollevia.mytf1vod.analytics.AnalyticsWrapper;
import com.sollevia.mytf1vod.baseview.TF1BasePresenter;
import com.sollevia.mytf1vod.cast.sender.CastWrapper;
import com.sollevia.mytf1vod.core.network.ConnectivityStatus;
import com.sollevia.mytf1vod.core.utils.rx.RxHelper;
import com.sollevia.mytf1vod.repository.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TF1Activity_MembersInjector implements MembersInjector<TF1Activity> {
  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ConnectivityStatus> connectivityStatusProvider;

  private final Provider<AnalyticsWrapper> analyticsWrapperProvider;

  private final Provider<TF1BasePresenter> tf1BasePresenterProvider;

  private final Provider<CastWrapper> castWrapperProvider;

  /**
   * Providers are stored unresolved; construction never calls get, so an unavailable dependency
   * only fails at injection time.
   */
  public TF1Activity_MembersInjector(
      Provider<RxHelper> rxHelperProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ConnectivityStatus> connectivityStatusProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<TF1BasePresenter> tf1BasePresenterProvider,
      Provider<CastWrapper> castWrapperProvider) {
    this.rxHelperProvider = rxHelperProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.connectivityStatusProvider = connectivityStatusProvider;
    this.analyticsWrapperProvider = analyticsWrapperProvider;
    this.tf1BasePresenterProvider = tf1BasePresenterProvider;
    this.castWrapperProvider = castWrapperProvider;
  }

  public static MembersInjector<TF1Activity> create(
      Provider<RxHelper> rxHelperProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ConnectivityStatus> connectivityStatusProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<TF1BasePresenter> tf1BasePresenterProvider,
      Provider<CastWrapper> castWrapperProvider) {
    return new TF1Activity_MembersInjector(
        rxHelperProvider,
        sessionManagerProvider,
        connectivityStatusProvider,
        analyticsWrapperProvider,
        tf1BasePresenterProvider,
        castWrapperProvider);
  }

  @Override
  public void injectMembers(TF1Activity instance) {
    // The six providers are queried in this fixed order on every call, each exactly once; calling
    // injectMembers again on the same activity overwrites all six fields.
    injectRxHelper(instance, rxHelperProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectConnectivityStatus(instance, connectivityStatusProvider.get());
    injectAnalyticsWrapper(instance, analyticsWrapperProvider.get());
    // The presenter comes from its own provider like the others; whether several activities share
    // one presenter depends on that provider's scope, not on this injector.
    injectTf1BasePresenter(instance, tf1BasePresenterProvider.get());
    injectCastWrapper(instance, castWrapperProvider.get());
  }

  public static void injectRxHelper(TF1Activity instance, RxHelper rxHelper) {
    // Each setter writes the field directly, so these fields on TF1Activity must stay non-private
    // and reachable from this package.
    instance.rxHelper = rxHelper;
  }

  public static void injectSessionManager(TF1Activity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectConnectivityStatus(
      TF1Activity instance, ConnectivityStatus connectivityStatus) {
    instance.connectivityStatus = connectivityStatus;
  }

  public static void injectAnalyticsWrapper(
      TF1Activity instance, AnalyticsWrapper analyticsWrapper) {
    instance.analyticsWrapper = analyticsWrapper;
  }

  public static void injectTf1BasePresenter(
      TF1Activity instance, TF1BasePresenter tf1BasePresenter) {
    instance.tf1BasePresenter = tf1BasePresenter;
  }

  public static void injectCastWrapper(TF1Activity instance, CastWrapper castWrapper) {
    instance.castWrapper = castWrapper;
  }
}
