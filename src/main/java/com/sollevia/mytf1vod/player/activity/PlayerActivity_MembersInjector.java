/*
 * Fills the dependency fields of an existing PlayerActivity under Dagger's MembersInjector
 * contract. It keeps the nine providers it receives at construction. On each injectMembers call it
 * asks every provider for one value and writes that value into the activity. The first six values
 * are written through static helpers of another injector class. The last three go through this
 * class's own static setters, which assign non-private fields of the activity directly. These
 * fields stay unset until injectMembers has run on the instance.
 */
package com.sollevia.mytf1vod.player.activity;

import com.sollevia.mytf1vod.analytics.AnalyticsWrapper;
import com.sollevia.mytf1vod.baseview.TF1BasePresenter;
import com.sollevia.mytf1vod.cast.sender.CastWrapper;
import com.sollevia.mytf1vod.core.TF1Activity_MembersInjector;
import com.sollevia.mytf1vod.core.network.ConnectivityStatus;
import com.sollevia.mytf1vod.core.utils.date.DateFormatter;
import com.sollevia.mytf1vod.core.utils.external.ExternalIntent;
import com.sollevia.mytf1vod.core.utils.rx.RxHelper;
import com.sollevia.mytf1vod.player.presenter.PlayerPresenter;
import com.sollevia.mytf1vod.repository.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerActivity_MembersInjector implements MembersInjector<PlayerActivity> {
  /**
   * Only injectMembers reads these provider fields, with one get() per field per injection.
   * Whether an activity receives a shared object or a fresh one therefore depends on how the
   * supplying binding is scoped, not on this class.
   */
  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ConnectivityStatus> connectivityStatusProvider;

  private final Provider<AnalyticsWrapper> analyticsWrapperProvider;

  private final Provider<TF1BasePresenter> tf1BasePresenterProvider;

  private final Provider<CastWrapper> castWrapperProvider;

  private final Provider<PlayerPresenter> playerPresenterProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  private final Provider<ExternalIntent> externalIntentProvider;

  public PlayerActivity_MembersInjector(
      Provider<RxHelper> rxHelperProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ConnectivityStatus> connectivityStatusProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<TF1BasePresenter> tf1BasePresenterProvider,
      Provider<CastWrapper> castWrapperProvider,
      Provider<PlayerPresenter> playerPresenterProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<ExternalIntent> externalIntentProvider) {
    this.rxHelperProvider = rxHelperProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.connectivityStatusProvider = connectivityStatusProvider;
    this.analyticsWrapperProvider = analyticsWrapperProvider;
    this.tf1BasePresenterProvider = tf1BasePresenterProvider;
    this.castWrapperProvider = castWrapperProvider;
    this.playerPresenterProvider = playerPresenterProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.externalIntentProvider = externalIntentProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface. The nine providers must be passed
   * in the constructor's order, and because their generic types all differ, a wrong order fails at
   * compile time.
   */
  public static MembersInjector<PlayerActivity> create(
      Provider<RxHelper> rxHelperProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ConnectivityStatus> connectivityStatusProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<TF1BasePresenter> tf1BasePresenterProvider,
      Provider<CastWrapper> castWrapperProvider,
      Provider<PlayerPresenter> playerPresenterProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<ExternalIntent> externalIntentProvider) {
    return new PlayerActivity_MembersInjector(rxHelperProvider, sessionManagerProvider, connectivityStatusProvider, analyticsWrapperProvider, tf1BasePresenterProvider, castWrapperProvider, playerPresenterProvider, dateFormatterProvider, externalIntentProvider);
  }

  @Override
  public void injectMembers(PlayerActivity instance) {
    // These six values are handed to another injector's static helpers rather than assigned here,
    // so that class decides how those fields are written.
    TF1Activity_MembersInjector.injectRxHelper(instance, rxHelperProvider.get());
    TF1Activity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    TF1Activity_MembersInjector.injectConnectivityStatus(instance, connectivityStatusProvider.get());
    TF1Activity_MembersInjector.injectAnalyticsWrapper(instance, analyticsWrapperProvider.get());
    TF1Activity_MembersInjector.injectTf1BasePresenter(instance, tf1BasePresenterProvider.get());
    TF1Activity_MembersInjector.injectCastWrapper(instance, castWrapperProvider.get());
    // The last three values use this class's own setters. Every provider is called in sequence, so
    // if one throws, the fields written before it stay set and the later ones are not written.
    injectPlayerPresenter(instance, playerPresenterProvider.get());
    injectDateFormatter(instance, dateFormatterProvider.get());
    injectExternalIntent(instance, externalIntentProvider.get());
  }

  /**
   * These are plain assignments with no null check. Because they are public and static, they can
   * set a single field on an activity without building the injector or supplying a provider.
   */
  public static void injectPlayerPresenter(PlayerActivity instance,
      PlayerPresenter playerPresenter) {
    instance.playerPresenter = playerPresenter;
  }

  public static void injectDateFormatter(PlayerActivity instance, DateFormatter dateFormatter) {
    instance.dateFormatter = dateFormatter;
  }

  public static void injectExternalIntent(PlayerActivity instance, ExternalIntent externalIntent) {
    instance.externalIntent = externalIntent;
  }
}
