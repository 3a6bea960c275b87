/*
 * Builds the object graph for the app's activities and their fragments. A Builder takes an
 * ActivityModule and a parent AppComponent, and initialize wires a provider for each dependency
 * before anything is injected. Services owned by the parent are reached through small Provider
 * classes that ask the AppComponent again on every get and reject null. Presenters, helpers and
 * adapters are wrapped in DoubleCheck, so each is built once per component instance. The inject
 * methods first fill the shared TF1Activity members and then the members specific to each type.
 * Fragments are injected by a nested component that reuses these providers but keeps its own
 * cached presenters.
 */
package com.sollevia.mytf1vod.di.activity;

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
import com.sollevia.mytf1vod.core.utils.rx.RxHelper;
import com.sollevia.mytf1vod.core.utils.rx.RxHelper_Factory;
import com.sollevia.mytf1vod.db.DatabaseManager;
import com.sollevia.mytf1vod.db.DownloadStatusManager;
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
import com.sollevia.mytf1vod.repository.media.MediaRepository;
import com.sollevia.mytf1vod.repository.news.NewsRepository;
import com.sollevia.mytf1vod.repository.session.SessionManager;
import com.sollevia.mytf1vod.repository.session.helper.LoginHelper;
import com.sollevia.mytf1vod.repository.session.helper.LoginHelper_Factory;
import com.sollevia.mytf1vod.repository.update.UpdateManager;
import com.sollevia.mytf1vod.repository.user.ProgressReporter_Factory;
import com.sollevia.mytf1vod.repository.user.UserRepository;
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
import com.sollevia.mytf1vod.settings.module.SettingsModule;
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
 * Implements ActivityComponent on top of a parent AppComponent. Only initialize assigns the
 * provider fields, and only the constructor calls it, so after construction the fields are read
 * and never replaced. One instance therefore serves one ActivityModule for its whole life.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  private UpdateManagerProvider provideUpdateManagerProvider;

  private SessionManagerProvider providesSessionManagerProvider;

  private DownloadStatusManagerProvider providesDownloadStatusManagerProvider;

  private ActivityModule_ContextFactory contextProvider;

  /**
   * Holds a DoubleCheck wrapper. SplashActivity, LoginFragment and LoginPresenter all receive the
   * one LoginHelper it caches.
   */
  private Provider<LoginHelper> loginHelperProvider;

  private ConnectivityStatusProvider providesConnectivityStatusProvider;

  private PreferencesServiceProvider providesPreferencesServiceProvider;

  private GigyaWrapperProvider providesGigyaWrapperProvider;

  /**
   * This factory is not wrapped in DoubleCheck, so this component caches no AnalyticsWrapper
   * through it. The inject methods do not use this field; they build a new wrapper through
   * getAnalyticsWrapper.
   */
  private AnalyticsWrapper_Factory analyticsWrapperProvider;

  private PlayerWrapperProvider providePlayerWrapperProvider;

  private UserRepositoryProvider providesUserRepositoryProvider;

  /**
   * Built on the uncached analyticsWrapperProvider and, like that provider, not wrapped in
   * DoubleCheck. PlayerPresenter is its only consumer.
   */
  private ProgressReporter_Factory progressReporterProvider;

  private DatabaseManagerProvider providesDatabaseManagerProvider;

  private CastWrapperProvider provideCastWrapperProvider;

  private CastControlServiceProvider provideCastControlServiceProvider;

  private DownloaderLicenseAcquisitionPlayerProvider
      providesDownloaderLicenseAcquisitionPlayerProvider;

  private Provider<ChromeCustomTabsHelper> chromeCustomTabsHelperProvider;

  /**
   * The parent component. The provider classes capture it, and the get helpers, the inject methods
   * and FragmentComponentImpl also read it directly.
   */
  private AppComponent appComponent;

  private DownloaderManagerProvider providesDownloaderManagerProvider;

  private NewsRepositoryProvider providesNewsRepositoryProvider;

  private DateFormatterProvider providesDateFormatterProvider;

  /**
   * Read only by FragmentComponentImpl, which passes it to
   * ActivityModule_ContextFactory.proxyContext when it builds uncached adapters and presenters.
   */
  private ActivityModule activityModule;

  /**
   * Hands out the activity from the module. ChromeCustomTabsHelper, ExternalIntent and
   * UpdateHelper are built from it.
   */
  private ActivityModule_Tf1ActivityFactory tf1ActivityProvider;

  private MediaRepositoryProvider providesMediaRepositoryProvider;

  /**
   * This field and the Provider-typed fields after it hold DoubleCheck wrappers. Each one yields a
   * single instance for as long as this component lives, however many activities it injects.
   */
  private Provider<SplashPresenter> splashPresenterProvider;

  private Provider<ExternalIntent> externalIntentProvider;

  private Provider<UpdateHelper> updateHelperProvider;

  private Provider<ConfirmBottomSheetActivityDelegate> confirmBottomSheetActivityDelegateProvider;

  private Provider<TrailersAdapter> trailersAdapterProvider;

  private Provider<MyVideosAdapter> myVideosAdapterProvider;

  private Provider<HomePresenter> homePresenterProvider;

  private Provider<ConnectionRestrictionsChecker> connectionRestrictionsCheckerProvider;

  private Provider<PlayerPresenter> playerPresenterProvider;

  private Provider<SettingsPresenter> settingsPresenterProvider;

  /**
   * Private, so the only way to get an instance is Builder.build, which has already checked that
   * both inputs are set.
   */
  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of assignment matters. Each factory stores the provider fields as they are when it
   * is created, so a provider must be assigned before any factory that takes it. For example,
   * tf1ActivityProvider comes before chromeCustomTabsHelperProvider, which comes before
   * loginHelperProvider. If the order were swapped, a factory would receive null. No DoubleCheck
   * wrapper calls its delegate here; the cached objects are first built on get.
   */
  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
    // Each parent-backed provider keeps a reference to the component, not to a value, so every get
    // asks the parent again.
    this.providesSessionManagerProvider = new SessionManagerProvider(builder.appComponent);
    this.provideUpdateManagerProvider = new UpdateManagerProvider(builder.appComponent);
    // Both module factories read builder.activityModule. Build has already made sure it is not
    // null.
    this.contextProvider = ActivityModule_ContextFactory.create(builder.activityModule);
    this.tf1ActivityProvider = ActivityModule_Tf1ActivityFactory.create(builder.activityModule);
    // Cached here, so OnBoardingActivity, HomeActivity, LoginHelper, the public accessor and
    // several settings and download fragments all share one ChromeCustomTabsHelper per component.
    this.chromeCustomTabsHelperProvider =
        DoubleCheck.provider(
            ChromeCustomTabsHelper_Factory.create(tf1ActivityProvider));
    // Must come after chromeCustomTabsHelperProvider is set, because the LoginHelper factory
    // captures that field now.
    this.loginHelperProvider =
        DoubleCheck.provider(
            LoginHelper_Factory.create(contextProvider, chromeCustomTabsHelperProvider));
    this.providesPreferencesServiceProvider = new PreferencesServiceProvider(builder.appComponent);
    this.providesGigyaWrapperProvider = new GigyaWrapperProvider(builder.appComponent);
    this.providesConnectivityStatusProvider = new ConnectivityStatusProvider(builder.appComponent);
    // Must be assigned before splashPresenterProvider and progressReporterProvider, which both
    // capture it. Its four inputs are all parent-backed providers.
    this.analyticsWrapperProvider =
        AnalyticsWrapper_Factory.create(
            providesPreferencesServiceProvider,
            providesSessionManagerProvider,
            providesGigyaWrapperProvider,
            providesConnectivityStatusProvider);
    // Each presenter receives its own RxHelper_Factory.create() result instead of a shared field,
    // so no RxHelper provider is held by this component.
    this.splashPresenterProvider =
        DoubleCheck.provider(
            SplashPresenter_Factory.create(
                RxHelper_Factory.create(),
                providesSessionManagerProvider,
                provideUpdateManagerProvider,
                loginHelperProvider,
                analyticsWrapperProvider));
    // Cached, so UpdateHelper and PlayerActivity end up with the same ExternalIntent.
    this.externalIntentProvider =
        DoubleCheck.provider(ExternalIntent_Factory.create(tf1ActivityProvider));
    // Takes the cached externalIntentProvider assigned just above. Reversing these two assignments
    // would hand the factory a null provider.
    this.updateHelperProvider =
        DoubleCheck.provider(
            UpdateHelper_Factory.create(
                tf1ActivityProvider, externalIntentProvider));
    this.providesDownloaderManagerProvider = new DownloaderManagerProvider(builder.appComponent);
    this.providesNewsRepositoryProvider = new NewsRepositoryProvider(builder.appComponent);
    this.providesUserRepositoryProvider = new UserRepositoryProvider(builder.appComponent);
    this.providesDownloadStatusManagerProvider =
        new DownloadStatusManagerProvider(builder.appComponent);
    this.provideCastWrapperProvider = new CastWrapperProvider(builder.appComponent);
    // Seven inputs. All except RxHelper come from the parent through the provider classes, so each
    // of those must be assigned before this point.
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
    // Adapters are cached as well. Injecting HomeActivity twice with the same component therefore
    // gives both injections the same adapter objects.
    this.trailersAdapterProvider =
        DoubleCheck.provider(
            TrailersAdapter_Factory.create(contextProvider, providesDateFormatterProvider));
    // Like RxHelper, TimeLeftComputator_Factory.create() is passed in directly and is not held in
    // a field.
    this.myVideosAdapterProvider =
        DoubleCheck.provider(
            MyVideosAdapter_Factory.create(
                contextProvider,
                TimeLeftComputator_Factory.create(),
                providesDateFormatterProvider));
    // The factory takes no inputs. Because it is cached, HomeActivity and every DownloaderFragment
    // injected under this component share one delegate.
    this.confirmBottomSheetActivityDelegateProvider =
        DoubleCheck.provider(ConfirmBottomSheetActivityDelegate_Factory.create());
    // Combines the parent's PreferencesService and ConnectivityStatus. HomeActivity is the only
    // type it is injected into.
    this.connectionRestrictionsCheckerProvider =
        DoubleCheck.provider(
            ConnectionRestrictionsChecker_Factory.create(
                providesPreferencesServiceProvider, providesConnectivityStatusProvider));
    this.providesMediaRepositoryProvider = new MediaRepositoryProvider(builder.appComponent);
    this.providePlayerWrapperProvider = new PlayerWrapperProvider(builder.appComponent);
    this.progressReporterProvider =
        ProgressReporter_Factory.create(providesUserRepositoryProvider, analyticsWrapperProvider);
    this.providesDatabaseManagerProvider = new DatabaseManagerProvider(builder.appComponent);
    this.provideCastControlServiceProvider = new CastControlServiceProvider(builder.appComponent);
    this.providesDownloaderLicenseAcquisitionPlayerProvider =
        new DownloaderLicenseAcquisitionPlayerProvider(builder.appComponent);
    // The largest graph here, with fourteen inputs. It has to be assigned after every provider it
    // lists, including progressReporterProvider and the license acquisition provider.
    // PlayerActivity and RemoteHiddenPlayerView receive the same cached instance.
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
    // FragmentComponentImpl also passes this cached SettingsPresenter into
    // GeneralSettingsPresenter. SettingsActivity and the general settings fragment therefore see
    // the same instance.
    this.settingsPresenterProvider =
        DoubleCheck.provider(SettingsPresenter_Factory.create(RxHelper_Factory.create()));
    // Stored last. It is only read by fragment components, which can only be built after
    // construction has finished.
    this.activityModule = builder.activityModule;
  }

  /**
   * Each public inject method delegates to a private method that returns the same object it was
   * given; the return value is not used here.
   */
  @Override
  public void inject(SplashActivity splashActivity) {
    injectSplashActivity(splashActivity);
  }

  @Override
  public void inject(OnBoardingActivity onBoardingActivity) {
    injectOnBoardingActivity(onBoardingActivity);
  }

  @Override
  public void inject(HomeActivity homeActivity) {
    injectHomeActivity(homeActivity);
  }

  @Override
  public void inject(PlayerActivity playerActivity) {
    injectPlayerActivity(playerActivity);
  }

  @Override
  public void inject(SettingsActivity settingsActivity) {
    injectSettingsActivity(settingsActivity);
  }

  /**
   * Returns a new builder on each call. Every FragmentComponentImpl it builds caches its own
   * fragment presenters but reads this component's providers.
   */
  @Override
  public FragmentComponent.Builder fragmentComponentBuilder() {
    return new FragmentComponentBuilder();
  }

  /**
   * Returns the component's single cached helper, the same object the activities and fragments
   * receive.
   */
  @Override
  public ChromeCustomTabsHelper chromeCustomTabsHelper() {
    return chromeCustomTabsHelperProvider.get();
  }

  /**
   * Unlike the cached accessors, this asks the parent on every call. A null result throws
   * NullPointerException carrying the given message.
   */
  @Override
  public CastControlService castControlService() {
    return Preconditions.checkNotNull(
        appComponent.provideCastControlService(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns the cached UpdateHelper, the same instance SplashActivity receives.
   */
  @Override
  public UpdateHelper provideUpdateHelper() {
    return updateHelperProvider.get();
  }

  /**
   * Sets only the presenter, with none of the TF1Activity base members. The view shares its
   * PlayerPresenter with PlayerActivity through the cached provider.
   */
  @Override
  public void inject(RemoteHiddenPlayerView remoteHiddenPlayerView) {
    injectRemoteHiddenPlayerView(remoteHiddenPlayerView);
  }

  /**
   * Asks the parent on each call instead of going through providesSessionManagerProvider. The null
   * check is the same one the provider classes apply.
   */
  private SessionManager getSessionManager() {
    return Preconditions.checkNotNull(
        appComponent.providesSessionManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns a new RxHelper on every call, so each injected activity gets one of its own.
   */
  private RxHelper getRxHelper() {
    return new RxHelper();
  }

  /**
   * Builds a new AnalyticsWrapper on each call. The preferences, GigyaWrapper and connectivity
   * inputs are fetched from the parent at once and checked for null. The SessionManager is wrapped
   * in DoubleCheck.lazy, so the parent is not asked for it until the wrapper first calls get on
   * the Lazy, and later calls reuse that first result.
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
   * Builds a new model from the parent's download manager and database manager. Either one being
   * null throws before the model is constructed.
   */
  private TF1BaseModel getTF1BaseModel() {
    return new TF1BaseModel(
        Preconditions.checkNotNull(
            appComponent.providesDownloaderManager(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.providesDatabaseManager(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Built on each call from a new RxHelper and a new TF1BaseModel, so activities never share a
   * base presenter.
   */
  private TF1BasePresenter getTF1BasePresenter() {
    return new TF1BasePresenter(getRxHelper(), getTF1BaseModel());
  }

  /**
   * Every activity inject method first runs the same six TF1Activity base injections: RxHelper,
   * SessionManager, ConnectivityStatus, AnalyticsWrapper, TF1BasePresenter and CastWrapper. Only
   * after those come the type-specific members. Here those are the presenter, the update helper
   * and the login helper, all taken from cached providers.
   */
  private SplashActivity injectSplashActivity(SplashActivity splashActivity) {
    TF1Activity_MembersInjector.injectRxHelper(splashActivity, ((getRxHelper())));
    TF1Activity_MembersInjector.injectSessionManager(
        splashActivity, ((getSessionManager())));
    // Read from the parent directly. If it returns null, the NullPointerException stops injection
    // part way, after the RxHelper and SessionManager have already been set on the activity.
    TF1Activity_MembersInjector.injectConnectivityStatus(
        splashActivity,
        Preconditions.checkNotNull(
            appComponent.providesConnectivityStatus(),
            "Cannot return null from a non-@Nullable component method"));
    TF1Activity_MembersInjector.injectAnalyticsWrapper(
        splashActivity, ((getAnalyticsWrapper())));
    TF1Activity_MembersInjector.injectTf1BasePresenter(
        splashActivity, ((getTF1BasePresenter())));
    TF1Activity_MembersInjector.injectCastWrapper(
        splashActivity,
        Preconditions.checkNotNull(
            appComponent.provideCastWrapper(),
            "Cannot return null from a non-@Nullable component method"));
    // The presenter is cached. A recreated SplashActivity injected with the same component
    // receives the presenter the earlier instance had.
    SplashActivity_MembersInjector.injectPresenter(splashActivity, splashPresenterProvider.get());
    SplashActivity_MembersInjector.injectUpdateHelper(
        splashActivity, updateHelperProvider.get());
    SplashActivity_MembersInjector.injectLoginHelper(
        splashActivity, loginHelperProvider.get());
    return splashActivity;
  }

  /**
   * Runs the same base sequence, then adds a PreferencesService read straight from the parent and
   * the shared ChromeCustomTabsHelper.
   */
  private OnBoardingActivity injectOnBoardingActivity(OnBoardingActivity onBoardingActivity) {
    TF1Activity_MembersInjector.injectRxHelper(onBoardingActivity, ((getRxHelper())));
    TF1Activity_MembersInjector.injectSessionManager(
        onBoardingActivity, ((getSessionManager())));
    TF1Activity_MembersInjector.injectConnectivityStatus(
        onBoardingActivity,
        Preconditions.checkNotNull(
            appComponent.providesConnectivityStatus(),
            "Cannot return null from a non-@Nullable component method"));
    TF1Activity_MembersInjector.injectAnalyticsWrapper(
        onBoardingActivity, ((getAnalyticsWrapper())));
    TF1Activity_MembersInjector.injectTf1BasePresenter(
        onBoardingActivity, ((getTF1BasePresenter())));
    TF1Activity_MembersInjector.injectCastWrapper(
        onBoardingActivity,
        Preconditions.checkNotNull(
            appComponent.provideCastWrapper(),
            "Cannot return null from a non-@Nullable component method"));
    OnBoardingActivity_MembersInjector.injectPreferencesService(
        onBoardingActivity,
        Preconditions.checkNotNull(
            appComponent.providesPreferencesService(),
            "Cannot return null from a non-@Nullable component method"));
    OnBoardingActivity_MembersInjector.injectChromeCustomTabsHelper(
        onBoardingActivity, chromeCustomTabsHelperProvider.get());
    return onBoardingActivity;
  }

  /**
   * After the base members come six Home-specific ones, all from DoubleCheck providers. The
   * presenter, both adapters, the delegate, the checker and the tabs helper therefore persist
   * across injections with this component.
   */
  private HomeActivity injectHomeActivity(HomeActivity homeActivity) {
    TF1Activity_MembersInjector.injectRxHelper(homeActivity, ((getRxHelper())));
    TF1Activity_MembersInjector.injectSessionManager(
        homeActivity, ((getSessionManager())));
    TF1Activity_MembersInjector.injectConnectivityStatus(
        homeActivity,
        Preconditions.checkNotNull(
            appComponent.providesConnectivityStatus(),
            "Cannot return null from a non-@Nullable component method"));
    TF1Activity_MembersInjector.injectAnalyticsWrapper(homeActivity, ((getAnalyticsWrapper())));
    TF1Activity_MembersInjector.injectTf1BasePresenter(homeActivity, ((getTF1BasePresenter())));
    TF1Activity_MembersInjector.injectCastWrapper(
        homeActivity,
        Preconditions.checkNotNull(
            appComponent.provideCastWrapper(),
            "Cannot return null from a non-@Nullable component method"));
    HomeActivity_MembersInjector.injectHomePresenter(homeActivity, homePresenterProvider.get());
    HomeActivity_MembersInjector.injectTrailersAdapter(homeActivity, trailersAdapterProvider.get());
    HomeActivity_MembersInjector.injectMyVideosAdapter(
        homeActivity, myVideosAdapterProvider.get());
    HomeActivity_MembersInjector.injectConfirmBottomSheetActivityDelegate(
        homeActivity, confirmBottomSheetActivityDelegateProvider.get());
    HomeActivity_MembersInjector.injectConnectionRestrictionsChecker(
        homeActivity, connectionRestrictionsCheckerProvider.get());
    HomeActivity_MembersInjector.injectChromeCustomTabsHelper(
        homeActivity, chromeCustomTabsHelperProvider.get());
    return homeActivity;
  }

  /**
   * PlayerPresenter and ExternalIntent come from caches. DateFormatter is fetched from the parent
   * and null-checked on each injection.
   */
  private PlayerActivity injectPlayerActivity(PlayerActivity playerActivity) {
    TF1Activity_MembersInjector.injectRxHelper(playerActivity, ((getRxHelper())));
    TF1Activity_MembersInjector.injectSessionManager(
        playerActivity, ((getSessionManager())));
    TF1Activity_MembersInjector.injectConnectivityStatus(
        playerActivity,
        Preconditions.checkNotNull(
            appComponent.providesConnectivityStatus(),
            "Cannot return null from a non-@Nullable component method"));
    TF1Activity_MembersInjector.injectAnalyticsWrapper(
        playerActivity, ((getAnalyticsWrapper())));
    TF1Activity_MembersInjector.injectTf1BasePresenter(
        playerActivity, ((getTF1BasePresenter())));
    TF1Activity_MembersInjector.injectCastWrapper(
        playerActivity,
        Preconditions.checkNotNull(
            appComponent.provideCastWrapper(),
            "Cannot return null from a non-@Nullable component method"));
    PlayerActivity_MembersInjector.injectPlayerPresenter(
        playerActivity, playerPresenterProvider.get());
    PlayerActivity_MembersInjector.injectDateFormatter(
        playerActivity,
        Preconditions.checkNotNull(
            appComponent.providesDateFormatter(),
            "Cannot return null from a non-@Nullable component method"));
    PlayerActivity_MembersInjector.injectExternalIntent(
        playerActivity, externalIntentProvider.get());
    return playerActivity;
  }

  /**
   * Runs the base sequence, then the cached SettingsPresenter, which is also the one inside
   * GeneralSettingsPresenter.
   */
  private SettingsActivity injectSettingsActivity(SettingsActivity settingsActivity) {
    TF1Activity_MembersInjector.injectRxHelper(settingsActivity, ((getRxHelper())));
    TF1Activity_MembersInjector.injectSessionManager(
        settingsActivity, ((getSessionManager())));
    TF1Activity_MembersInjector.injectConnectivityStatus(
        settingsActivity,
        Preconditions.checkNotNull(
            appComponent.providesConnectivityStatus(),
            "Cannot return null from a non-@Nullable component method"));
    TF1Activity_MembersInjector.injectAnalyticsWrapper(
        settingsActivity, ((getAnalyticsWrapper())));
    TF1Activity_MembersInjector.injectTf1BasePresenter(
        settingsActivity, ((getTF1BasePresenter())));
    TF1Activity_MembersInjector.injectCastWrapper(
        settingsActivity,
        Preconditions.checkNotNull(
            appComponent.provideCastWrapper(),
            "Cannot return null from a non-@Nullable component method"));
    SettingsActivity_MembersInjector.injectPresenter(
        settingsActivity, settingsPresenterProvider.get());
    return settingsActivity;
  }

  private RemoteHiddenPlayerView injectRemoteHiddenPlayerView(
      RemoteHiddenPlayerView remoteHiddenPlayerView) {
    RemoteHiddenPlayerView_MembersInjector.injectPresenter(
        remoteHiddenPlayerView, playerPresenterProvider.get());
    return remoteHiddenPlayerView;
  }

  /**
   * Collects the two required inputs. The setters reject null immediately with
   * NullPointerException. Build rejects a missing input with IllegalStateException naming its
   * class; for example, calling build with only appComponent set fails on ActivityModule.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * ActivityModule is checked first. When both inputs are missing, the message names
     * ActivityModule.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // The single-argument checkNotNull throws NullPointerException without a custom message.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    /**
     * @deprecated SettingsModule declaration is not needed anymore
     */
    @Deprecated
    public Builder settingsModule(SettingsModule settingsModule) {
      // Still throws on null even though the argument is never stored or read.
      Preconditions.checkNotNull(settingsModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * A non-static inner class, so it reads the enclosing component's provider fields and
   * appComponent directly. Fragment presenters are cached once per FragmentComponentImpl.
   * LoginHelper, ChromeCustomTabsHelper, ConfirmBottomSheetActivityDelegate and SettingsPresenter
   * stay single across the whole activity component.
   */
  private final class FragmentComponentImpl implements FragmentComponent {
    private Provider<LoginPresenter> loginPresenterProvider;

    private Provider<DownloadPresenter> downloadPresenterProvider;

    private Provider<TracksPresenter> tracksPresenterProvider;

    private Provider<GeneralSettingsPresenter> generalSettingsPresenterProvider;

    private Provider<LanguageSettingsPresenter> languageSettingsPresenterProvider;

    private Provider<QualitySettingPresenter> qualitySettingPresenterProvider;

    private Provider<DownloadSettingPresenter> downloadSettingPresenterProvider;

    private Provider<HelpSettingsPresenter> helpSettingsPresenterProvider;

    private Provider<AboutSettingPresenter> aboutSettingPresenterProvider;

    /**
     * A plain factory without DoubleCheck, used only as an input to loginPresenterProvider.
     */
    private LoginModel_Factory loginModelProvider;

    private Provider<CastRemoteModel> castRemoteModelProvider;

    private Provider<CastRemotePresenter> castRemotePresenterProvider;

    private FragmentComponentImpl(FragmentComponentBuilder builder) {
      initialize(builder);
    }

    /**
     * loginModelProvider and castRemoteModelProvider must be set before the presenters that
     * capture them. The other entries depend only on outer fields that are already assigned.
     */
    private void initialize(final FragmentComponentBuilder builder) {
      this.loginModelProvider = LoginModel_Factory.create(DaggerActivityComponent.this.providesSessionManagerProvider);
      this.loginPresenterProvider = DoubleCheck.provider(
          LoginPresenter_Factory.create(RxHelper_Factory.create(),
          loginModelProvider,
              DaggerActivityComponent.this.providesPreferencesServiceProvider,
              DaggerActivityComponent.this.loginHelperProvider,
              DaggerActivityComponent.this.providesSessionManagerProvider));
      this.downloadPresenterProvider = DoubleCheck.provider(
          DownloadPresenter_Factory.create(
              RxHelper_Factory.create(),
              DaggerActivityComponent.this.providesDownloaderManagerProvider,
              DaggerActivityComponent.this.providesDatabaseManagerProvider));
      this.tracksPresenterProvider = DoubleCheck.provider(
          TracksPresenter_Factory.create(RxHelper_Factory.create(),
          DaggerActivityComponent.this.providePlayerWrapperProvider));
      // Takes the enclosing component's settingsPresenterProvider. This presenter therefore holds
      // the same SettingsPresenter that SettingsActivity receives.
      this.generalSettingsPresenterProvider = DoubleCheck.provider(
          GeneralSettingsPresenter_Factory.create(RxHelper_Factory.create(),
              DaggerActivityComponent.this.providesPreferencesServiceProvider,
              DaggerActivityComponent.this.providesSessionManagerProvider,
              DaggerActivityComponent.this.settingsPresenterProvider));
      this.languageSettingsPresenterProvider = DoubleCheck.provider(
          LanguageSettingsPresenter_Factory.create(RxHelper_Factory.create(),
          DaggerActivityComponent.this.providesPreferencesServiceProvider));
      this.qualitySettingPresenterProvider = DoubleCheck.provider(
          QualitySettingPresenter_Factory.create(RxHelper_Factory.create(),
          DaggerActivityComponent.this.providesPreferencesServiceProvider));
      this.downloadSettingPresenterProvider = DoubleCheck.provider(
          DownloadSettingPresenter_Factory.create(RxHelper_Factory.create(),
          DaggerActivityComponent.this.providesPreferencesServiceProvider));
      // The help and about presenters take only an RxHelper factory.
      this.helpSettingsPresenterProvider = DoubleCheck.provider(
          HelpSettingsPresenter_Factory.create(RxHelper_Factory.create()));
      this.aboutSettingPresenterProvider = DoubleCheck.provider(
          AboutSettingPresenter_Factory.create(RxHelper_Factory.create()));
      // Cached per fragment component. It combines the parent's CastWrapper, PlayerWrapper and
      // CastControlService.
      this.castRemoteModelProvider = DoubleCheck.provider(
          CastRemoteModel_Factory.create(DaggerActivityComponent.this.provideCastWrapperProvider,
          DaggerActivityComponent.this.providePlayerWrapperProvider,
          DaggerActivityComponent.this.provideCastControlServiceProvider));
      // Captures castRemoteModelProvider, so it has to follow that assignment.
      this.castRemotePresenterProvider = DoubleCheck.provider(
          CastRemotePresenter_Factory.create(
          castRemoteModelProvider, RxHelper_Factory.create()));
    }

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
     * Here appComponent resolves to the enclosing component's field, so this behaves the same as
     * the outer helper.
     */
    private SessionManager getSessionManager() {
      return Preconditions.checkNotNull(
          appComponent.providesSessionManager(),
          "Cannot return null from a non-@Nullable component method");
    }

    private RxHelper getRxHelper() {
      return new RxHelper();
    }

    /**
     * Builds a new adapter on each injection, using the context the ActivityModule yields through
     * proxyContext. Two DownloaderFragments therefore never share an adapter.
     */
    private DownloadItemsAdapter getDownloadItemsAdapter() {
      return new DownloadItemsAdapter(ActivityModule_ContextFactory.proxyContext(
          DaggerActivityComponent.this.activityModule));
    }

    /**
     * Returns the enclosing component's cached helper, the same object the other fragment inject
     * methods read from chromeCustomTabsHelperProvider.
     */
    private ChromeCustomTabsHelper getChromeCustomTabsHelper() {
      return chromeCustomTabsHelperProvider.get();
    }

    /**
     * Not cached. Each ResetPasswordFragment injection builds a new presenter from a new RxHelper,
     * the module's context and the parent's SessionManager.
     */
    private ResetPasswordPresenter getResetPasswordPresenter() {
      return new ResetPasswordPresenter(getRxHelper(),
          ActivityModule_ContextFactory.proxyContext(DaggerActivityComponent.this.activityModule),
          Preconditions.checkNotNull(
              appComponent.providesSessionManager(),
              "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds the wrapper the same way as the enclosing getAnalyticsWrapper. Only
     * AboutSettingFragment uses it.
     */
    private AnalyticsWrapper getAnalyticsWrapper() {
      return new AnalyticsWrapper(
          Preconditions.checkNotNull(
              appComponent.providesPreferencesService(),
              "Cannot return null from a non-@Nullable component method"),
          DoubleCheck.lazy(DaggerActivityComponent.this.providesSessionManagerProvider),
          Preconditions.checkNotNull(
              appComponent.providesGigyaWrapper(),
              "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
              appComponent.providesConnectivityStatus(),
              "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Fragments receive only RxHelper from the TF1Fragment base injector, and then their own
     * members. LoginFragment gets the same cached LoginHelper that LoginPresenter was built with.
     */
    private LoginFragment injectLoginFragment(LoginFragment loginFragment) {
      TF1Fragment_MembersInjector.injectRxHelper(loginFragment, ((getRxHelper())));
      LoginFragment_MembersInjector.injectPresenter(
          loginFragment, loginPresenterProvider.get());
      LoginFragment_MembersInjector.injectChromeCustomTabsHelper(
          loginFragment, ((getChromeCustomTabsHelper())));
      LoginFragment_MembersInjector.injectSessionManager(
          loginFragment, ((getSessionManager())));
      LoginFragment_MembersInjector.injectLoginHelper(
          loginFragment, DaggerActivityComponent.this.loginHelperProvider.get());
      return loginFragment;
    }

    /**
     * Mixes cache lifetimes. The presenter lives once per fragment component, the delegate and
     * tabs helper once per activity component, and the adapter is new on each injection.
     */
    private DownloaderFragment injectDownloaderFragment(DownloaderFragment downloaderFragment) {
      TF1Fragment_MembersInjector.injectRxHelper(downloaderFragment, ((getRxHelper())));
      DownloaderFragment_MembersInjector.injectDownloadPresenter(
          downloaderFragment, downloadPresenterProvider.get());
      DownloaderFragment_MembersInjector.injectConfirmBottomSheetActivityDelegate(
          downloaderFragment, confirmBottomSheetActivityDelegateProvider.get());
      DownloaderFragment_MembersInjector.injectDownloadItemsAdapter(
          downloaderFragment, ((getDownloadItemsAdapter())));
      DownloaderFragment_MembersInjector.injectChromeCustomTabsHelper(
          downloaderFragment, chromeCustomTabsHelperProvider.get());
      return downloaderFragment;
    }

    /**
     * The cached TracksPresenter wraps the parent's PlayerWrapper, the same source PlayerPresenter
     * uses.
     */
    private TracksFragment injectTracksFragment(TracksFragment tracksFragment) {
      TF1Fragment_MembersInjector.injectRxHelper(tracksFragment, ((getRxHelper())));
      TracksFragment_MembersInjector.injectPresenter(
          tracksFragment, tracksPresenterProvider.get());
      return tracksFragment;
    }

    /**
     * Gets only an RxHelper and a new, uncached presenter.
     */
    private ResetPasswordFragment injectResetPasswordFragment(
        ResetPasswordFragment resetPasswordFragment) {
      TF1Fragment_MembersInjector.injectRxHelper(resetPasswordFragment, ((getRxHelper())));
      ResetPasswordFragment_MembersInjector.injectPresenter(
          resetPasswordFragment, ((getResetPasswordPresenter())));
      return resetPasswordFragment;
    }

    /**
     * Its presenter embeds the activity-level SettingsPresenter. The tabs helper is the shared
     * one.
     */
    private GeneralSettingsFragment injectGeneralSettingsFragment(
        GeneralSettingsFragment generalSettingsFragment) {
      TF1Fragment_MembersInjector.injectRxHelper(generalSettingsFragment, ((getRxHelper())));
      GeneralSettingsFragment_MembersInjector.injectPresenter(
          generalSettingsFragment, generalSettingsPresenterProvider.get());
      GeneralSettingsFragment_MembersInjector.injectChromeCustomTabsHelper(
          generalSettingsFragment, chromeCustomTabsHelperProvider.get());
      return generalSettingsFragment;
    }

    private LanguageSettingFragment injectLanguageSettingFragment(
        LanguageSettingFragment languageSettingFragment) {
      TF1Fragment_MembersInjector.injectRxHelper(languageSettingFragment, ((getRxHelper())));
      LanguageSettingFragment_MembersInjector.injectPresenter(
          languageSettingFragment, languageSettingsPresenterProvider.get());
      return languageSettingFragment;
    }

    private QualitySettingFragment injectQualitySettingFragment(
        QualitySettingFragment qualitySettingFragment) {
      TF1Fragment_MembersInjector.injectRxHelper(qualitySettingFragment, ((getRxHelper())));
      QualitySettingFragment_MembersInjector.injectPresenter(
          qualitySettingFragment, qualitySettingPresenterProvider.get());
      return qualitySettingFragment;
    }

    private DownloadSettingFragment injectDownloadSettingFragment(
        DownloadSettingFragment downloadSettingFragment) {
      TF1Fragment_MembersInjector.injectRxHelper(downloadSettingFragment, ((getRxHelper())));
      DownloadSettingFragment_MembersInjector.injectPresenter(
          downloadSettingFragment, downloadSettingPresenterProvider.get());
      return downloadSettingFragment;
    }

    private HelpSettingsFragment injectHelpSettingsFragment(
        HelpSettingsFragment helpSettingsFragment) {
      TF1Fragment_MembersInjector.injectRxHelper(helpSettingsFragment, ((getRxHelper())));
      HelpSettingsFragment_MembersInjector.injectPresenter(
          helpSettingsFragment, helpSettingsPresenterProvider.get());
      HelpSettingsFragment_MembersInjector.injectChromeCustomTabsHelper(
          helpSettingsFragment, chromeCustomTabsHelperProvider.get());
      return helpSettingsFragment;
    }

    /**
     * The only fragment that receives an AnalyticsWrapper. A new one is built on each injection.
     */
    private AboutSettingFragment injectAboutSettingFragment(
        AboutSettingFragment aboutSettingFragment) {
      TF1Fragment_MembersInjector.injectRxHelper(aboutSettingFragment, ((getRxHelper())));
      AboutSettingFragment_MembersInjector.injectPresenter(
          aboutSettingFragment, aboutSettingPresenterProvider.get());
      AboutSettingFragment_MembersInjector.injectChromeCustomTabsHelper(
          aboutSettingFragment, chromeCustomTabsHelperProvider.get());
      AboutSettingFragment_MembersInjector.injectAnalyticsWrapper(
          aboutSettingFragment, ((getAnalyticsWrapper())));
      return aboutSettingFragment;
    }

    /**
     * The presenter is cached per fragment component. The image resolution picker comes from the
     * parent through providesImageResolutionPicked and is checked for null on each injection.
     */
    private ChromecastRemoteFragment injectChromecastRemoteFragment(
        ChromecastRemoteFragment chromecastRemoteFragment) {
      TF1Fragment_MembersInjector.injectRxHelper(
          chromecastRemoteFragment, ((getRxHelper())));
      ChromecastRemoteFragment_MembersInjector.injectPresenter(
          chromecastRemoteFragment, castRemotePresenterProvider.get());
      ChromecastRemoteFragment_MembersInjector.injectImageResolutionPicker(
          chromecastRemoteFragment,
          Preconditions.checkNotNull(
              appComponent.providesImageResolutionPicked(),
              "Cannot return null from a non-@Nullable component method"));
      return chromecastRemoteFragment;
    }
  }

  /**
   * Holds no state. fragmentModule accepts any argument, including null, and ignores it, so build
   * needs no calls beforehand.
   */
  private final class FragmentComponentBuilder implements FragmentComponent.Builder {
    private FragmentComponentBuilder() {}

    @Override
    public FragmentComponent build() {
      return new FragmentComponentImpl(this);
    }

    @Override
    public FragmentComponentBuilder fragmentModule(FragmentModule fragmentModule) {
      return this;
    }
  }

  /**
   * All the provider classes below share this shape. Each holds the parent component and, on every
   * get, asks it for the value and throws NullPointerException with the message if the result is
   * null. They add no caching, so whether repeated gets return the same object is up to the
   * parent.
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

  /**
   * Feeds only SplashPresenter.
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
   * Used by AnalyticsWrapper_Factory, ConnectionRestrictionsChecker, PlayerPresenter,
   * LoginPresenter and the general, language, quality and download settings presenters.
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
   * Its only consumer is analyticsWrapperProvider.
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
   * Feeds AnalyticsWrapper_Factory, ConnectionRestrictionsChecker and PlayerPresenter. Activity
   * injection reads the parent directly instead.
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
   * Shared input of HomePresenter and PlayerPresenter.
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
   * Feeds HomePresenter and ProgressReporter.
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
   * Used by PlayerPresenter and the fragment-level DownloadPresenter. getTF1BaseModel asks the
   * parent directly instead.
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
   * Feeds HomePresenter, PlayerPresenter and CastRemoteModel. The activity base injection reads
   * the parent directly instead.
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
   * Feeds PlayerPresenter and CastRemoteModel. The public castControlService accessor bypasses
   * this provider.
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
   * Shared by PlayerPresenter, TracksPresenter and CastRemoteModel.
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
   * Used only as the last input to PlayerPresenter.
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
   * Returns the parent's DownloadManager to HomePresenter and, in the fragment component, to
   * DownloadPresenter.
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
   * Used only by HomePresenter.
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
   * Feeds both home adapters. PlayerActivity reads the parent directly instead.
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
   * Used only by PlayerPresenter.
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
}
