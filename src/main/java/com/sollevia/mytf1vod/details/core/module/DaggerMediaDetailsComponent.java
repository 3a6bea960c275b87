/*
 * Builds and holds the object graph for the media-details screens and for the activities, a view
 * and the fragments that share it. A Builder collects an ActivityModule, a MediaDetailsModule and
 * an AppComponent. The private constructor then runs initialize once to connect Providers over
 * those three inputs. Objects owned by the AppComponent are reached through small nested Provider
 * adapters, which ask the AppComponent again on every get() and reject null. Objects made here are
 * either built fresh on each request or memoized per component through DoubleCheck. Every activity
 * and fragment injector sets the members of the TF1Activity or TF1Fragment base before the
 * subclass members. Two inner sub-components read the outer fields directly, so they share the
 * outer memoized objects but keep memoized presenters of their own.
 */
package com.sollevia.mytf1vod.details.core.module;

import com.sollevia.mytf1vod.analytics.AnalyticsWrapper;
import com.sollevia.mytf1vod.analytics.AnalyticsWrapper_Factory;
import com.sollevia.mytf1vod.baseview.TF1BaseModel;
import com.sollevia.mytf1vod.baseview.TF1BasePresenter;
import com.sollevia.mytf1vod.cast.remote.CastRemoteModel;
import com.sollevia.mytf1vod.cast.remote.CastRemoteModel_Factory;
import com.sollevia.mytf1vod.cast.remote.CastRemotePresenter;
import com.sollevia.mytf1vod.cast.remote.CastRemotePresenter_Factory;
import com.sollevia.mytf1vod.cast.remote.ChromecastRemoteFragment;
import com.sollevia.mytf1vod.cast.remote.ChromecastRemoteFragment_MembersInjector;
import com.sollevia.mytf1vod.cast.remote.RemoteHiddenPlayerView;
import com.sollevia.mytf1vod.cast.remote.RemoteHiddenPlayerView_MembersInjector;
import com.sollevia.mytf1vod.cast.sender.CastControlService;
import com.sollevia.mytf1vod.cast.sender.CastWrapper;
import com.sollevia.mytf1vod.core.TF1Activity_MembersInjector;
import com.sollevia.mytf1vod.core.TF1Fragment_MembersInjector;
import com.sollevia.mytf1vod.core.network.ConnectivityStatus;
import com.sollevia.mytf1vod.core.update.UpdateHelper;
import com.sollevia.mytf1vod.core.update.UpdateHelper_Factory;
import com.sollevia.mytf1vod.core.utils.chrometabs.ChromeCustomTabsHelper;
import com.sollevia.mytf1vod.core.utils.chrometabs.ChromeCustomTabsHelper_Factory;
import com.sollevia.mytf1vod.core.utils.date.DateFormatter;
import com.sollevia.mytf1vod.core.utils.date.TimeLeftComputator_Factory;
import com.sollevia.mytf1vod.core.utils.external.ExternalIntent;
import com.sollevia.mytf1vod.core.utils.external.ExternalIntent_Factory;
import com.sollevia.mytf1vod.core.utils.image.ImageResolutionPicker;
import com.sollevia.mytf1vod.core.utils.rx.RxHelper;
import com.sollevia.mytf1vod.core.utils.rx.RxHelper_Factory;
import com.sollevia.mytf1vod.db.DatabaseManager;
import com.sollevia.mytf1vod.db.DownloadStatusManager;
import com.sollevia.mytf1vod.details.core.presenter.BaseDetailPresenter;
import com.sollevia.mytf1vod.details.core.views.BaseDetailActivity_MembersInjector;
import com.sollevia.mytf1vod.details.film.presenter.FilmDetailPresenter;
import com.sollevia.mytf1vod.details.film.presenter.MediaInfoPresenter;
import com.sollevia.mytf1vod.details.film.presenter.MediaInfoPresenter_Factory;
import com.sollevia.mytf1vod.details.film.view.FilmDetailActivity;
import com.sollevia.mytf1vod.details.film.view.FilmDetailActivity_MembersInjector;
import com.sollevia.mytf1vod.details.film.view.MediaInfoFragment;
import com.sollevia.mytf1vod.details.film.view.MediaInfoFragment_MembersInjector;
import com.sollevia.mytf1vod.details.series.presenter.SeriesDetailPresenter;
import com.sollevia.mytf1vod.details.series.presenter.SeriesEpisodesListPresenter;
import com.sollevia.mytf1vod.details.series.presenter.SeriesEpisodesListPresenter_Factory;
import com.sollevia.mytf1vod.details.series.view.EpisodesListAdapter;
import com.sollevia.mytf1vod.details.series.view.EpisodesListAdapter_Factory;
import com.sollevia.mytf1vod.details.series.view.SeriesActivity;
import com.sollevia.mytf1vod.details.series.view.SeriesActivity_MembersInjector;
import com.sollevia.mytf1vod.details.series.view.SeriesEpisodesListFragment;
import com.sollevia.mytf1vod.details.series.view.SeriesEpisodesListFragment_MembersInjector;
import com.sollevia.mytf1vod.di.activity.ActivityModule;
import com.sollevia.mytf1vod.di.activity.ActivityModule_ContextFactory;
import com.sollevia.mytf1vod.di.activity.ActivityModule_Tf1ActivityFactory;
import com.sollevia.mytf1vod.di.app.AppComponent;
import com.sollevia.mytf1vod.di.fragment.FragmentComponent;
import com.sollevia.mytf1vod.di.fragment.FragmentModule;
import com.sollevia.mytf1vod.downloader.adapters.DownloadItemsAdapter;
import com.sollevia.mytf1vod.downloader.fragment.DownloaderFragment;
import com.sollevia.mytf1vod.downloader.fragment.DownloaderFragment_MembersInjector;
import com.sollevia.mytf1vod.downloader.presenter.DownloadPresenter;
import com.sollevia.mytf1vod.downloader.presenter.DownloadPresenter_Factory;
import com.sollevia.mytf1vod.downloader.variants.ConfirmBottomSheetActivityDelegate;
import com.sollevia.mytf1vod.downloader.variants.ConfirmBottomSheetActivityDelegate_Factory;
import com.sollevia.mytf1vod.downloader.variants.DownloaderVariantsActivityDelegate;
import com.sollevia.mytf1vod.downloader.variants.DownloaderVariantsActivityDelegate_Factory;
import com.sollevia.mytf1vod.gigya.GigyaWrapper;
import com.sollevia.mytf1vod.home.activity.HomeActivity;
import com.sollevia.mytf1vod.home.activity.HomeActivity_MembersInjector;
import com.sollevia.mytf1vod.home.adapters.MyVideosAdapter;
import com.sollevia.mytf1vod.home.adapters.MyVideosAdapter_Factory;
import com.sollevia.mytf1vod.home.adapters.TrailersAdapter;
import com.sollevia.mytf1vod.home.adapters.TrailersAdapter_Factory;
import com.sollevia.mytf1vod.home.presenter.HomePresenter;
import com.sollevia.mytf1vod.home.presenter.HomePresenter_Factory;
import com.sollevia.mytf1vod.login.fragment.LoginFragment;
import com.sollevia.mytf1vod.login.fragment.LoginFragment_MembersInjector;
import com.sollevia.mytf1vod.login.model.LoginModel_Factory;
import com.sollevia.mytf1vod.login.presenter.LoginPresenter;
import com.sollevia.mytf1vod.login.presenter.LoginPresenter_Factory;
import com.sollevia.mytf1vod.onboarding.activity.OnBoardingActivity;
import com.sollevia.mytf1vod.onboarding.activity.OnBoardingActivity_MembersInjector;
import com.sollevia.mytf1vod.player.activity.PlayerActivity;
import com.sollevia.mytf1vod.player.activity.PlayerActivity_MembersInjector;
import com.sollevia.mytf1vod.player.fragment.TracksFragment;
import com.sollevia.mytf1vod.player.fragment.TracksFragment_MembersInjector;
import com.sollevia.mytf1vod.player.presenter.PlayerPresenter;
import com.sollevia.mytf1vod.player.presenter.PlayerPresenter_Factory;
import com.sollevia.mytf1vod.player.presenter.TracksPresenter;
import com.sollevia.mytf1vod.player.presenter.TracksPresenter_Factory;
import com.sollevia.mytf1vod.player.utils.ConnectionRestrictionsChecker;
import com.sollevia.mytf1vod.player.utils.ConnectionRestrictionsChecker_Factory;
import com.sollevia.mytf1vod.player.utils.PlayerWrapper;
import com.sollevia.mytf1vod.preferences.services.PreferencesService;
import com.sollevia.mytf1vod.repository.download.DownloadManager;
import com.sollevia.mytf1vod.repository.download.DownloaderLicenseAcquisitionPlayer;
import com.sollevia.mytf1vod.repository.download.SeasonDownloader;
import com.sollevia.mytf1vod.repository.media.MediaRepository;
import com.sollevia.mytf1vod.repository.news.NewsRepository;
import com.sollevia.mytf1vod.repository.session.SessionManager;
import com.sollevia.mytf1vod.repository.session.helper.LoginHelper;
import com.sollevia.mytf1vod.repository.session.helper.LoginHelper_Factory;
import com.sollevia.mytf1vod.repository.update.UpdateManager;
import com.sollevia.mytf1vod.repository.user.ProgressReporter_Factory;
import com.sollevia.mytf1vod.repository.user.UserRepository;
import com.sollevia.mytf1vod.repository.user.model.Ownership;
import com.sollevia.mytf1vod.resetpassword.fragment.ResetPasswordFragment;
import com.sollevia.mytf1vod.resetpassword.fragment.ResetPasswordFragment_MembersInjector;
import com.sollevia.mytf1vod.resetpassword.presenter.ResetPasswordPresenter;
import com.sollevia.mytf1vod.settings.about.presenter.AboutSettingPresenter;
import com.sollevia.mytf1vod.settings.about.presenter.AboutSettingPresenter_Factory;
import com.sollevia.mytf1vod.settings.about.view.AboutSettingFragment;
import com.sollevia.mytf1vod.settings.about.view.AboutSettingFragment_MembersInjector;
import com.sollevia.mytf1vod.settings.download.presenter.DownloadSettingPresenter;
import com.sollevia.mytf1vod.settings.download.presenter.DownloadSettingPresenter_Factory;
import com.sollevia.mytf1vod.settings.download.view.DownloadSettingFragment;
import com.sollevia.mytf1vod.settings.download.view.DownloadSettingFragment_MembersInjector;
import com.sollevia.mytf1vod.settings.general.presenter.GeneralSettingsPresenter;
import com.sollevia.mytf1vod.settings.general.presenter.GeneralSettingsPresenter_Factory;
import com.sollevia.mytf1vod.settings.general.view.GeneralSettingsFragment;
import com.sollevia.mytf1vod.settings.general.view.GeneralSettingsFragment_MembersInjector;
import com.sollevia.mytf1vod.settings.help.presenter.HelpSettingsPresenter;
import com.sollevia.mytf1vod.settings.help.presenter.HelpSettingsPresenter_Factory;
import com.sollevia.mytf1vod.settings.help.view.HelpSettingsFragment;
import com.sollevia.mytf1vod.settings.help.view.HelpSettingsFragment_MembersInjector;
import com.sollevia.mytf1vod.settings.language.presenter.LanguageSettingsPresenter;
import com.sollevia.mytf1vod.settings.language.presenter.LanguageSettingsPresenter_Factory;
import com.sollevia.mytf1vod.settings.language.view.LanguageSettingFragment;
import com.sollevia.mytf1vod.settings.language.view.LanguageSettingFragment_MembersInjector;
import com.sollevia.mytf1vod.settings.main.SettingsActivity;
import com.sollevia.mytf1vod.settings.main.SettingsActivity_MembersInjector;
import com.sollevia.mytf1vod.settings.main.SettingsPresenter;
import com.sollevia.mytf1vod.settings.main.SettingsPresenter_Factory;
import com.sollevia.mytf1vod.settings.quality.presenter.QualitySettingPresenter;
import com.sollevia.mytf1vod.settings.quality.presenter.QualitySettingPresenter_Factory;
import com.sollevia.mytf1vod.settings.quality.view.QualitySettingFragment;
import com.sollevia.mytf1vod.settings.quality.view.QualitySettingFragment_MembersInjector;
import com.sollevia.mytf1vod.splash.presenter.SplashPresenter;
import com.sollevia.mytf1vod.splash.presenter.SplashPresenter_Factory;
import com.sollevia.mytf1vod.splash.view.SplashActivity;
import com.sollevia.mytf1vod.splash.view.SplashActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * One instance is made per Builder.build() call, and memoized objects live as long as that
 * instance. Two components built for two activities therefore never share a DoubleCheck-wrapped
 * object. Objects from the AppComponent are whatever that component returns.
 */
public final class DaggerMediaDetailsComponent implements MediaDetailsComponent {
  /**
   * Kept for direct reads of the context outside the provider graph: by getFilmDetailPresenter,
   * getSeriesDetailPresenter, and the fragment sub-component's DownloadItemsAdapter and
   * ResetPasswordPresenter. It is assigned near the end of initialize, which is early enough
   * because those readers only run after construction.
   */
  private ActivityModule activityModule;

  /**
   * Not memoized, so each get() goes back to the ActivityModule. It feeds LoginHelper, the two
   * home adapters, PlayerPresenter, and the media-details sub-component presenters and adapter.
   */
  private ActivityModule_ContextFactory contextProvider;

  /**
   * Memoized, so one delegate instance goes to HomeActivity, both detail activities,
   * DownloaderFragment and both media-details fragments injected from this component.
   */
  private Provider<ConfirmBottomSheetActivityDelegate> confirmBottomSheetActivityDelegateProvider;

  /**
   * Memoized checker built from the preferences and connectivity providers. The same instance goes
   * to HomeActivity, every FilmDetailPresenter and SeriesDetailPresenter, and the media-details
   * sub-component presenters.
   */
  private Provider<ConnectionRestrictionsChecker> connectionRestrictionsCheckerProvider;

  /**
   * Unmemoized view of the activity from the ActivityModule. It is read only by the
   * ChromeCustomTabsHelper, ExternalIntent and UpdateHelper factories, which are themselves
   * memoized.
   */
  private ActivityModule_Tf1ActivityFactory tf1ActivityProvider;

  /**
   * Memoized. The same helper is injected into OnBoardingActivity, HomeActivity and several
   * fragments, and is returned by chromeCustomTabsHelper(). LoginHelper is also built on top of
   * this instance.
   */
  private Provider<ChromeCustomTabsHelper> chromeCustomTabsHelperProvider;

  private Provider<DownloaderVariantsActivityDelegate> downloaderVariantsActivityDelegateProvider;

  private Provider<ExternalIntent> externalIntentProvider;

  /**
   * Memoized and shared by SplashPresenter, SplashActivity, LoginPresenter and LoginFragment, so
   * all four receive one LoginHelper within a component.
   */
  private Provider<LoginHelper> loginHelperProvider;

  /**
   * Not memoized; PlayerPresenter's factory is its only consumer.
   */
  private ProgressReporter_Factory progressReporterProvider;

  /**
   * Memoized in the outer component, so SettingsActivity and every GeneralSettingsPresenter built
   * by a fragment sub-component receive the same SettingsPresenter.
   */
  private Provider<SettingsPresenter> settingsPresenterProvider;

  private Provider<SplashPresenter> splashPresenterProvider;

  private Provider<UpdateHelper> updateHelperProvider;

  /**
   * Memoized. It is constructed on the first HomeActivity injection from the app-level
   * repositories, managers and cast wrapper, then reused for later injections.
   */
  private Provider<HomePresenter> homePresenterProvider;

  private Provider<TrailersAdapter> trailersAdapterProvider;

  private Provider<MyVideosAdapter> myVideosAdapterProvider;

  /**
   * The fields typed as nested *Provider classes adapt AppComponent methods to the Provider
   * interface so that factories can take them. None of them caches, so every get() is a fresh call
   * on the AppComponent.
   */
  private CastControlServiceProvider provideCastControlServiceProvider;

  private CastWrapperProvider provideCastWrapperProvider;

  private PlayerWrapperProvider providePlayerWrapperProvider;

  private Provider<PlayerPresenter> playerPresenterProvider;

  private UpdateManagerProvider provideUpdateManagerProvider;

  private DownloaderManagerProvider providesDownloaderManagerProvider;

  private DownloadStatusManagerProvider providesDownloadStatusManagerProvider;

  private MediaRepositoryProvider providesMediaRepositoryProvider;

  private NewsRepositoryProvider providesNewsRepositoryProvider;

  private PreferencesServiceProvider providesPreferencesServiceProvider;

  private SessionManagerProvider providesSessionManagerProvider;

  private UserRepositoryProvider providesUserRepositoryProvider;

  private DatabaseManagerProvider providesDatabaseManagerProvider;

  private ConnectivityStatusProvider providesConnectivityStatusProvider;

  private DateFormatterProvider providesDateFormatterProvider;

  private GigyaWrapperProvider providesGigyaWrapperProvider;

  private DownloaderLicenseAcquisitionPlayerProvider providesDownloaderLicenseAcquisitionPlayerProvider;

  /**
   * Unmemoized factory, so each consumer that asks it for a value gets a separate
   * AnalyticsWrapper. The wrappers from getAnalyticsWrapper() are separate again, because that
   * method builds them by hand.
   */
  private AnalyticsWrapper_Factory analyticsWrapperProvider;

  /**
   * Source of the BaseDetailPresenter and the Ownership. Both are read through static proxy
   * methods at call time and are not cached here.
   */
  private MediaDetailsModule mediaDetailsModule;

  /**
   * Unmemoized, so each get() calls into the MediaDetailsModule again. Only the media-details
   * sub-component presenters consume it.
   */
  private MediaDetailsModule_BaseDetailPresenterFactory baseDetailPresenterProvider;

  /**
   * Parent component that owns the app-wide objects. Every direct call on it here is wrapped in a
   * null check that throws NullPointerException with the shown message.
   */
  private AppComponent appComponent;
  /**
   * Both of these are set last in initialize. They are read only when a media-details
   * sub-component is initialized, which happens after construction returns.
   */
  private SeasonDownloaderProvider providesSeasonDownloaderProvider;
  private ImageResolutionPickerProvider providesImageResolutionPickedProvider;

  /**
   * Private, so instances only come from Builder.build(), which has already verified that all
   * three inputs are set before initialize reads them.
   */
  private DaggerMediaDetailsComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Starting point: set all three inputs on the returned Builder, then call build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new AnalyticsWrapper on every call. The preferences service, GigyaWrapper and
   * connectivity status are fetched and null-checked now, so a null from the AppComponent fails at
   * injection time. The session manager is passed as a DoubleCheck.lazy over its provider: the
   * AppComponent is asked for it only when the wrapper first calls get(), and the result is then
   * kept for that wrapper. For example, injecting a SplashActivity and then an
   * AboutSettingFragment creates two separate wrappers.
   */
  private AnalyticsWrapper getAnalyticsWrapper() {
    return new AnalyticsWrapper(
        Preconditions.checkNotNull(
            appComponent.providesPreferencesService(),
            "Cannot return null from a non-@Nullable component method"),
        DoubleCheck.lazy(providesSessionManagerProvider),
        Preconditions.checkNotNull(
            appComponent.providesGigyaWrapper(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.providesConnectivityStatus(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds a fresh TF1BaseModel per call from the AppComponent's download manager and database
   * manager. If either is null, the call aborts with NullPointerException.
   */
  private TF1BaseModel getTF1BaseModel() {
    TF1BaseModel tF1BaseModel =
        new TF1BaseModel(
            Preconditions.checkNotNull(
                appComponent.providesDownloaderManager(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(
                appComponent.providesDatabaseManager(),
                "Cannot return null from a non-@Nullable component method"));
    return tF1BaseModel;
  }

  /**
   * Pairs a new RxHelper with a new TF1BaseModel, so every activity injection gets its own base
   * presenter and model rather than a shared one.
   */
  private TF1BasePresenter getTF1BasePresenter() {
    TF1BasePresenter tF1BasePresenter = new TF1BasePresenter(new RxHelper(), getTF1BaseModel());
    return tF1BasePresenter;
  }

  /**
   * Builds a new FilmDetailPresenter on each call. Only the connection checker is shared, because
   * it is memoized. The RxHelper and AnalyticsWrapper are new, and the ownership and context are
   * read from the modules at the moment of the call. Injecting two FilmDetailActivity instances
   * from one component therefore yields two presenters holding the same
   * ConnectionRestrictionsChecker.
   */
  private FilmDetailPresenter getFilmDetailPresenter() {
    FilmDetailPresenter filmDetailPresenter =
        new FilmDetailPresenter(
            new RxHelper(),
            connectionRestrictionsCheckerProvider.get(),
            MediaDetailsModule_OwnershipFactory.proxyOwnership(mediaDetailsModule),
            ActivityModule_ContextFactory.proxyContext(activityModule),
            Preconditions.checkNotNull(
                appComponent.provideCastWrapper(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(
                appComponent.providesDownloadStatusManager(),
                "Cannot return null from a non-@Nullable component method"),
            getAnalyticsWrapper());
    return filmDetailPresenter;
  }

  /**
   * Works like getFilmDetailPresenter, with the AppComponent's DatabaseManager appended as the
   * last argument. Injecting one SeriesActivity therefore calls providesDatabaseManager three
   * times: here, in getTF1BaseModel, and for the BaseDetailActivity member.
   */
  private SeriesDetailPresenter getSeriesDetailPresenter() {
    SeriesDetailPresenter seriesDetailPresenter =
        new SeriesDetailPresenter(
            new RxHelper(),
            connectionRestrictionsCheckerProvider.get(),
            MediaDetailsModule_OwnershipFactory.proxyOwnership(mediaDetailsModule),
            ActivityModule_ContextFactory.proxyContext(activityModule),
            Preconditions.checkNotNull(
                appComponent.provideCastWrapper(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(
                appComponent.providesDownloadStatusManager(),
                "Cannot return null from a non-@Nullable component method"),
            getAnalyticsWrapper(),
            Preconditions.checkNotNull(
                appComponent.providesDatabaseManager(),
                "Cannot return null from a non-@Nullable component method"));
    return seriesDetailPresenter;
  }

  /**
   * Connects the provider graph once. Factory create calls keep the provider references they are
   * given, so each field must be assigned before any later line that passes it; a reordered line
   * would hand a factory a still-null field. Only provider objects are made here. Memoized objects
   * are built on their first get().
   */
  private void initialize(Builder builder) {
    // Stored first because the hand-written helpers, such as getAnalyticsWrapper and the inject
    // methods, call it directly.
    this.appComponent = builder.appComponent;
    this.providesSessionManagerProvider = new SessionManagerProvider(builder.appComponent);
    this.provideUpdateManagerProvider = new UpdateManagerProvider(builder.appComponent);
    // Both wrap the same ActivityModule. They must exist before the custom-tabs, login,
    // external-intent and update factories below take them.
    this.contextProvider = ActivityModule_ContextFactory.create(builder.activityModule);
    this.tf1ActivityProvider = ActivityModule_Tf1ActivityFactory.create(builder.activityModule);
    this.chromeCustomTabsHelperProvider =
        DoubleCheck.provider(ChromeCustomTabsHelper_Factory.create(tf1ActivityProvider));
    // Depends on the two lines above: contextProvider and the memoized custom-tabs helper. Because
    // that helper is memoized, the instance inside LoginHelper is the same one
    // chromeCustomTabsHelper() returns.
    this.loginHelperProvider =
        DoubleCheck.provider(
            LoginHelper_Factory.create(contextProvider, chromeCustomTabsHelperProvider));
    this.providesPreferencesServiceProvider =
        new PreferencesServiceProvider(builder.appComponent);
    this.providesGigyaWrapperProvider = new GigyaWrapperProvider(builder.appComponent);
    this.providesConnectivityStatusProvider = new ConnectivityStatusProvider(builder.appComponent);
    // Created before SplashPresenter, ProgressReporter and PlayerPresenter, the three factories
    // that take it. Its four inputs are assigned just above.
    this.analyticsWrapperProvider =
        AnalyticsWrapper_Factory.create(
            providesPreferencesServiceProvider,
            providesSessionManagerProvider,
            providesGigyaWrapperProvider,
            providesConnectivityStatusProvider);
    // Each presenter factory in this method gets its own RxHelper_Factory.create() rather than a
    // stored field, so no RxHelper source is shared between them.
    this.splashPresenterProvider =
        DoubleCheck.provider(
            SplashPresenter_Factory.create(
                RxHelper_Factory.create(),
                providesSessionManagerProvider,
                provideUpdateManagerProvider,
                loginHelperProvider,
                analyticsWrapperProvider));
    // ExternalIntent must be connected before UpdateHelper, whose factory takes it. Both are
    // memoized, so UpdateHelper holds the same ExternalIntent that PlayerActivity receives.
    this.externalIntentProvider =
        DoubleCheck.provider(ExternalIntent_Factory.create(tf1ActivityProvider));
    this.updateHelperProvider =
        DoubleCheck.provider(UpdateHelper_Factory.create(tf1ActivityProvider, externalIntentProvider));
    this.providesDownloaderManagerProvider = new DownloaderManagerProvider(builder.appComponent);
    this.providesNewsRepositoryProvider = new NewsRepositoryProvider(builder.appComponent);
    this.providesUserRepositoryProvider = new UserRepositoryProvider(builder.appComponent);
    this.providesDownloadStatusManagerProvider =
        new DownloadStatusManagerProvider(builder.appComponent);
    this.provideCastWrapperProvider = new CastWrapperProvider(builder.appComponent);
    // HomePresenter takes seven inputs. The five app-level providers assigned just before it, plus
    // the session provider set earlier, must all exist at this point.
    this.homePresenterProvider =
        DoubleCheck.provider(
            HomePresenter_Factory.create(
                RxHelper_Factory.create(),
                providesDownloaderManagerProvider,
                providesNewsRepositoryProvider,
                providesUserRepositoryProvider,
                providesDownloadStatusManagerProvider,
                providesSessionManagerProvider,
                provideCastWrapperProvider));
    this.providesDateFormatterProvider = new DateFormatterProvider(builder.appComponent);
    this.trailersAdapterProvider =
        DoubleCheck.provider(
            TrailersAdapter_Factory.create(contextProvider, providesDateFormatterProvider));
    this.myVideosAdapterProvider =
        DoubleCheck.provider(
            MyVideosAdapter_Factory.create(
                contextProvider, TimeLeftComputator_Factory.create(), providesDateFormatterProvider));
    // Takes no inputs; memoization alone makes it one shared instance per component.
    this.confirmBottomSheetActivityDelegateProvider =
        DoubleCheck.provider(ConfirmBottomSheetActivityDelegate_Factory.create());
    // Both inputs already exist from the analytics setup above, so this line only has to come
    // after that setup.
    this.connectionRestrictionsCheckerProvider =
        DoubleCheck.provider(
            ConnectionRestrictionsChecker_Factory.create(
                providesPreferencesServiceProvider, providesConnectivityStatusProvider));
    this.providesMediaRepositoryProvider = new MediaRepositoryProvider(builder.appComponent);
    this.providePlayerWrapperProvider = new PlayerWrapperProvider(builder.appComponent);
    // Needs the user repository and analytics providers, which are assigned earlier in this
    // method.
    this.progressReporterProvider =
        ProgressReporter_Factory.create(providesUserRepositoryProvider, analyticsWrapperProvider);
    this.providesDatabaseManagerProvider = new DatabaseManagerProvider(builder.appComponent);
    this.provideCastControlServiceProvider =
        new CastControlServiceProvider(builder.appComponent);
    this.providesDownloaderLicenseAcquisitionPlayerProvider =
        new DownloaderLicenseAcquisitionPlayerProvider(builder.appComponent);
    // The largest graph here, with fourteen inputs, all assigned above. It is memoized, so
    // PlayerActivity and RemoteHiddenPlayerView injected from one component share one
    // PlayerPresenter, built by whichever of them is injected first.
    this.playerPresenterProvider =
        DoubleCheck.provider(
            PlayerPresenter_Factory.create(
                RxHelper_Factory.create(),
                providesMediaRepositoryProvider,
                providePlayerWrapperProvider,
                progressReporterProvider,
                providesConnectivityStatusProvider,
                providesDownloadStatusManagerProvider,
                providesDatabaseManagerProvider,
                provideCastWrapperProvider,
                providesPreferencesServiceProvider,
                providesSessionManagerProvider,
                provideCastControlServiceProvider,
                contextProvider,
                analyticsWrapperProvider,
                providesDownloaderLicenseAcquisitionPlayerProvider));
    // Memoized in this outer component so that the GeneralSettingsPresenter of any fragment
    // sub-component can be handed the same instance.
    this.settingsPresenterProvider =
        DoubleCheck.provider(SettingsPresenter_Factory.create(RxHelper_Factory.create()));
    this.downloaderVariantsActivityDelegateProvider =
        DoubleCheck.provider(DownloaderVariantsActivityDelegate_Factory.create());
    // These two module fields are only read by methods that run after construction, so setting
    // them this late in initialize is enough.
    this.mediaDetailsModule = builder.mediaDetailsModule;
    this.activityModule = builder.activityModule;
    // Wraps the module method without DoubleCheck, so repeated get() calls each reach the
    // MediaDetailsModule again.
    this.baseDetailPresenterProvider =
        MediaDetailsModule_BaseDetailPresenterFactory.create(builder.mediaDetailsModule);
    // Only the media-details sub-component reads these two, and it is initialized after this
    // method returns.
    this.providesImageResolutionPickedProvider = new ImageResolutionPickerProvider(builder.appComponent);
    this.providesSeasonDownloaderProvider = new SeasonDownloaderProvider(builder.appComponent);
  }

  /**
   * Each inject override delegates to a private injector. That injector fills the fields in a
   * fixed order and returns the same instance it was given.
   */
  @Override
  public void inject(SplashActivity activity) {
    injectSplashActivity(activity);
  }

  @Override
  public void inject(OnBoardingActivity activity) {
    injectOnBoardingActivity(activity);
  }

  @Override
  public void inject(HomeActivity activity) {
    injectHomeActivity(activity);
  }

  @Override
  public void inject(PlayerActivity activity) {
    injectPlayerActivity(activity);
  }

  @Override
  public void inject(SettingsActivity activity) {
    injectSettingsActivity(activity);
  }

  /**
   * Returns a new builder on each call. Every build() then makes a separate FragmentComponentImpl
   * with its own memoized presenters, while still sharing this component's memoized objects.
   */
  @Override
  public FragmentComponent.Builder fragmentComponentBuilder() {
    return new FragmentComponentBuilder();
  }

  /**
   * Returns the memoized instance, which is the same one injected into activities and fragments
   * from this component.
   */
  @Override
  public ChromeCustomTabsHelper chromeCustomTabsHelper() {
    return chromeCustomTabsHelperProvider.get();
  }

  /**
   * Bypasses provideCastControlServiceProvider and asks the AppComponent directly. The result is
   * null-checked like every other AppComponent call here.
   */
  @Override
  public CastControlService castControlService() {
    return Preconditions.checkNotNull(
        appComponent.provideCastControlService(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns the same memoized UpdateHelper that SplashActivity receives.
   */
  @Override
  public UpdateHelper provideUpdateHelper() {
    return updateHelperProvider.get();
  }

  /**
   * Injects only the presenter, because this view has no base members to fill.
   */
  @Override
  public void inject(RemoteHiddenPlayerView remoteHiddenPlayerView) {
    injectRemoteHiddenPlayerView(remoteHiddenPlayerView);
  }

  @Override
  public void inject(FilmDetailActivity activity) {
    injectFilmDetailActivity(activity);
  }

  @Override
  public void inject(SeriesActivity activity) {
    injectSeriesActivity(activity);
  }

  /**
   * Calls the module each time instead of going through baseDetailPresenterProvider. Whether
   * repeated calls return one object is up to MediaDetailsModule.
   */
  @Override
  public BaseDetailPresenter<?> baseDetailPresenter() {
    return MediaDetailsModule_BaseDetailPresenterFactory.proxyBaseDetailPresenter(mediaDetailsModule);
  }

  /**
   * Read fresh from the module on every call, the same way the detail presenters read it.
   */
  @Override
  public Ownership ownership() {
    return MediaDetailsModule_OwnershipFactory.proxyOwnership(mediaDetailsModule);
  }

  /**
   * Returns a new builder on each call. Each built sub-component gets its own memoized
   * MediaInfoPresenter, SeriesEpisodesListPresenter and EpisodesListAdapter.
   */
  @Override
  public MediaDetailsFragmentComponent.Builder mediaDetailsFragmentComponent() {
    return new MediaDetailsFragmentComponentBuilder();
  }

  /**
   * Fills the TF1Activity base members first, then the SplashActivity ones. Each call creates one
   * RxHelper, one AnalyticsWrapper, one TF1BasePresenter and one TF1BaseModel. The presenter,
   * update helper and login helper are memoized.
   */
  private SplashActivity injectSplashActivity(SplashActivity instance) {
    TF1Activity_MembersInjector.injectRxHelper(instance, new RxHelper());
    TF1Activity_MembersInjector.injectSessionManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.providesSessionManager(),
            "Cannot return null from a non-@Nullable component method"));
    TF1Activity_MembersInjector.injectConnectivityStatus(
        instance,
        Preconditions.checkNotNull(
            appComponent.providesConnectivityStatus(),
            "Cannot return null from a non-@Nullable component method"));
    // A fresh AnalyticsWrapper, separate from the ones the analytics factory gives to
    // SplashPresenter.
    TF1Activity_MembersInjector.injectAnalyticsWrapper(instance, getAnalyticsWrapper());
    TF1Activity_MembersInjector.injectTf1BasePresenter(instance, getTF1BasePresenter());
    TF1Activity_MembersInjector.injectCastWrapper(
        instance,
        Preconditions.checkNotNull(
            appComponent.provideCastWrapper(),
            "Cannot return null from a non-@Nullable component method"));
    // The first get() on any of these memoized providers constructs the object. A later
    // SplashActivity injected from this component receives the same presenter.
    SplashActivity_MembersInjector.injectPresenter(instance, splashPresenterProvider.get());
    SplashActivity_MembersInjector.injectUpdateHelper(instance, updateHelperProvider.get());
    SplashActivity_MembersInjector.injectLoginHelper(instance, loginHelperProvider.get());
    return instance;
  }

  /**
   * Same base sequence as the splash injection. It then adds the preferences service, fetched
   * straight from the AppComponent, and the shared custom-tabs helper.
   */
  private OnBoardingActivity injectOnBoardingActivity(OnBoardingActivity instance) {
    TF1Activity_MembersInjector.injectRxHelper(instance, new RxHelper());
    TF1Activity_MembersInjector.injectSessionManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.providesSessionManager(),
            "Cannot return null from a non-@Nullable component method"));
    TF1Activity_MembersInjector.injectConnectivityStatus(
        instance,
        Preconditions.checkNotNull(
            appComponent.providesConnectivityStatus(),
            "Cannot return null from a non-@Nullable component method"));
    TF1Activity_MembersInjector.injectAnalyticsWrapper(instance, getAnalyticsWrapper());
    TF1Activity_MembersInjector.injectTf1BasePresenter(instance, getTF1BasePresenter());
    TF1Activity_MembersInjector.injectCastWrapper(
        instance,
        Preconditions.checkNotNull(
            appComponent.provideCastWrapper(),
            "Cannot return null from a non-@Nullable component method"));
    OnBoardingActivity_MembersInjector.injectPreferencesService(
        instance,
        Preconditions.checkNotNull(
            appComponent.providesPreferencesService(),
            "Cannot return null from a non-@Nullable component method"));
    OnBoardingActivity_MembersInjector.injectChromeCustomTabsHelper(
        instance, chromeCustomTabsHelperProvider.get());
    return instance;
  }

  /**
   * After the shared base sequence, HomeActivity gets six memoized objects. Injecting it twice
   * from one component gives both activities the same presenter and adapters.
   */
  private HomeActivity injectHomeActivity(HomeActivity instance) {
    TF1Activity_MembersInjector.injectRxHelper(instance, new RxHelper());
    TF1Activity_MembersInjector.injectSessionManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.providesSessionManager(),
            "Cannot return null from a non-@Nullable component method"));
    TF1Activity_MembersInjector.injectConnectivityStatus(
        instance,
        Preconditions.checkNotNull(
            appComponent.providesConnectivityStatus(),
            "Cannot return null from a non-@Nullable component method"));
    TF1Activity_MembersInjector.injectAnalyticsWrapper(instance, getAnalyticsWrapper());
    TF1Activity_MembersInjector.injectTf1BasePresenter(instance, getTF1BasePresenter());
    TF1Activity_MembersInjector.injectCastWrapper(
        instance,
        Preconditions.checkNotNull(
            appComponent.provideCastWrapper(),
            "Cannot return null from a non-@Nullable component method"));
    HomeActivity_MembersInjector.injectHomePresenter(instance, homePresenterProvider.get());
    HomeActivity_MembersInjector.injectTrailersAdapter(instance, trailersAdapterProvider.get());
    HomeActivity_MembersInjector.injectMyVideosAdapter(instance, myVideosAdapterProvider.get());
    HomeActivity_MembersInjector.injectConfirmBottomSheetActivityDelegate(
        instance, confirmBottomSheetActivityDelegateProvider.get());
    HomeActivity_MembersInjector.injectConnectionRestrictionsChecker(
        instance, connectionRestrictionsCheckerProvider.get());
    HomeActivity_MembersInjector.injectChromeCustomTabsHelper(instance, chromeCustomTabsHelperProvider.get());
    return instance;
  }

  /**
   * The PlayerPresenter is memoized and shared with RemoteHiddenPlayerView. The date formatter is
   * asked from the AppComponent directly rather than through providesDateFormatterProvider.
   */
  private PlayerActivity injectPlayerActivity(PlayerActivity instance) {
    TF1Activity_MembersInjector.injectRxHelper(instance, new RxHelper());
    TF1Activity_MembersInjector.injectSessionManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.providesSessionManager(),
            "Cannot return null from a non-@Nullable component method"));
    TF1Activity_MembersInjector.injectConnectivityStatus(
        instance,
        Preconditions.checkNotNull(
            appComponent.providesConnectivityStatus(),
            "Cannot return null from a non-@Nullable component method"));
    TF1Activity_MembersInjector.injectAnalyticsWrapper(instance, getAnalyticsWrapper());
    TF1Activity_MembersInjector.injectTf1BasePresenter(instance, getTF1BasePresenter());
    TF1Activity_MembersInjector.injectCastWrapper(
        instance,
        Preconditions.checkNotNull(
            appComponent.provideCastWrapper(),
            "Cannot return null from a non-@Nullable component method"));
    PlayerActivity_MembersInjector.injectPlayerPresenter(instance, playerPresenterProvider.get());
    PlayerActivity_MembersInjector.injectDateFormatter(
        instance,
        Preconditions.checkNotNull(
            appComponent.providesDateFormatter(),
            "Cannot return null from a non-@Nullable component method"));
    // Same memoized ExternalIntent that UpdateHelper was built with.
    PlayerActivity_MembersInjector.injectExternalIntent(instance, externalIntentProvider.get());
    return instance;
  }

  /**
   * Only one member beyond the base sequence: the memoized SettingsPresenter, which fragment
   * sub-components also pass into GeneralSettingsPresenter.
   */
  private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
    TF1Activity_MembersInjector.injectRxHelper(instance, new RxHelper());
    TF1Activity_MembersInjector.injectSessionManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.providesSessionManager(),
            "Cannot return null from a non-@Nullable component method"));
    TF1Activity_MembersInjector.injectConnectivityStatus(
        instance,
        Preconditions.checkNotNull(
            appComponent.providesConnectivityStatus(),
            "Cannot return null from a non-@Nullable component method"));
    TF1Activity_MembersInjector.injectAnalyticsWrapper(instance, getAnalyticsWrapper());
    TF1Activity_MembersInjector.injectTf1BasePresenter(instance, getTF1BasePresenter());
    TF1Activity_MembersInjector.injectCastWrapper(
        instance,
        Preconditions.checkNotNull(
            appComponent.provideCastWrapper(),
            "Cannot return null from a non-@Nullable component method"));
    SettingsActivity_MembersInjector.injectPresenter(instance, settingsPresenterProvider.get());
    return instance;
  }

  private RemoteHiddenPlayerView injectRemoteHiddenPlayerView(
      RemoteHiddenPlayerView instance) {
    // Same PlayerPresenter instance that PlayerActivity holds when both are injected from this
    // component.
    RemoteHiddenPlayerView_MembersInjector.injectPresenter(instance, playerPresenterProvider.get());
    return instance;
  }

  /**
   * After the base sequence, fills the four BaseDetailActivity members and then the
   * FilmDetailActivity presenter. The presenter is built anew by getFilmDetailPresenter on every
   * injection.
   */
  private FilmDetailActivity injectFilmDetailActivity(FilmDetailActivity instance) {
    TF1Activity_MembersInjector.injectRxHelper(instance, new RxHelper());
    TF1Activity_MembersInjector.injectSessionManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.providesSessionManager(),
            "Cannot return null from a non-@Nullable component method"));
    TF1Activity_MembersInjector.injectConnectivityStatus(
        instance,
        Preconditions.checkNotNull(
            appComponent.providesConnectivityStatus(),
            "Cannot return null from a non-@Nullable component method"));
    TF1Activity_MembersInjector.injectAnalyticsWrapper(instance, getAnalyticsWrapper());
    TF1Activity_MembersInjector.injectTf1BasePresenter(instance, getTF1BasePresenter());
    TF1Activity_MembersInjector.injectCastWrapper(
        instance,
        Preconditions.checkNotNull(
            appComponent.provideCastWrapper(),
            "Cannot return null from a non-@Nullable component method"));
    // The download-variants and confirm-sheet delegates are memoized, so a film activity and a
    // series activity injected from the same component share them.
    BaseDetailActivity_MembersInjector.injectDownloadVariantsDelegate(
        instance, downloaderVariantsActivityDelegateProvider.get());
    BaseDetailActivity_MembersInjector.injectConfirmBottomSheetActivityDelegate(
        instance, confirmBottomSheetActivityDelegateProvider.get());
    // The image picker and database manager come straight from the AppComponent and are
    // null-checked.
    BaseDetailActivity_MembersInjector.injectImageResolutionPicker(
        instance,
        Preconditions.checkNotNull(
            appComponent.providesImageResolutionPicked(),
            "Cannot return null from a non-@Nullable component method"));
    BaseDetailActivity_MembersInjector.injectDatabaseManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.providesDatabaseManager(),
            "Cannot return null from a non-@Nullable component method"));
    FilmDetailActivity_MembersInjector.injectPresenter(instance, getFilmDetailPresenter());
    return instance;
  }

  /**
   * Mirrors the film injection except for the final presenter, which comes from
   * getSeriesDetailPresenter and also receives the database manager.
   */
  private SeriesActivity injectSeriesActivity(SeriesActivity instance) {
    TF1Activity_MembersInjector.injectRxHelper(instance, new RxHelper());
    TF1Activity_MembersInjector.injectSessionManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.providesSessionManager(),
            "Cannot return null from a non-@Nullable component method"));
    TF1Activity_MembersInjector.injectConnectivityStatus(
        instance,
        Preconditions.checkNotNull(
            appComponent.providesConnectivityStatus(),
            "Cannot return null from a non-@Nullable component method"));
    TF1Activity_MembersInjector.injectAnalyticsWrapper(instance, getAnalyticsWrapper());
    TF1Activity_MembersInjector.injectTf1BasePresenter(instance, getTF1BasePresenter());
    TF1Activity_MembersInjector.injectCastWrapper(
        instance,
        Preconditions.checkNotNull(
            appComponent.provideCastWrapper(),
            "Cannot return null from a non-@Nullable component method"));
    BaseDetailActivity_MembersInjector.injectDownloadVariantsDelegate(
        instance, downloaderVariantsActivityDelegateProvider.get());
    BaseDetailActivity_MembersInjector.injectConfirmBottomSheetActivityDelegate(
        instance, confirmBottomSheetActivityDelegateProvider.get());
    BaseDetailActivity_MembersInjector.injectImageResolutionPicker(
        instance,
        Preconditions.checkNotNull(
            appComponent.providesImageResolutionPicked(),
            "Cannot return null from a non-@Nullable component method"));
    BaseDetailActivity_MembersInjector.injectDatabaseManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.providesDatabaseManager(),
            "Cannot return null from a non-@Nullable component method"));
    SeriesActivity_MembersInjector.injectPresenter(instance, getSeriesDetailPresenter());
    return instance;
  }

  /**
   * An inner class, so the sub-component it builds reads the outer component's fields and memoized
   * providers.
   */
  private final class FragmentComponentBuilder implements FragmentComponent.Builder {
    @Override
    public FragmentComponent build() {
      return new FragmentComponentImpl(this);
    }

    /**
     * The module argument is neither stored nor read. This only returns the builder for chaining,
     * so build() behaves the same with or without the call.
     */
    @Override
    public FragmentComponentBuilder fragmentModule(FragmentModule module) {
      return this;
    }
  }

  /**
   * Same shape as FragmentComponentBuilder, but it builds the media-details sub-component.
   */
  private final class MediaDetailsFragmentComponentBuilder implements MediaDetailsFragmentComponent.Builder {
    @Override
    public MediaDetailsFragmentComponent build() {
      return new MediaDetailsFragmentComponentImpl(this);
    }

    @Override
    public MediaDetailsFragmentComponentBuilder fragmentModule(FragmentModule module) {
      return this;
    }
  }

  /**
   * Collects the three inputs; all must be set before build().
   */
  public static final class Builder {
    private MediaDetailsModule mediaDetailsModule;

    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Checks the activity module, then the media-details module, then the app component. When
     * several are unset, the exception names the first unset one in that order. The builder can be
     * reused: a second build() creates another independent component from the same inputs.
     */
    public MediaDetailsComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (mediaDetailsModule == null) {
        throw new IllegalStateException(MediaDetailsModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMediaDetailsComponent(this);
    }

    /**
     * Rejects null at once with NullPointerException. Calling a setter again replaces the earlier
     * value.
     */
    public Builder mediaDetailsModule(MediaDetailsModule mediaDetailsModule) {
      this.mediaDetailsModule = Preconditions.checkNotNull(mediaDetailsModule);
      return this;
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Sub-component for fragments. Its own presenters are memoized per instance, so each build()
   * starts with fresh presenters. Helpers such as the custom-tabs helper, login helper and confirm
   * delegate come from the enclosing component and are shared.
   */
  private final class FragmentComponentImpl implements FragmentComponent {
    private Provider<DownloadPresenter> downloadPresenterProvider;

    private Provider<TracksPresenter> tracksPresenterProvider;

    private Provider<AboutSettingPresenter> aboutSettingPresenterProvider;

    private Provider<CastRemoteModel> castRemoteModelProvider;

    private Provider<GeneralSettingsPresenter> generalSettingsPresenterProvider;

    private Provider<CastRemotePresenter> castRemotePresenterProvider;

    private Provider<HelpSettingsPresenter> helpSettingsPresenterProvider;

    private Provider<LanguageSettingsPresenter> languageSettingsPresenterProvider;

    private LoginModel_Factory loginModelProvider;

    private Provider<LoginPresenter> loginPresenterProvider;

    private Provider<QualitySettingPresenter> qualitySettingPresenterProvider;

    private Provider<DownloadSettingPresenter> downloadSettingPresenterProvider;

    private FragmentComponentImpl(FragmentComponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Builds a new adapter on each injection, from the context that the outer ActivityModule
     * supplies.
     */
    private DownloadItemsAdapter getDownloadItemsAdapter() {
      DownloadItemsAdapter downloadItemsAdapter =
          new DownloadItemsAdapter(ActivityModule_ContextFactory.proxyContext(activityModule));
      return downloadItemsAdapter;
    }

    /**
     * Builds a new presenter on each injection, with its own RxHelper. The session manager comes
     * from the AppComponent and must not be null.
     */
    private ResetPasswordPresenter getResetPasswordPresenter() {
      ResetPasswordPresenter resetPasswordPresenter =
          new ResetPasswordPresenter(
              new RxHelper(),
              ActivityModule_ContextFactory.proxyContext(activityModule),
              Preconditions.checkNotNull(
                  appComponent.providesSessionManager(),
                  "Cannot return null from a non-@Nullable component method"));
      return resetPasswordPresenter;
    }

    /**
     * Follows the same ordering rule as the outer initialize. The login model provider is assigned
     * before the login presenter factory that takes it, and the cast remote model before its
     * presenter.
     */
    private void initialize(FragmentComponentBuilder builder) {
      // Unmemoized; the LoginPresenter factory below is its only consumer.
      this.loginModelProvider = LoginModel_Factory.create(providesSessionManagerProvider);
      this.loginPresenterProvider =
          DoubleCheck.provider(
              LoginPresenter_Factory.create(
                  RxHelper_Factory.create(),
                  loginModelProvider,
                  providesPreferencesServiceProvider,
                  loginHelperProvider,
                  providesSessionManagerProvider));
      this.downloadPresenterProvider =
          DoubleCheck.provider(
              DownloadPresenter_Factory.create(
                  RxHelper_Factory.create(),
                  providesDownloaderManagerProvider,
                  providesDatabaseManagerProvider));
      this.tracksPresenterProvider =
          DoubleCheck.provider(
              TracksPresenter_Factory.create(
                  RxHelper_Factory.create(), providePlayerWrapperProvider));
      // Takes the outer settingsPresenterProvider. This presenter and SettingsActivity therefore
      // work with the same SettingsPresenter, even though the GeneralSettingsPresenter itself is
      // new per sub-component.
      this.generalSettingsPresenterProvider =
          DoubleCheck.provider(
              GeneralSettingsPresenter_Factory.create(
                  RxHelper_Factory.create(),
                  providesPreferencesServiceProvider,
                  providesSessionManagerProvider,
                  settingsPresenterProvider));
      this.languageSettingsPresenterProvider =
          DoubleCheck.provider(
              LanguageSettingsPresenter_Factory.create(
                  RxHelper_Factory.create(), providesPreferencesServiceProvider));
      this.qualitySettingPresenterProvider =
          DoubleCheck.provider(
              QualitySettingPresenter_Factory.create(
                  RxHelper_Factory.create(), providesPreferencesServiceProvider));
      this.downloadSettingPresenterProvider =
          DoubleCheck.provider(
              DownloadSettingPresenter_Factory.create(
                  RxHelper_Factory.create(), providesPreferencesServiceProvider));
      this.helpSettingsPresenterProvider =
          DoubleCheck.provider(HelpSettingsPresenter_Factory.create(RxHelper_Factory.create()));
      this.aboutSettingPresenterProvider =
          DoubleCheck.provider(AboutSettingPresenter_Factory.create(RxHelper_Factory.create()));
      // Memoized model over the app-level cast wrapper, player wrapper and cast control service.
      // The presenter below wraps this same model instance.
      this.castRemoteModelProvider =
          DoubleCheck.provider(
              CastRemoteModel_Factory.create(
                  provideCastWrapperProvider,
                  providePlayerWrapperProvider,
                  provideCastControlServiceProvider));
      this.castRemotePresenterProvider =
          DoubleCheck.provider(
              CastRemotePresenter_Factory.create(
                  castRemoteModelProvider, RxHelper_Factory.create()));
    }

    /**
     * Each override delegates to its private injector and discards the returned instance.
     */
    @Override
    public void inject(LoginFragment loginFragment) {
      injectLoginFragment(loginFragment);
    }

    @Override
    public void inject(DownloaderFragment downloaderFragment) {
      injectDownloaderFragment(downloaderFragment);
    }

    @Override
    public void inject(TracksFragment tracksFragment) {
      injectTracksFragment(tracksFragment);
    }

    @Override
    public void inject(ResetPasswordFragment resetPasswordFragment) {
      injectResetPasswordFragment(resetPasswordFragment);
    }

    @Override
    public void inject(GeneralSettingsFragment generalSettingsFragment) {
      injectGeneralSettingsFragment(generalSettingsFragment);
    }

    @Override
    public void inject(LanguageSettingFragment languageSettingFragment) {
      injectLanguageSettingFragment(languageSettingFragment);
    }

    @Override
    public void inject(QualitySettingFragment qualitySettingFragment) {
      injectQualitySettingFragment(qualitySettingFragment);
    }

    @Override
    public void inject(DownloadSettingFragment downloadSettingFragment) {
      injectDownloadSettingFragment(downloadSettingFragment);
    }

    @Override
    public void inject(HelpSettingsFragment helpSettingsFragment) {
      injectHelpSettingsFragment(helpSettingsFragment);
    }

    @Override
    public void inject(AboutSettingFragment aboutSettingFragment) {
      injectAboutSettingFragment(aboutSettingFragment);
    }

    @Override
    public void inject(ChromecastRemoteFragment chromecastRemoteFragment) {
      injectChromecastRemoteFragment(chromecastRemoteFragment);
    }

    /**
     * Sets the base RxHelper first, then the login members. The presenter belongs to this
     * sub-component, while the custom-tabs and login helpers are the outer shared instances.
     */
    private LoginFragment injectLoginFragment(LoginFragment instance) {
      TF1Fragment_MembersInjector.injectRxHelper(instance, new RxHelper());
      LoginFragment_MembersInjector.injectPresenter(instance, loginPresenterProvider.get());
      LoginFragment_MembersInjector.injectChromeCustomTabsHelper(
          instance, chromeCustomTabsHelperProvider.get());
      LoginFragment_MembersInjector.injectSessionManager(
          instance,
          Preconditions.checkNotNull(
              appComponent.providesSessionManager(),
              "Cannot return null from a non-@Nullable component method"));
      LoginFragment_MembersInjector.injectLoginHelper(instance, loginHelperProvider.get());
      return instance;
    }

    /**
     * Mixes memoized objects with a DownloadItemsAdapter made new for each injection.
     */
    private DownloaderFragment injectDownloaderFragment(
        DownloaderFragment instance) {
      TF1Fragment_MembersInjector.injectRxHelper(instance, new RxHelper());
      DownloaderFragment_MembersInjector.injectDownloadPresenter(
          instance, downloadPresenterProvider.get());
      DownloaderFragment_MembersInjector.injectConfirmBottomSheetActivityDelegate(
          instance, confirmBottomSheetActivityDelegateProvider.get());
      DownloaderFragment_MembersInjector.injectDownloadItemsAdapter(
          instance, getDownloadItemsAdapter());
      DownloaderFragment_MembersInjector.injectChromeCustomTabsHelper(
          instance, chromeCustomTabsHelperProvider.get());
      return instance;
    }

    /**
     * The presenter is memoized per sub-component over the app-level player wrapper.
     */
    private TracksFragment injectTracksFragment(TracksFragment instance) {
      TF1Fragment_MembersInjector.injectRxHelper(instance, new RxHelper());
      TracksFragment_MembersInjector.injectPresenter(instance, tracksPresenterProvider.get());
      return instance;
    }

    /**
     * The only fragment in this sub-component whose presenter is built new per injection rather
     * than memoized.
     */
    private ResetPasswordFragment injectResetPasswordFragment(
        ResetPasswordFragment instance) {
      TF1Fragment_MembersInjector.injectRxHelper(instance, new RxHelper());
      ResetPasswordFragment_MembersInjector.injectPresenter(instance, getResetPasswordPresenter());
      return instance;
    }

    /**
     * The presenter belongs to this sub-component; the custom-tabs helper comes from the outer
     * component.
     */
    private GeneralSettingsFragment injectGeneralSettingsFragment(
        GeneralSettingsFragment instance) {
      TF1Fragment_MembersInjector.injectRxHelper(instance, new RxHelper());
      GeneralSettingsFragment_MembersInjector.injectPresenter(
          instance, generalSettingsPresenterProvider.get());
      GeneralSettingsFragment_MembersInjector.injectChromeCustomTabsHelper(
          instance, chromeCustomTabsHelperProvider.get());
      return instance;
    }

    private LanguageSettingFragment injectLanguageSettingFragment(
        LanguageSettingFragment instance) {
      TF1Fragment_MembersInjector.injectRxHelper(instance, new RxHelper());
      LanguageSettingFragment_MembersInjector.injectPresenter(
          instance, languageSettingsPresenterProvider.get());
      return instance;
    }

    private QualitySettingFragment injectQualitySettingFragment(
        QualitySettingFragment instance) {
      TF1Fragment_MembersInjector.injectRxHelper(instance, new RxHelper());
      QualitySettingFragment_MembersInjector.injectPresenter(
          instance, qualitySettingPresenterProvider.get());
      return instance;
    }

    private DownloadSettingFragment injectDownloadSettingFragment(
        DownloadSettingFragment instance) {
      TF1Fragment_MembersInjector.injectRxHelper(instance, new RxHelper());
      DownloadSettingFragment_MembersInjector.injectPresenter(
          instance, downloadSettingPresenterProvider.get());
      return instance;
    }

    private HelpSettingsFragment injectHelpSettingsFragment(
        HelpSettingsFragment instance) {
      TF1Fragment_MembersInjector.injectRxHelper(instance, new RxHelper());
      HelpSettingsFragment_MembersInjector.injectPresenter(
          instance, helpSettingsPresenterProvider.get());
      HelpSettingsFragment_MembersInjector.injectChromeCustomTabsHelper(
          instance, chromeCustomTabsHelperProvider.get());
      return instance;
    }

    /**
     * Also receives an AnalyticsWrapper built fresh by the outer getAnalyticsWrapper. It is the
     * only fragment injector in this class that takes one.
     */
    private AboutSettingFragment injectAboutSettingFragment(
        AboutSettingFragment instance) {
      TF1Fragment_MembersInjector.injectRxHelper(instance, new RxHelper());
      AboutSettingFragment_MembersInjector.injectPresenter(
          instance, aboutSettingPresenterProvider.get());
      AboutSettingFragment_MembersInjector.injectChromeCustomTabsHelper(
          instance, chromeCustomTabsHelperProvider.get());
      AboutSettingFragment_MembersInjector.injectAnalyticsWrapper(
          instance, getAnalyticsWrapper());
      return instance;
    }

    /**
     * Uses the memoized presenter over the memoized cast remote model, plus the image picker
     * fetched straight from the AppComponent.
     */
    private ChromecastRemoteFragment injectChromecastRemoteFragment(
        ChromecastRemoteFragment instance) {
      TF1Fragment_MembersInjector.injectRxHelper(instance, new RxHelper());
      ChromecastRemoteFragment_MembersInjector.injectPresenter(
          instance, castRemotePresenterProvider.get());
      ChromecastRemoteFragment_MembersInjector.injectImageResolutionPicker(
          instance,
          Preconditions.checkNotNull(
              appComponent.providesImageResolutionPicked(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  /**
   * Sub-component for the media-details fragments. Its three memoized objects are linked, so
   * within one instance the fragments, episodesAdapter() and episodesPresenter() all see the same
   * presenter and adapter.
   */
  private final class MediaDetailsFragmentComponentImpl
      implements MediaDetailsFragmentComponent {
    private Provider<MediaInfoPresenter> mediaInfoPresenterProvider;

    private Provider<SeriesEpisodesListPresenter> seriesEpisodesListPresenterProvider;

    private Provider<EpisodesListAdapter> episodesListAdapterProvider;

    private MediaDetailsFragmentComponentImpl(MediaDetailsFragmentComponentBuilder builder) {
      initialize(builder);
    }

    /**
     * The presenter must be assigned before the adapter factory, which takes
     * seriesEpisodesListPresenterProvider. Reading the outer image-picker and season-downloader
     * providers works because the outer initialize finished before this sub-component could be
     * built.
     */
    private void initialize(MediaDetailsFragmentComponentBuilder builder) {
      // Ten inputs, mostly outer providers. The BaseDetailPresenter arrives through the unmemoized
      // module provider.
      this.mediaInfoPresenterProvider =
          DoubleCheck.provider(
              MediaInfoPresenter_Factory.create(
                  RxHelper_Factory.create(),
                  providesDownloaderManagerProvider,
                  baseDetailPresenterProvider,
                  providesDatabaseManagerProvider,
                  TimeLeftComputator_Factory.create(),
                  providesDateFormatterProvider,
                  providesImageResolutionPickedProvider,
                  providesMediaRepositoryProvider,
                  contextProvider,
                  connectionRestrictionsCheckerProvider));
      // Thirteen inputs. It is the only consumer of the outer season-downloader provider.
      this.seriesEpisodesListPresenterProvider =
          DoubleCheck.provider(
              SeriesEpisodesListPresenter_Factory.create(
                  RxHelper_Factory.create(),
                  baseDetailPresenterProvider,
                  providesDownloaderManagerProvider,
                  providesDatabaseManagerProvider,
                  TimeLeftComputator_Factory.create(),
                  providesDateFormatterProvider,
                  providesSeasonDownloaderProvider,
                  providesDownloadStatusManagerProvider,
                  providesMediaRepositoryProvider,
                  providesImageResolutionPickedProvider,
                  contextProvider,
                  connectionRestrictionsCheckerProvider,
                  providesDownloaderLicenseAcquisitionPlayerProvider));
      // Built on the memoized episodes presenter, so the adapter and SeriesEpisodesListFragment
      // work against one presenter instance.
      this.episodesListAdapterProvider =
          DoubleCheck.provider(
              EpisodesListAdapter_Factory.create(
                  contextProvider,
                  seriesEpisodesListPresenterProvider,
                  providesImageResolutionPickedProvider));
    }

    @Override
    public void inject(MediaInfoFragment mediaInfoFragment) {
      injectMediaInfoFragment(mediaInfoFragment);
    }

    @Override
    public void inject(SeriesEpisodesListFragment seriesEpisodesListFragment) {
      injectSeriesEpisodesListFragment(seriesEpisodesListFragment);
    }

    /**
     * Returns the memoized adapter, the same instance the episodes fragment gets through its Lazy.
     */
    @Override
    public EpisodesListAdapter episodesAdapter() {
      return episodesListAdapterProvider.get();
    }

    /**
     * Returns the memoized presenter, the same instance injected into SeriesEpisodesListFragment.
     */
    @Override
    public SeriesEpisodesListPresenter episodesPresenter() {
      return seriesEpisodesListPresenterProvider.get();
    }

    /**
     * Receives this sub-component's memoized MediaInfoPresenter and the outer shared confirm
     * delegate.
     */
    private MediaInfoFragment injectMediaInfoFragment(MediaInfoFragment instance) {
      TF1Fragment_MembersInjector.injectRxHelper(instance, new RxHelper());
      MediaInfoFragment_MembersInjector.injectPresenter(instance, mediaInfoPresenterProvider.get());
      MediaInfoFragment_MembersInjector.injectConfirmBottomSheetActivityDelegate(
          instance, confirmBottomSheetActivityDelegateProvider.get());
      return instance;
    }

    private SeriesEpisodesListFragment injectSeriesEpisodesListFragment(
        SeriesEpisodesListFragment instance) {
      TF1Fragment_MembersInjector.injectRxHelper(instance, new RxHelper());
      SeriesEpisodesListFragment_MembersInjector.injectPresenter(
          instance, seriesEpisodesListPresenterProvider.get());
      // Passed as a Lazy, so the adapter is only constructed when the fragment first calls get().
      // Later calls return that instance, which is also what episodesAdapter() returns.
      SeriesEpisodesListFragment_MembersInjector.injectAdapter(
          instance, DoubleCheck.lazy(episodesListAdapterProvider));
      SeriesEpisodesListFragment_MembersInjector.injectConfirmBottomSheetActivityDelegate(
          instance, confirmBottomSheetActivityDelegateProvider.get());
      return instance;
    }
  }

  /**
   * Adapts the AppComponent to a Provider for the PlayerPresenter and CastRemoteModel factories.
   * get() calls the AppComponent every time and throws NullPointerException with the shown message
   * on null.
   */
  private static class CastControlServiceProvider implements Provider<CastControlService> {
  private final AppComponent appComponent;

  CastControlServiceProvider(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public CastControlService get() {
    return Preconditions.checkNotNull(
        appComponent.provideCastControlService(),
        "Cannot return null from a non-@Nullable component method");
  }
  }

  /**
   * Feeds the HomePresenter, PlayerPresenter and CastRemoteModel factories. No caching, so each
   * get() asks the AppComponent again.
   */
  private static class CastWrapperProvider implements Provider<CastWrapper> {
  private final AppComponent appComponent;

  CastWrapperProvider(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public CastWrapper get() {
    return Preconditions.checkNotNull(
        appComponent.provideCastWrapper(),
        "Cannot return null from a non-@Nullable component method");
  }
  }

  /**
   * Read by the analytics factory, the connection checker and PlayerPresenter. Each get() asks the
   * AppComponent anew.
   */
  private static class ConnectivityStatusProvider implements Provider<ConnectivityStatus> {
  private final AppComponent appComponent;

  ConnectivityStatusProvider(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public ConnectivityStatus get() {
    return Preconditions.checkNotNull(
        appComponent.providesConnectivityStatus(),
        "Cannot return null from a non-@Nullable component method");
  }
  }

  /**
   * Consumed by the two home adapters and both media-details presenters.
   */
  private static class DateFormatterProvider implements Provider<DateFormatter> {
  private final AppComponent appComponent;

  DateFormatterProvider(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public DateFormatter get() {
    return Preconditions.checkNotNull(
        appComponent.providesDateFormatter(),
        "Cannot return null from a non-@Nullable component method");
  }
  }

  /**
   * Consumed by PlayerPresenter, DownloadPresenter and both media-details presenters.
   */
  private static class DatabaseManagerProvider implements Provider<DatabaseManager> {
  private final AppComponent appComponent;

  DatabaseManagerProvider(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public DatabaseManager get() {
    return Preconditions.checkNotNull(
        appComponent.providesDatabaseManager(),
        "Cannot return null from a non-@Nullable component method");
  }
  }

  /**
   * Consumed by PlayerPresenter and SeriesEpisodesListPresenter.
   */
  private static class DownloaderLicenseAcquisitionPlayerProvider
      implements Provider<DownloaderLicenseAcquisitionPlayer> {
  private final AppComponent appComponent;

  DownloaderLicenseAcquisitionPlayerProvider(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public DownloaderLicenseAcquisitionPlayer get() {
    return Preconditions.checkNotNull(
        appComponent.providesDownloaderLicenseAcquisitionPlayer(),
        "Cannot return null from a non-@Nullable component method");
  }
  }

  /**
   * Consumed by HomePresenter, DownloadPresenter and both media-details presenters.
   */
  private static class DownloaderManagerProvider implements Provider<DownloadManager> {
  private final AppComponent appComponent;

  DownloaderManagerProvider(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public DownloadManager get() {
    return Preconditions.checkNotNull(
        appComponent.providesDownloaderManager(),
        "Cannot return null from a non-@Nullable component method");
  }
  }

  /**
   * Consumed by HomePresenter, PlayerPresenter and SeriesEpisodesListPresenter.
   */
  private static class DownloadStatusManagerProvider implements Provider<DownloadStatusManager> {
  private final AppComponent appComponent;

  DownloadStatusManagerProvider(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public DownloadStatusManager get() {
    return Preconditions.checkNotNull(
        appComponent.providesDownloadStatusManager(),
        "Cannot return null from a non-@Nullable component method");
  }
  }

  /**
   * Consumed only by the analytics factory.
   */
  private static class GigyaWrapperProvider implements Provider<GigyaWrapper> {
  private final AppComponent appComponent;

  GigyaWrapperProvider(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public GigyaWrapper get() {
    return Preconditions.checkNotNull(
        appComponent.providesGigyaWrapper(),
        "Cannot return null from a non-@Nullable component method");
  }
  }

  /**
   * Consumed by both media-details presenters and EpisodesListAdapter. Injectors that need the
   * picker call the AppComponent directly instead.
   */
  private static class ImageResolutionPickerProvider implements Provider<ImageResolutionPicker> {
    private final AppComponent appComponent;

    ImageResolutionPickerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ImageResolutionPicker get() {
      return Preconditions.checkNotNull(
              appComponent.providesImageResolutionPicked(),
              "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Consumed by the PlayerPresenter, TracksPresenter and CastRemoteModel factories.
   */
  private static class PlayerWrapperProvider implements Provider<PlayerWrapper> {
  private final AppComponent appComponent;

  PlayerWrapperProvider(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public PlayerWrapper get() {
    return Preconditions.checkNotNull(
        appComponent.providePlayerWrapper(),
        "Cannot return null from a non-@Nullable component method");
  }
  }

  /**
   * The most widely passed adapter: analytics, the connection checker, PlayerPresenter and four
   * settings or login presenters all take it.
   */
  private static class PreferencesServiceProvider implements Provider<PreferencesService> {
  private final AppComponent appComponent;

  PreferencesServiceProvider(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public PreferencesService get() {
    return Preconditions.checkNotNull(
        appComponent.providesPreferencesService(),
        "Cannot return null from a non-@Nullable component method");
  }
  }

  /**
   * Consumed only by SeriesEpisodesListPresenter in the media-details sub-component.
   */
  private static class SeasonDownloaderProvider implements Provider<SeasonDownloader> {
  private final AppComponent appComponent;

  SeasonDownloaderProvider(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public SeasonDownloader get() {
    return Preconditions.checkNotNull(
        appComponent.providesSeasonDownloader(),
        "Cannot return null from a non-@Nullable component method");
  }
  }

  /**
   * Consumed only by SplashPresenter.
   */
  private static class UpdateManagerProvider implements Provider<UpdateManager> {
  private final AppComponent appComponent;

  UpdateManagerProvider(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public UpdateManager get() {
    return Preconditions.checkNotNull(
        appComponent.provideUpdateManager(),
        "Cannot return null from a non-@Nullable component method");
  }
  }

  /**
   * Consumed by HomePresenter and ProgressReporter.
   */
  private static class UserRepositoryProvider implements Provider<UserRepository> {
  private final AppComponent appComponent;

  UserRepositoryProvider(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public UserRepository get() {
    return Preconditions.checkNotNull(
        appComponent.providesUserRepository(),
        "Cannot return null from a non-@Nullable component method");
  }
  }

  /**
   * Consumed only by HomePresenter.
   */
  private static class NewsRepositoryProvider implements Provider<NewsRepository> {
  private final AppComponent appComponent;

  NewsRepositoryProvider(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public NewsRepository get() {
    return Preconditions.checkNotNull(
        appComponent.providesNewsRepository(),
        "Cannot return null from a non-@Nullable component method");
  }
  }

  /**
   * Consumed by PlayerPresenter and both media-details presenters.
   */
  private static class MediaRepositoryProvider implements Provider<MediaRepository> {
  private final AppComponent appComponent;

  MediaRepositoryProvider(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public MediaRepository get() {
    return Preconditions.checkNotNull(
        appComponent.providesMediaRepository(),
        "Cannot return null from a non-@Nullable component method");
  }
  }

  /**
   * Passed to many factories. getAnalyticsWrapper also wraps it in DoubleCheck.lazy, so the
   * session manager is asked for only when that wrapper first needs it.
   */
  private static class SessionManagerProvider implements Provider<SessionManager> {
  private final AppComponent appComponent;

  SessionManagerProvider(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public SessionManager get() {
    return Preconditions.checkNotNull(
        appComponent.providesSessionManager(),
        "Cannot return null from a non-@Nullable component method");
  }
  }

}
