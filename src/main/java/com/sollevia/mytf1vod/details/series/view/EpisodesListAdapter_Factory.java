package com.sollevia.mytf1vod.details.series.view;

import android.content.Context;

import com.sollevia.mytf1vod.core.utils.image.ImageResolutionPicker;
import com.sollevia.mytf1vod.details.series.presenter.SeriesEpisodesListPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The type Episodes list adapter _ factory.
 */
public final class EpisodesListAdapter_Factory implements Factory<EpisodesListAdapter> {

    private final Provider<Context> contextProvider;

    private final Provider<SeriesEpisodesListPresenter> presenterProvider;

    private final Provider<ImageResolutionPicker> imageResolutionPickerProvider;

    /**
     * Instantiates a new Episodes list adapter _ factory.
     *
     * @param contextProvider             the context provider
     * @param presenterProvider           the presenter provider
     * @param imageResolutionPickerProvider the image resolution picker provider
     */
    public EpisodesListAdapter_Factory(Provider<Context> contextProvider, Provider<SeriesEpisodesListPresenter> presenterProvider, Provider<ImageResolutionPicker> imageResolutionPickerProvider) {
        this.contextProvider = contextProvider;
        this.presenterProvider = presenterProvider;
        this.imageResolutionPickerProvider = imageResolutionPickerProvider;
    }

    @Override
    public EpisodesListAdapter get() {
        // Each call builds a new adapter and calls all three providers again. Nothing is cached
        // here, so any sharing of the context, presenter or picker depends on how those providers
        // are scoped.
        return new EpisodesListAdapter(contextProvider.get(), presenterProvider.get(), imageResolutionPickerProvider.get());
    }

    /**
     * Create episodes list adapter _ factory.
     *
     * @param contextProvider             the context provider
     * @param presenterProvider           the presenter provider
     * @param imageResolutionPickerProvider the image resolution picker provider
     * @return the episodes list adapter _ factory
     */
    public static EpisodesListAdapter_Factory create(Provider<Context> contextProvider, Provider<SeriesEpisodesListPresenter> presenterProvider, Provider<ImageResolutionPicker> imageResolutionPickerProvider) {
        // Only stores the providers. None is called until get(), so building the factory never
        // creates an adapter.
        return new EpisodesListAdapter_Factory(contextProvider, presenterProvider, imageResolutionPickerProvider);
    }
}
