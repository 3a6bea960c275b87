/*
 * Assembles the application's object graph from an AppModule and an ApiComponent, and hands the
 * resulting objects out through the AppComponent accessors and through field injection into App.
 * The Builder checks that both inputs are present, and the constructor runs initialize once to
 * create every provider, each after the providers it consumes. Most providers are wrapped in
 * DoubleCheck, so each component builds one instance of that type on the first get() and returns
 * it afterwards. Gson and the API clients are fetched from the ApiComponent on every request
 * through small adapter classes that reject null. The cycle between analytics and the session
 * manager is closed with a DelegateFactory placeholder that is filled in later.
 */
package com.sollevia.mytf1vod.di.app;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.sollevia.mytf1vod.analytics.AnalyticsWrapper;
import com.sollevia.mytf1vod.analytics.AnalyticsWrapper_Factory;
import com.sollevia.mytf1vod.api.interceptor.AuthorizationInterceptor;
import com.sollevia.mytf1vod.api.media.MediaApiClient;
import com.sollevia.mytf1vod.api.news.NewsApiClient;
import com.sollevia.mytf1vod.api.tf1gigya.TF1GigyaApiClient;
import com.sollevia.mytf1vod.api.update.UpdateApiClient;
import com.sollevia.mytf1vod.api.user.UserApiClient;
import com.sollevia.mytf1vod.cast.sender.CastControlService;
import com.sollevia.mytf1vod.cast.sender.CastControlService_Factory;
import com.sollevia.mytf1vod.cast.sender.CastMessageListener;
import com.sollevia.mytf1vod.cast.sender.CastMessageListener_Factory;
import com.sollevia.mytf1vod.cast.sender.CastReconnectionService;
import com.sollevia.mytf1vod.cast.sender.CastReconnectionService_Factory;
import com.sollevia.mytf1vod.cast.sender.CastTrackSender;
import com.sollevia.mytf1vod.cast.sender.CastTrackSender_Factory;
import com.sollevia.mytf1vod.cast.sender.CastWrapper;
import com.sollevia.mytf1vod.cast.sender.CastWrapper_Factory;
import com.sollevia.mytf1vod.cast.service.ChromecastTokenRefreshService;
import com.sollevia.mytf1vod.cast.service.ChromecastTokenRefreshService_Factory;
import com.sollevia.mytf1vod.core.App;
import com.sollevia.mytf1vod.core.App_MembersInjector;
import com.sollevia.mytf1vod.core.network.ConnectivityStatus;
import com.sollevia.mytf1vod.core.network.ConnectivityStatus_Factory;
import com.sollevia.mytf1vod.core.utils.date.DateFormatter;
import com.sollevia.mytf1vod.core.utils.date.DateFormatter_Factory;
import com.sollevia.mytf1vod.core.utils.date.DownloadExirationComputator;
import com.sollevia.mytf1vod.core.utils.date.DownloadExirationComputator_Factory;
import com.sollevia.mytf1vod.core.utils.image.ImageResolutionPicker;
import com.sollevia.mytf1vod.core.utils.image.ImageResolutionPicker_Factory;
import com.sollevia.mytf1vod.core.utils.rx.RxHelper_Factory;
import com.sollevia.mytf1vod.core.vo.VOConfigurationProvider;
import com.sollevia.mytf1vod.core.vo.VOConfigurationProvider_Factory;
import com.sollevia.mytf1vod.db.DatabaseManager;
import com.sollevia.mytf1vod.db.DatabaseManager_Factory;
import com.sollevia.mytf1vod.db.DatabaseOpenHelper;
import com.sollevia.mytf1vod.db.DatabaseOpenHelper_Factory;
import com.sollevia.mytf1vod.db.DownloadStatusManager;
import com.sollevia.mytf1vod.db.DownloadStatusManager_Factory;
import com.sollevia.mytf1vod.db.dao.DownloadStatusDao;
import com.sollevia.mytf1vod.db.dao.DownloadStatusDao_Factory;
import com.sollevia.mytf1vod.db.dao.MediaDao;
import com.sollevia.mytf1vod.db.dao.MediaDao_Factory;
import com.sollevia.mytf1vod.db.dao.ProgressDao;
import com.sollevia.mytf1vod.db.dao.ProgressDao_Factory;
import com.sollevia.mytf1vod.db.dao.QualityForOwnershipDao;
import com.sollevia.mytf1vod.db.dao.QualityForOwnershipDao_Factory;
import com.sollevia.mytf1vod.db.dao.SeasonDao;
import com.sollevia.mytf1vod.db.dao.SeasonDao_Factory;
import com.sollevia.mytf1vod.db.translator.FromDBTranslator;
import com.sollevia.mytf1vod.db.translator.FromDBTranslator_Factory;
import com.sollevia.mytf1vod.db.translator.ToDBTranslator;
import com.sollevia.mytf1vod.db.translator.ToDBTranslator_Factory;
import com.sollevia.mytf1vod.di.api.ApiComponent;
import com.sollevia.mytf1vod.gigya.GigyaWrapper;
import com.sollevia.mytf1vod.gigya.GigyaWrapper_Factory;
import com.sollevia.mytf1vod.player.utils.PlayerWrapper;
import com.sollevia.mytf1vod.player.utils.PlayerWrapper_Factory;
import com.sollevia.mytf1vod.preferences.services.PreferencesService;
import com.sollevia.mytf1vod.preferences.services.PreferencesService_Factory;
import com.sollevia.mytf1vod.repository.download.DownloadExpirationService;
import com.sollevia.mytf1vod.repository.download.DownloadExpirationService_Factory;
import com.sollevia.mytf1vod.repository.download.DownloadManager;
import com.sollevia.mytf1vod.repository.download.DownloadManager_Factory;
import com.sollevia.mytf1vod.repository.download.DownloaderLicenseAcquisitionPlayer;
import com.sollevia.mytf1vod.repository.download.DownloaderLicenseAcquisitionPlayer_Factory;
import com.sollevia.mytf1vod.repository.download.SeasonDownloader;
import com.sollevia.mytf1vod.repository.download.SeasonDownloader_Factory;
import com.sollevia.mytf1vod.repository.download.VODownloadManager;
import com.sollevia.mytf1vod.repository.download.VODownloadManager_Factory;
import com.sollevia.mytf1vod.repository.download.VODownloaderListener;
import com.sollevia.mytf1vod.repository.download.VODownloaderListener_Factory;
import com.sollevia.mytf1vod.repository.media.MediaRepository;
import com.sollevia.mytf1vod.repository.media.MediaRepository_Factory;
import com.sollevia.mytf1vod.repository.news.NewsRepository;
import com.sollevia.mytf1vod.repository.news.NewsRepository_Factory;
import com.sollevia.mytf1vod.repository.session.SessionManager;
import com.sollevia.mytf1vod.repository.session.SessionManager_Factory;
import com.sollevia.mytf1vod.repository.session.services.RefreshTokenScheduler;
import com.sollevia.mytf1vod.repository.session.services.RefreshTokenScheduler_Factory;
import com.sollevia.mytf1vod.repository.translator.FromApiTranslator;
import com.sollevia.mytf1vod.repository.translator.FromApiTranslator_Factory;
import com.sollevia.mytf1vod.repository.update.UpdateManager;
import com.sollevia.mytf1vod.repository.update.UpdateManager_Factory;
import com.sollevia.mytf1vod.repository.user.ProgressReporter_Factory;
import com.sollevia.mytf1vod.repository.user.UserRepository;
import com.sollevia.mytf1vod.repository.user.UserRepository_Factory;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Every field is assigned once, inside initialize. The DoubleCheck-wrapped providers give this
 * component instance its per-type singletons, so two components built from the same Builder inputs
 * hold separate object graphs.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Gson> providesGsonProvider;

  /**
   * Kept as the raw module factory without DoubleCheck, so nothing is cached at this level and
   * each get() goes back to the AppModule.
   */
  private AppModule_AppFactory appProvider;

  private Provider<MediaApiClient> providesMediaApiProvider;

  private Provider<UserApiClient> providesUserApiProvider;

  private Provider<NewsApiClient> providesNewsApiProvider;

  private Provider<UpdateApiClient> providesUpdateApiProvider;

  private AppModule_ContextFactory contextProvider;

  private AppModule_PreferencesFactory preferencesProvider;

  private Provider<PreferencesService> preferencesServiceProvider;

  private Provider<GigyaWrapper> gigyaWrapperProvider;

  private Provider<TF1GigyaApiClient> providesTF1ApiClientProvider;

  private Provider<AuthorizationInterceptor> providesAuthInterceptorProvider;

  /**
   * The name and version factories are read only by DatabaseOpenHelper_Factory, which receives
   * them as providers rather than as values.
   */
  private AppModule_DbNameFactory dbNameProvider;

  private AppModule_DbVersionFactory dbVersionProvider;

  /**
   * This field holds the DelegateFactory placeholder first and the real AnalyticsWrapper factory
   * afterwards. Providers built in between keep the placeholder, and providers built later receive
   * the real factory directly.
   */
  private Provider<AnalyticsWrapper> analyticsWrapperProvider;

  private Provider<RefreshTokenScheduler> refreshTokenSchedulerProvider;

  private Provider<DatabaseOpenHelper> databaseOpenHelperProvider;

  private Provider<SeasonDao> seasonDaoProvider;

  private Provider<MediaDao> mediaDaoProvider;

  private Provider<DownloadStatusDao> downloadStatusDaoProvider;

  private Provider<QualityForOwnershipDao> qualityForOwnershipDaoProvider;

  private Provider<ProgressDao> progressDaoProvider;

  private Provider<ToDBTranslator> toDBTranslatorProvider;

  private Provider<FromDBTranslator> fromDBTranslatorProvider;

  private Provider<DatabaseManager> databaseManagerProvider;

  private Provider<ImageResolutionPicker> imageResolutionPickerProvider;

  private Provider<FromApiTranslator> fromApiTranslatorProvider;

  private Provider<DownloadStatusManager> downloadStatusManagerProvider;

  private Provider<MediaRepository> mediaRepositoryProvider;

  private Provider<DownloaderLicenseAcquisitionPlayer>
      downloaderLicenseAcquisitionPlayerProvider;

  private Provider<VODownloaderListener> vODownloaderListenerProvider;

  private Provider<VOConfigurationProvider> vOConfigurationProvider;

  private Provider<VODownloadManager> vODownloadManagerProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<SessionManager> sessionManagerProvider;

  private Provider<ConnectivityStatus> connectivityStatusProvider;

  /**
   * This factory is not wrapped in DoubleCheck, so no instance is cached for it here.
   */
  private ProgressReporter_Factory progressReporterProvider;

  private Provider<DownloadManager> downloadManagerProvider;

  private Provider<DownloadExirationComputator> downloadExirationComputatorProvider;

  private Provider<DateFormatter> dateFormatterProvider;

  private Provider<DownloadExpirationService> downloadExpirationServiceProvider;

  private Provider<NewsRepository> newsRepositoryProvider;

  /**
   * The module is kept only for providesSharedPreferences, which calls it directly instead of
   * going through the stored factories.
   */
  private AppModule appModule;

  private Provider<SeasonDownloader> seasonDownloaderProvider;

  private Provider<ChromecastTokenRefreshService> chromecastTokenRefreshServiceProvider;

  private Provider<CastTrackSender> castTrackSenderProvider;

  private Provider<PlayerWrapper> playerWrapperProvider;

  private Provider<CastMessageListener> castMessageListenerProvider;

  private Provider<CastReconnectionService> castReconnectionServiceProvider;

  private Provider<CastWrapper> castWrapperProvider;

  private Provider<CastControlService> castControlServiceProvider;

  private Provider<UpdateManager> updateManagerProvider;

  /**
   * The constructor is private, so a component can only be made through Builder.build, which has
   * already rejected a missing module or ApiComponent.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a fresh AnalyticsWrapper on every call instead of going through
   * analyticsWrapperProvider. DoubleCheck.lazy defers SessionManager creation until the wrapper
   * first asks for it, and caches it after that.
   */
  private AnalyticsWrapper getAnalyticsWrapper() {
    return new AnalyticsWrapper(
        preferencesServiceProvider.get(),
        DoubleCheck.lazy(sessionManagerProvider),
        gigyaWrapperProvider.get(),
        connectivityStatusProvider.get());
  }

  // Providers capture their dependencies at creation time, so they must be built in dependency order.
  private void initialize(final Builder builder) {

    // Module-backed factories come first because almost every later provider takes the context,
    // the app or the preferences as input.
    this.appProvider = AppModule_AppFactory.create(builder.appModule);

    // Gson is pulled from the ApiComponent on each get(). Singleton consumers such as
    // PreferencesService still end up holding a single instance of it.
    this.providesGsonProvider =
        new GsonProvider(builder.apiComponent);

    this.contextProvider = AppModule_ContextFactory.create(builder.appModule);

    // The preferences factory receives the context factory, so the SharedPreferences are resolved
    // from the module's context when requested, not at this point.
    this.preferencesProvider =
        AppModule_PreferencesFactory.create(builder.appModule, contextProvider);

    // Wrapping in DoubleCheck makes the first get() create the PreferencesService and every later
    // get() return that same object, with double-checked locking guarding against concurrent first
    // calls.
    this.preferencesServiceProvider =
        DoubleCheck.provider(
            PreferencesService_Factory.create(preferencesProvider, providesGsonProvider));

    this.gigyaWrapperProvider =
        DoubleCheck.provider(
            GigyaWrapper_Factory.create(appProvider, providesGsonProvider, preferencesServiceProvider));

    // The database name and version come from the module and are handed to DatabaseOpenHelper so
    // that it can open the database.
    this.dbNameProvider = AppModule_DbNameFactory.create(builder.appModule);

    this.dbVersionProvider = AppModule_DbVersionFactory.create(builder.appModule);

    // All five DAOs share this one scoped open helper, so they work against the same database
    // helper instance.
    this.databaseOpenHelperProvider =
        DoubleCheck.provider(
            DatabaseOpenHelper_Factory.create(contextProvider, dbNameProvider, dbVersionProvider));

    this.seasonDaoProvider = DoubleCheck.provider(SeasonDao_Factory.create(databaseOpenHelperProvider));

    this.mediaDaoProvider = DoubleCheck.provider(MediaDao_Factory.create(databaseOpenHelperProvider));

    this.downloadStatusDaoProvider =
        DoubleCheck.provider(DownloadStatusDao_Factory.create(databaseOpenHelperProvider));

    this.qualityForOwnershipDaoProvider =
        DoubleCheck.provider(QualityForOwnershipDao_Factory.create(databaseOpenHelperProvider));

    this.progressDaoProvider = DoubleCheck.provider(ProgressDao_Factory.create(databaseOpenHelperProvider));

    // The two translators have no dependencies. They are shared by DatabaseManager,
    // DownloadStatusManager, DownloadManager and DownloadExpirationService.
    this.toDBTranslatorProvider = DoubleCheck.provider(ToDBTranslator_Factory.create());

    this.fromDBTranslatorProvider = DoubleCheck.provider(FromDBTranslator_Factory.create());

    // The DAOs and translators must already exist here, because the factory captures those
    // provider references now; a null field at this point would be passed on as null.
    this.databaseManagerProvider =
        DoubleCheck.provider(
            DatabaseManager_Factory.create(
                seasonDaoProvider,
                mediaDaoProvider,
                downloadStatusDaoProvider,
                qualityForOwnershipDaoProvider,
                progressDaoProvider,
                toDBTranslatorProvider,
                fromDBTranslatorProvider));

    // This is the first ApiComponent client that is needed, because MediaRepository below consumes
    // it.
    this.providesMediaApiProvider =
        new MediaApiProvider(builder.apiComponent);

    // DownloadStatusManager receives the same scoped translators that DatabaseManager holds.
    this.downloadStatusManagerProvider =
        DoubleCheck.provider(
            DownloadStatusManager_Factory.create(
                databaseManagerProvider, toDBTranslatorProvider, fromDBTranslatorProvider));

    this.imageResolutionPickerProvider = DoubleCheck.provider(ImageResolutionPicker_Factory.create());

    // The image resolution picker is shared with NewsRepository further down, so API translation
    // and news use one picker instance.
    this.fromApiTranslatorProvider =
        DoubleCheck.provider(FromApiTranslator_Factory.create(imageResolutionPickerProvider));

    // MediaRepository depends on the download status manager, so download state is available next
    // to API data.
    this.mediaRepositoryProvider =
        DoubleCheck.provider(
            MediaRepository_Factory.create(
                contextProvider,
                providesMediaApiProvider,
                downloadStatusManagerProvider,
                fromApiTranslatorProvider,
                preferencesServiceProvider));

    // The license acquisition player needs both the database and the media repository, so it must
    // follow both of them.
    this.downloaderLicenseAcquisitionPlayerProvider =
        DoubleCheck.provider(
            DownloaderLicenseAcquisitionPlayer_Factory.create(
                contextProvider,
                databaseManagerProvider,
                preferencesServiceProvider,
                mediaRepositoryProvider));

    this.vODownloaderListenerProvider =
        DoubleCheck.provider(
            VODownloaderListener_Factory.create(
                preferencesServiceProvider, downloaderLicenseAcquisitionPlayerProvider));

    // One VO configuration instance is shared by the VO download manager and by PlayerWrapper.
    this.vOConfigurationProvider =
        DoubleCheck.provider(VOConfigurationProvider_Factory.create(contextProvider));

    // The VO download manager pulls together the listener, the configuration, the database and the
    // download status manager built above.
    this.vODownloadManagerProvider =
        DoubleCheck.provider(
            VODownloadManager_Factory.create(
                appProvider,
                vODownloaderListenerProvider,
                vOConfigurationProvider,
                databaseManagerProvider,
                downloadStatusManagerProvider,
                preferencesServiceProvider));

    // The user API provider is reused later by ChromecastTokenRefreshService.
    this.providesUserApiProvider =
        new UserApiProvider(builder.apiComponent);

    this.userRepositoryProvider =
        DoubleCheck.provider(
            UserRepository_Factory.create(providesUserApiProvider, databaseManagerProvider, fromApiTranslatorProvider));

    // The TF1 client and the authorization interceptor come from the ApiComponent and are consumed
    // only by SessionManager.
    this.providesTF1ApiClientProvider =
        new TF1ApiClientProvider(builder.apiComponent);

    this.providesAuthInterceptorProvider =
        new AuthInterceptorProvider(builder.apiComponent);

    // This placeholder lets RefreshTokenScheduler and SessionManager receive an AnalyticsWrapper
    // provider before the real factory exists, since that factory in turn needs SessionManager.
    // Calling get() on it before setDelegatedProvider throws an IllegalStateException, so nothing
    // may request analytics until initialize has finished.
    this.analyticsWrapperProvider = new DelegateFactory<>();

    // The scheduler receives the placeholder, not the real factory. This is safe only because the
    // DoubleCheck wrapper delays construction until after initialize returns.
    this.refreshTokenSchedulerProvider =
        DoubleCheck.provider(
            RefreshTokenScheduler_Factory.create(RxHelper_Factory.create(), analyticsWrapperProvider));

    // SessionManager also captures the placeholder. When it asks for analytics later, the delegate
    // forwards the call to AnalyticsWrapper_Factory.
    this.sessionManagerProvider =
        DoubleCheck.provider(
            SessionManager_Factory.create(
                providesTF1ApiClientProvider,
                providesAuthInterceptorProvider,
                gigyaWrapperProvider,
                refreshTokenSchedulerProvider,
                preferencesServiceProvider,
                analyticsWrapperProvider));

    // Connectivity has to be built before the real analytics factory, which takes it as input.
    this.connectivityStatusProvider =
        DoubleCheck.provider(ConnectivityStatus_Factory.create(contextProvider));

    // The placeholder reference is saved before the field is overwritten, because the field is
    // about to point at the real factory.
    DelegateFactory<AnalyticsWrapper> analyticsWrapperDelegateFactory =
        (DelegateFactory<AnalyticsWrapper>) analyticsWrapperProvider;
    // The real factory is not wrapped in DoubleCheck, so each request through it may produce a
    // separate AnalyticsWrapper.
    this.analyticsWrapperProvider =
        AnalyticsWrapper_Factory.create(
            preferencesServiceProvider,
            sessionManagerProvider,
            gigyaWrapperProvider,
            connectivityStatusProvider);
    // This line closes the cycle: from here on, get() on the placeholder held by the scheduler and
    // SessionManager forwards to the real factory. Omitting it would leave those two consumers
    // with a provider that throws.
    analyticsWrapperDelegateFactory.setDelegatedProvider(analyticsWrapperProvider);

    // This and every later provider receive the real analytics factory, since the field now holds
    // it.
    this.progressReporterProvider =
        ProgressReporter_Factory.create(userRepositoryProvider, analyticsWrapperProvider);

    // DownloadManager needs the most inputs, so it must come after media, VO downloads, progress
    // reporting, connectivity, session and analytics.
    this.downloadManagerProvider =
        DoubleCheck.provider(
            DownloadManager_Factory.create(
                mediaRepositoryProvider,
                vODownloadManagerProvider,
                databaseManagerProvider,
                downloadStatusManagerProvider,
                progressReporterProvider,
                fromDBTranslatorProvider,
                preferencesServiceProvider,
                connectivityStatusProvider,
                sessionManagerProvider,
                contextProvider,
                analyticsWrapperProvider));

    // The date formatter is both exposed by providesDateFormatter and consumed by the expiration
    // computator, and both share the one scoped instance.
    this.dateFormatterProvider = DoubleCheck.provider(DateFormatter_Factory.create());

    this.downloadExirationComputatorProvider =
        DoubleCheck.provider(DownloadExirationComputator_Factory.create(dateFormatterProvider));

    // The expiration service depends on DownloadManager, which is why it follows it.
    this.downloadExpirationServiceProvider =
        DoubleCheck.provider(
            DownloadExpirationService_Factory.create(
                databaseManagerProvider,
                downloadManagerProvider,
                fromDBTranslatorProvider,
                downloadExirationComputatorProvider));

    this.providesNewsApiProvider =
        new NewsApiProvider(builder.apiComponent);

    // NewsRepository combines the news API with the shared image resolution picker.
    this.newsRepositoryProvider =
        DoubleCheck.provider(
            NewsRepository_Factory.create(providesNewsApiProvider, imageResolutionPickerProvider));

    // Stored for providesSharedPreferences, which resolves preferences directly through the
    // module.
    this.appModule = builder.appModule;

    // The season downloader reuses the scoped download manager, database and status manager, so
    // seasons and single downloads share state.
    this.seasonDownloaderProvider =
        DoubleCheck.provider(
            SeasonDownloader_Factory.create(
                downloadManagerProvider, databaseManagerProvider, downloadStatusManagerProvider));

    // Each call to RxHelper_Factory.create() here and below yields a separate factory object that
    // is passed to only one consumer.
    this.chromecastTokenRefreshServiceProvider =
        DoubleCheck.provider(
            ChromecastTokenRefreshService_Factory.create(
                providesUserApiProvider, RxHelper_Factory.create()));

    // The track sender is shared by PlayerWrapper, CastMessageListener and CastWrapper, so all
    // cast code sends through one instance.
    this.castTrackSenderProvider =
        DoubleCheck.provider(CastTrackSender_Factory.create(providesGsonProvider));

    this.playerWrapperProvider =
        DoubleCheck.provider(
            PlayerWrapper_Factory.create(
                contextProvider,
                vOConfigurationProvider,
                preferencesServiceProvider,
                castTrackSenderProvider));

    // Reconnection reads from the database and the news repository, so it must follow both of
    // them.
    this.castReconnectionServiceProvider =
        DoubleCheck.provider(
            CastReconnectionService_Factory.create(
                databaseManagerProvider,
                providesGsonProvider,
                newsRepositoryProvider,
                RxHelper_Factory.create()));

    // The message listener needs the track sender and the reconnection service, which exist by
    // this point.
    this.castMessageListenerProvider =
        DoubleCheck.provider(
            CastMessageListener_Factory.create(castTrackSenderProvider, castReconnectionServiceProvider));

    // CastWrapper is created after all of its cast collaborators and the player wrapper, because
    // the factory captures their providers now.
    this.castWrapperProvider =
        DoubleCheck.provider(
            CastWrapper_Factory.create(
                appProvider,
                chromecastTokenRefreshServiceProvider,
                castMessageListenerProvider,
                castReconnectionServiceProvider,
                castTrackSenderProvider,
                RxHelper_Factory.create(),
                playerWrapperProvider));

    // CastControlService sees the same CastWrapper and PlayerWrapper instances as the rest of the
    // component.
    this.castControlServiceProvider =
        DoubleCheck.provider(CastControlService_Factory.create(castWrapperProvider, playerWrapperProvider));

    // The update client is needed only by UpdateManager, so it is created last.
    this.providesUpdateApiProvider =
        new UpdateApiProvider(builder.apiComponent);

    this.updateManagerProvider = DoubleCheck.provider(UpdateManager_Factory.create(providesUpdateApiProvider));
  }

  @Override
  public void inject(App app) {
    // App is filled in place, and the instance returned by injectApp is not used.
    injectApp(app);
  }

  @Override
  public DateFormatter providesDateFormatter() {
    // The accessors below that read DoubleCheck providers return the same instance on every call
    // for this component. For example, two calls to providesDatabaseManager() yield one object.
    return dateFormatterProvider.get();
  }

  @Override
  public DownloadManager providesDownloaderManager() {
    return downloadManagerProvider.get();
  }

  @Override
  public GigyaWrapper providesGigyaWrapper() {
    return gigyaWrapperProvider.get();
  }

  @Override
  public SessionManager providesSessionManager() {
    return sessionManagerProvider.get();
  }

  @Override
  public UserRepository providesUserRepository() {
    return userRepositoryProvider.get();
  }

  @Override
  public NewsRepository providesNewsRepository() {
    return newsRepositoryProvider.get();
  }

  @Override
  public MediaRepository providesMediaRepository() {
    return mediaRepositoryProvider.get();
  }

  @Override
  public SharedPreferences providesSharedPreferences() {
    // Unlike the other accessors, this one skips the stored providers and calls the module's
    // context and preferences methods on each call, so nothing is cached here.
    return AppModule_PreferencesFactory.proxyPreferences(appModule, AppModule_ContextFactory.proxyContext(appModule));
  }

  @Override
  public PreferencesService providesPreferencesService() {
    return preferencesServiceProvider.get();
  }

  @Override
  public VOConfigurationProvider providesVOConfigurationProvider() {
    return vOConfigurationProvider.get();
  }

  @Override
  public ConnectivityStatus providesConnectivityStatus() {
    return connectivityStatusProvider.get();
  }

  @Override
  public DownloadStatusManager providesDownloadStatusManager() {
    return downloadStatusManagerProvider.get();
  }

  @Override
  public DatabaseManager providesDatabaseManager() {
    return databaseManagerProvider.get();
  }

  @Override
  public SeasonDownloader providesSeasonDownloader() {
    return seasonDownloaderProvider.get();
  }

  @Override
  public ImageResolutionPicker providesImageResolutionPicked() {
    // Returns the same picker instance that FromApiTranslator and NewsRepository hold.
    return imageResolutionPickerProvider.get();
  }

  @Override
  public ChromecastTokenRefreshService provideChromecastTokenRefreshService() {
    return chromecastTokenRefreshServiceProvider.get();
  }

  @Override
  public PlayerWrapper providePlayerWrapper() {
    return playerWrapperProvider.get();
  }

  @Override
  public CastWrapper provideCastWrapper() {
    return castWrapperProvider.get();
  }

  @Override
  public CastControlService provideCastControlService() {
    return castControlServiceProvider.get();
  }

  @Override
  public UpdateManager provideUpdateManager() {
    return updateManagerProvider.get();
  }

  @Override
  public DownloaderLicenseAcquisitionPlayer providesDownloaderLicenseAcquisitionPlayer() {
    return downloaderLicenseAcquisitionPlayerProvider.get();
  }

  private App injectApp(App instance) {
    // The first request for the expiration service here creates that scoped singleton, if nothing
    // has asked for it yet.
    App_MembersInjector.injectGigyaWrapper(instance, gigyaWrapperProvider.get());
    App_MembersInjector.injectDownloadExpirationService(
        instance, downloadExpirationServiceProvider.get());
    // The analytics instance is built through getAnalyticsWrapper, so App gets its own wrapper
    // rather than one obtained through analyticsWrapperProvider.
    App_MembersInjector.injectAnalyticsWrapper(instance, getAnalyticsWrapper());
    return instance;
  }

  /**
   * Each adapter class below reads from the ApiComponent on every get() and keeps nothing of its
   * own except the component reference.
   */
  private static class GsonProvider implements Provider<Gson> {
    private final ApiComponent apiComponent;

    GsonProvider(ApiComponent apiComponent) {
      this.apiComponent = apiComponent;
    }

    @Override
    public Gson get() {
      // A null from the ApiComponent raises a NullPointerException with this message at request
      // time, not when the component is built.
      return Preconditions.checkNotNull(
          apiComponent.providesGson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * This adapter works the same way as GsonProvider, but for the media client. The user, news,
   * update, TF1 and interceptor adapters that follow use the same pattern.
   */
  private static class MediaApiProvider implements Provider<MediaApiClient> {
    private final ApiComponent apiComponent;

    MediaApiProvider(ApiComponent apiComponent) {
      this.apiComponent = apiComponent;
    }

    @Override
    public MediaApiClient get() {
      return Preconditions.checkNotNull(
          apiComponent.providesMediaApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserApiProvider implements Provider<UserApiClient> {
    private final ApiComponent apiComponent;

    UserApiProvider(ApiComponent apiComponent) {
      this.apiComponent = apiComponent;
    }

    @Override
    public UserApiClient get() {
      return Preconditions.checkNotNull(
          apiComponent.providesUserApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class NewsApiProvider implements Provider<NewsApiClient> {
    private final ApiComponent apiComponent;

    NewsApiProvider(ApiComponent apiComponent) {
      this.apiComponent = apiComponent;
    }

    @Override
    public NewsApiClient get() {
      return Preconditions.checkNotNull(
          apiComponent.providesNewsApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UpdateApiProvider implements Provider<UpdateApiClient> {
    private final ApiComponent apiComponent;

    UpdateApiProvider(ApiComponent apiComponent) {
      this.apiComponent = apiComponent;
    }

    @Override
    public UpdateApiClient get() {
      return Preconditions.checkNotNull(
          apiComponent.providesUpdateApi(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class TF1ApiClientProvider implements Provider<TF1GigyaApiClient> {
    private final ApiComponent apiComponent;

    TF1ApiClientProvider(ApiComponent apiComponent) {
      this.apiComponent = apiComponent;
    }

    @Override
    public TF1GigyaApiClient get() {
      return Preconditions.checkNotNull(
          apiComponent.providesTF1ApiClient(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AuthInterceptorProvider implements Provider<AuthorizationInterceptor> {
    private final ApiComponent apiComponent;

    AuthInterceptorProvider(ApiComponent apiComponent) {
      this.apiComponent = apiComponent;
    }

    @Override
    public AuthorizationInterceptor get() {
      return Preconditions.checkNotNull(
          apiComponent.providesAuthInterceptor(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Both setters must be called before build, and a repeated call replaces the earlier value.
   */
  public static final class Builder {
    private AppModule appModule;

    private ApiComponent apiComponent;

    private Builder() {}

    /**
     * Missing inputs are reported here with an IllegalStateException that names the absent type.
     * Each call creates a new component with its own set of singletons.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (apiComponent == null) {
        throw new IllegalStateException(ApiComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // Null is rejected immediately with a NullPointerException, so build only ever sees a set or
      // an unset field, never an explicit null.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * The ApiComponent supplies Gson and every API client, and the component reads from it lazily
     * on each provider get().
     */
    public Builder apiComponent(ApiComponent apiComponent) {
      this.apiComponent = Preconditions.checkNotNull(apiComponent);
      return this;
    }
  }
}
