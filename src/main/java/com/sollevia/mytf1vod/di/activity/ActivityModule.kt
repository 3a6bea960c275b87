package com.sollevia.mytf1vod.di.activity

import android.content.Context

import com.sollevia.mytf1vod.core.App
import com.sollevia.mytf1vod.core.TF1Activity

import dagger.Module
import dagger.Provides

import javax.inject.Named

/**
 * One module per activity instance; Injector builds it with the activity being injected, and
 * MediaDetailsModule includes it for the detail screens.
 */
@Module
class ActivityModule(private val activity: TF1Activity) {

    companion object {
        const val APP_CONTEXT = "appContext"
    }

    /**
     * The plain Context of an activity graph is the activity itself, because LoginHelper and the
     * adapters show dialogs and inflate themed views with it; an application context cannot.
     */
    @Provides
    fun context(): Context = activity

    @Provides
    fun tf1Activity(): TF1Activity = activity

    @Provides
    fun app(): App = activity.application as App

    /**
     * Qualified so it does not clash with the activity Context above; for work that must outlive
     * the activity.
     */
    @Provides
    @Named(APP_CONTEXT)
    fun appContext(): Context = activity.applicationContext
}
