/*
 * Fragment-scoped Dagger subcomponent, reached through the activity component's builder method, so
 * its graph can draw on what that parent provides. It injects the media info and episodes list
 * fragments and returns the episodes adapter and presenter directly.
 */
package com.sollevia.mytf1vod.details.core.module

import com.sollevia.mytf1vod.details.film.view.MediaInfoFragment
import com.sollevia.mytf1vod.details.series.presenter.SeriesEpisodesListPresenter
import com.sollevia.mytf1vod.details.series.view.EpisodesListAdapter
import com.sollevia.mytf1vod.details.series.view.SeriesEpisodesListFragment
import com.sollevia.mytf1vod.di.fragment.FragmentModule
import com.sollevia.mytf1vod.di.fragment.FragmentScope
import dagger.Subcomponent

@FragmentScope
@Subcomponent(modules = [FragmentModule::class])
interface MediaDetailsFragmentComponent {
    fun inject(fragment: MediaInfoFragment)
    fun inject(seriesEpisodesListFragment: SeriesEpisodesListFragment)
    fun episodesAdapter(): EpisodesListAdapter
    fun episodesPresenter(): SeriesEpisodesListPresenter

    @Subcomponent.Builder
    interface Builder {
        fun build(): MediaDetailsFragmentComponent
        fun fragmentModule(fragmentModule: FragmentModule): Builder
    }
}
