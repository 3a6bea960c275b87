/*
 * Dagger module that includes ActivityModule and provides two things: the Ownership passed to its
 * constructor and the presenter taken from the given BaseDetailActivity.
 */
package com.sollevia.mytf1vod.details.core.module

import com.sollevia.mytf1vod.details.core.presenter.BaseDetailPresenter
import com.sollevia.mytf1vod.details.core.views.BaseDetailActivity
import com.sollevia.mytf1vod.di.activity.ActivityModule
import com.sollevia.mytf1vod.repository.user.model.Ownership
import dagger.Module
import dagger.Provides

@Module(includes = [ActivityModule::class]
)
class MediaDetailsModule(
        private val baseDetailActivity: BaseDetailActivity,
        private val ownership: Ownership
) {

    @Provides
    fun ownership(): Ownership = ownership

    /**
     * Unscoped, so the activity's presenter property is read again on each request.
     */
    @Provides
    fun baseDetailPresenter(): BaseDetailPresenter<*> = baseDetailActivity.presenter
}
