package com.sollevia.mytf1vod.details.series.view;

import com.sollevia.mytf1vod.analytics.AnalyticsWrapper;
import com.sollevia.mytf1vod.baseview.TF1BasePresenter;
import com.sollevia.mytf1vod.cast.sender.CastWrapper;
import com.sollevia.mytf1vod.core.TF1Activity_MembersInjector;
import com.sollevia.mytf1vod.core.network.ConnectivityStatus;
import com.sollevia.mytf1vod.core.utils.image.ImageResolutionPicker;
import com.sollevia.mytf1vod.core.utils.rx.RxHelper;
import com.sollevia.mytf1vod.db.DatabaseManager;
import com.sollevia.mytf1vod.details.core.views.BaseDetailActivity_MembersInjector;
import com.sollevia.mytf1vod.details.series.presenter.SeriesDetailPresenter;
import com.sollevia.mytf1vod.downloader.variants.ConfirmBottomSheetActivityDelegate;
import com.sollevia.mytf1vod.downloader.variants.DownloaderVariantsActivityDelegate;
import com.sollevia.mytf1vod.repository.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The type Series activity _ members injector.
 */
public final class SeriesActivity_MembersInjector implements MembersInjector<SeriesActivity> {

    /**
     * Provider order in the fields, the constructor and create must stay matched. Each argument is
     * positional, and the types are what keep them from being swapped.
     */
    private final Provider<RxHelper> rxHelperProvider;

    private final Provider<SessionManager> sessionManagerProvider;

    private final Provider<ConnectivityStatus> connectivityStatusProvider;

    private final Provider<AnalyticsWrapper> analyticsWrapperProvider;

    private final Provider<TF1BasePresenter> tf1BasePresenterProvider;

    private final Provider<CastWrapper> castWrapperProvider;

    private final Provider<DownloaderVariantsActivityDelegate> downloadVariantsDelegateProvider;

    private final Provider<ConfirmBottomSheetActivityDelegate> confirmBottomSheetActivityDelegateProvider;

    private final Provider<ImageResolutionPicker> imageResolutionPickerProvider;

    private final Provider<DatabaseManager> databaseManagerProvider;

    private final Provider<SeriesDetailPresenter> presenterProvider;

    /**
     * Instantiates a new Series activity _ members injector.
     *
     * @param rxHelperProvider                     the rx helper provider
     * @param sessionManagerProvider               the session manager provider
     * @param connectivityStatusProvider           the connectivity status provider
     * @param analyticsWrapperProvider             the analytics wrapper provider
     * @param tf1BasePresenterProvider             the tf 1 base presenter provider
     * @param castWrapperProvider                  the cast wrapper provider
     * @param downloadVariantsDelegateProvider     the download variants delegate provider
     * @param confirmBottomSheetActivityDelegateProvider the confirm bottom sheet activity delegate provider
     * @param imageResolutionPickerProvider        the image resolution picker provider
     * @param databaseManagerProvider              the database manager provider
     * @param presenterProvider                    the presenter provider
     */
    public SeriesActivity_MembersInjector(Provider<RxHelper> rxHelperProvider, Provider<SessionManager> sessionManagerProvider, Provider<ConnectivityStatus> connectivityStatusProvider, Provider<AnalyticsWrapper> analyticsWrapperProvider, Provider<TF1BasePresenter> tf1BasePresenterProvider, Provider<CastWrapper> castWrapperProvider, Provider<DownloaderVariantsActivityDelegate> downloadVariantsDelegateProvider, Provider<ConfirmBottomSheetActivityDelegate> confirmBottomSheetActivityDelegateProvider, Provider<ImageResolutionPicker> imageResolutionPickerProvider, Provider<DatabaseManager> databaseManagerProvider, Provider<SeriesDetailPresenter> presenterProvider) {
        this.rxHelperProvider = rxHelperProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.connectivityStatusProvider = connectivityStatusProvider;
        this.analyticsWrapperProvider = analyticsWrapperProvider;
        this.tf1BasePresenterProvider = tf1BasePresenterProvider;
        this.castWrapperProvider = castWrapperProvider;
        this.downloadVariantsDelegateProvider = downloadVariantsDelegateProvider;
        this.confirmBottomSheetActivityDelegateProvider = confirmBottomSheetActivityDelegateProvider;
        this.imageResolutionPickerProvider = imageResolutionPickerProvider;
        this.databaseManagerProvider = databaseManagerProvider;
        this.presenterProvider = presenterProvider;
    }

    /**
     * Create members injector.
     *
     * @param rxHelperProvider                     the rx helper provider
     * @param sessionManagerProvider               the session manager provider
     * @param connectivityStatusProvider           the connectivity status provider
     * @param analyticsWrapperProvider             the analytics wrapper provider
     * @param tf1BasePresenterProvider             the tf 1 base presenter provider
     * @param castWrapperProvider                  the cast wrapper provider
     * @param downloadVariantsDelegateProvider     the download variants delegate provider
     * @param confirmBottomSheetActivityDelegateProvider the confirm bottom sheet activity delegate provider
     * @param imageResolutionPickerProvider        the image resolution picker provider
     * @param databaseManagerProvider              the database manager provider
     * @param presenterProvider                    the presenter provider
     * @return the members injector
     */
    public static MembersInjector<SeriesActivity> create(Provider<RxHelper> rxHelperProvider, Provider<SessionManager> sessionManagerProvider, Provider<ConnectivityStatus> connectivityStatusProvider, Provider<AnalyticsWrapper> analyticsWrapperProvider, Provider<TF1BasePresenter> tf1BasePresenterProvider, Provider<CastWrapper> castWrapperProvider, Provider<DownloaderVariantsActivityDelegate> downloadVariantsDelegateProvider, Provider<ConfirmBottomSheetActivityDelegate> confirmBottomSheetActivityDelegateProvider, Provider<ImageResolutionPicker> imageResolutionPickerProvider, Provider<DatabaseManager> databaseManagerProvider, Provider<SeriesDetailPresenter> presenterProvider) {
        // No provider is called here. Each one is first called when injectMembers runs.
        return new SeriesActivity_MembersInjector(rxHelperProvider, sessionManagerProvider, connectivityStatusProvider, analyticsWrapperProvider, tf1BasePresenterProvider, castWrapperProvider, downloadVariantsDelegateProvider, confirmBottomSheetActivityDelegateProvider, imageResolutionPickerProvider, databaseManagerProvider, presenterProvider);
    }

    @Override
    public void injectMembers(SeriesActivity instance) {
        // The same instance goes to the TF1Activity and BaseDetailActivity injector helpers, so
        // SeriesActivity must stay assignable to both. Inherited fields are filled before the
        // activity's own presenter.
        TF1Activity_MembersInjector.injectRxHelper(instance, rxHelperProvider.get());
        TF1Activity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
        TF1Activity_MembersInjector.injectConnectivityStatus(instance, connectivityStatusProvider.get());
        TF1Activity_MembersInjector.injectAnalyticsWrapper(instance, analyticsWrapperProvider.get());
        TF1Activity_MembersInjector.injectTf1BasePresenter(instance, tf1BasePresenterProvider.get());
        TF1Activity_MembersInjector.injectCastWrapper(instance, castWrapperProvider.get());
        // These four fields belong to the detail-activity level. Each provider is called once per
        // injectMembers call, so injecting twice may hand over new objects.
        BaseDetailActivity_MembersInjector.injectDownloadVariantsDelegate(instance, downloadVariantsDelegateProvider.get());
        BaseDetailActivity_MembersInjector.injectConfirmBottomSheetActivityDelegate(instance, confirmBottomSheetActivityDelegateProvider.get());
        BaseDetailActivity_MembersInjector.injectImageResolutionPicker(instance, imageResolutionPickerProvider.get());
        BaseDetailActivity_MembersInjector.injectDatabaseManager(instance, databaseManagerProvider.get());
        // The presenter is the only field set directly on SeriesActivity, and it is assigned last,
        // after every inherited dependency is in place.
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Inject presenter.
     *
     * @param instance  the instance
     * @param presenter the presenter
     */
    public static void injectPresenter(SeriesActivity instance, SeriesDetailPresenter presenter) {
        // This is a plain field write from this class, so presenter must stay non-private and
        // reachable from this package, or this line stops compiling.
        instance.presenter = presenter;
    }
}
