package com.sollevia.mytf1vod.di.activity

import com.sollevia.mytf1vod.cast.remote.RemoteHiddenPlayerView
import com.sollevia.mytf1vod.cast.sender.CastControlService
import com.sollevia.mytf1vod.core.update.UpdateHelper
import com.sollevia.mytf1vod.core.utils.chrometabs.ChromeCustomTabsHelper
import com.sollevia.mytf1vod.di.app.AppComponent
import com.sollevia.mytf1vod.di.fragment.FragmentComponent
import com.sollevia.mytf1vod.home.activity.HomeActivity
import com.sollevia.mytf1vod.onboarding.activity.OnBoardingActivity
import com.sollevia.mytf1vod.player.activity.PlayerActivity
import com.sollevia.mytf1vod.settings.main.SettingsActivity
import com.sollevia.mytf1vod.settings.module.SettingsModule
import com.sollevia.mytf1vod.splash.view.SplashActivity

import dagger.Component

/**
 * Graph of one activity. App-wide objects come from AppComponent's provision methods; objects
 * marked ActivityScope are shared by the activity, its views and its fragments.
 * MediaDetailsComponent extends this interface, so every TF1Activity can hold either.
 * SettingsModule is listed because the builder still accepts it (deprecated, no bindings).
 */
@ActivityScope
@Component(modules = [ActivityModule::class, SettingsModule::class], dependencies = [AppComponent::class])
interface ActivityComponent {
    fun inject(activity: SplashActivity)
    fun inject(activity: OnBoardingActivity)
    fun inject(activity: HomeActivity)
    fun inject(activity: PlayerActivity)
    fun inject(activity: SettingsActivity)

    /**
     * The hidden cast player view is not an activity but lives in one, so it is injected from a
     * component built for its host activity.
     */
    fun inject(remoteHiddenPlayerView: RemoteHiddenPlayerView)

    /**
     * Fragments get a subcomponent so they share this activity's scoped objects.
     */
    fun fragmentComponentBuilder(): FragmentComponent.Builder

    fun chromeCustomTabsHelper(): ChromeCustomTabsHelper
    fun castControlService(): CastControlService
    fun provideUpdateHelper(): UpdateHelper
}
