package com.sollevia.mytf1vod.details.series.view;

import com.sollevia.mytf1vod.core.TF1Fragment_MembersInjector;
import com.sollevia.mytf1vod.core.utils.rx.RxHelper;
import com.sollevia.mytf1vod.details.series.presenter.SeriesEpisodesListPresenter;
import com.sollevia.mytf1vod.downloader.variants.ConfirmBottomSheetActivityDelegate;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * The type Series episodes list fragment _ members injector.
 */
public final class SeriesEpisodesListFragment_MembersInjector implements MembersInjector<SeriesEpisodesListFragment> {

    private final Provider<RxHelper> rxHelperProvider;

    private final Provider<SeriesEpisodesListPresenter> presenterProvider;

    private final Provider<EpisodesListAdapter> adapterProvider;

    private final Provider<ConfirmBottomSheetActivityDelegate> confirmBottomSheetActivityDelegateProvider;

    /**
     * Instantiates a new Series episodes list fragment _ members injector.
     *
     * @param rxHelperProvider                     the rx helper provider
     * @param presenterProvider                    the presenter provider
     * @param adapterProvider                      the adapter provider
     * @param confirmBottomSheetActivityDelegateProvider the confirm bottom sheet activity delegate provider
     */
    public SeriesEpisodesListFragment_MembersInjector(Provider<RxHelper> rxHelperProvider, Provider<SeriesEpisodesListPresenter> presenterProvider, Provider<EpisodesListAdapter> adapterProvider, Provider<ConfirmBottomSheetActivityDelegate> confirmBottomSheetActivityDelegateProvider) {
        this.rxHelperProvider = rxHelperProvider;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
        this.confirmBottomSheetActivityDelegateProvider = confirmBottomSheetActivityDelegateProvider;
    }

    /**
     * Create members injector.
     *
     * @param rxHelperProvider                     the rx helper provider
     * @param presenterProvider                    the presenter provider
     * @param adapterProvider                      the adapter provider
     * @param confirmBottomSheetActivityDelegateProvider the confirm bottom sheet activity delegate provider
     * @return the members injector
     */
    public static MembersInjector<SeriesEpisodesListFragment> create(Provider<RxHelper> rxHelperProvider, Provider<SeriesEpisodesListPresenter> presenterProvider, Provider<EpisodesListAdapter> adapterProvider, Provider<ConfirmBottomSheetActivityDelegate> confirmBottomSheetActivityDelegateProvider) {
        return new SeriesEpisodesListFragment_MembersInjector(rxHelperProvider, presenterProvider, adapterProvider, confirmBottomSheetActivityDelegateProvider);
    }

    @Override
    public void injectMembers(SeriesEpisodesListFragment instance) {
        // Only the RxHelper comes from the base fragment injector. The other three fields are
        // declared on this fragment.
        TF1Fragment_MembersInjector.injectRxHelper(instance, rxHelperProvider.get());
        // This presenter and the one passed into EpisodesListAdapter come from separate provider
        // calls. They are the same object only if that binding is scoped.
        injectPresenter(instance, presenterProvider.get());
        // The adapter is wrapped in DoubleCheck.lazy. Its provider is not called until the
        // fragment first calls get(), and later get() calls return that same adapter instead of
        // building a new one.
        injectAdapter(instance, DoubleCheck.lazy(adapterProvider));
        injectConfirmBottomSheetActivityDelegate(instance, confirmBottomSheetActivityDelegateProvider.get());
    }

    /**
     * Inject presenter.
     *
     * @param instance  the instance
     * @param presenter the presenter
     */
    public static void injectPresenter(SeriesEpisodesListFragment instance, SeriesEpisodesListPresenter presenter) {
        // This is a direct field assignment, so presenter must stay non-private and visible in
        // this package.
        instance.presenter = presenter;
    }

    /**
     * Inject adapter.
     *
     * @param instance the instance
     * @param adapter  the adapter
     */
    public static void injectAdapter(SeriesEpisodesListFragment instance, Lazy<EpisodesListAdapter> adapter) {
        // The field holds the Lazy wrapper, not an adapter, so code using it has to call get().
        instance.adapter = adapter;
    }

    /**
     * Inject confirm bottom sheet activity delegate.
     *
     * @param instance                   the instance
     * @param confirmBottomSheetActivityDelegate the confirm bottom sheet activity delegate
     */
    public static void injectConfirmBottomSheetActivityDelegate(SeriesEpisodesListFragment instance, ConfirmBottomSheetActivityDelegate confirmBottomSheetActivityDelegate) {
        // This is a direct field assignment, so the delegate field must stay non-private and
        // visible in this package.
        instance.confirmBottomSheetActivityDelegate = confirmBottomSheetActivityDelegate;
    }
}
