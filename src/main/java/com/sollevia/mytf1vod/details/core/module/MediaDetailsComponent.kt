/*
 * Activity-scoped Dagger component that builds on AppComponent through MediaDetailsModule. It
 * exposes the ownership and presenter that the module supplies, injects the film and series detail
 * activities, and hands out a builder for the fragment-level subcomponent.
 */
package com.sollevia.mytf1vod.details.core.module

import com.sollevia.mytf1vod.details.core.presenter.BaseDetailPresenter
import com.sollevia.mytf1vod.details.film.view.FilmDetailActivity
import com.sollevia.mytf1vod.details.series.view.SeriesActivity
import com.sollevia.mytf1vod.di.activity.ActivityComponent
import com.sollevia.mytf1vod.di.activity.ActivityScope
import com.sollevia.mytf1vod.di.app.AppComponent
import com.sollevia.mytf1vod.repository.user.model.Ownership
import dagger.Component

@ActivityScope
@Component(modules = [MediaDetailsModule::class],
        dependencies = [AppComponent::class])
interface MediaDetailsComponent : ActivityComponent {
    fun ownership(): Ownership
    fun baseDetailPresenter(): BaseDetailPresenter<*>
    fun mediaDetailsFragmentComponent(): MediaDetailsFragmentComponent.Builder
    fun inject(filmDetailActivity: FilmDetailActivity)
    fun inject(activity: SeriesActivity)
}
