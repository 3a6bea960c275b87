/*
 * Builds the Dagger component graph and uses it to fill the dependencies of the app, its
 * activities, fragments, receivers and one view. inject(App) must run first: it builds the API
 * component, then the app component on top of it, and stores both in lateinit fields. Every other
 * method builds a new child component (activity, media details, service) from appComponent, or a
 * fragment subcomponent from the host activity's activityComponent. It then injects the target and
 * usually returns the component to the caller. Nothing is cached, so each call yields a fresh
 * component.
 */
package com.sollevia.mytf1vod.di

import com.sollevia.mytf1vod.cast.remote.ChromecastRemoteFragment
import com.sollevia.mytf1vod.cast.remote.RemoteHiddenPlayerView
import com.sollevia.mytf1vod.core.App
import com.sollevia.mytf1vod.core.PhoneUnlockedReceiver
import com.sollevia.mytf1vod.core.TF1Activity
import com.sollevia.mytf1vod.core.TF1Fragment
import com.sollevia.mytf1vod.core.network.NetworkChangeBroadcastReceiver
import com.sollevia.mytf1vod.details.core.module.DaggerMediaDetailsComponent
import com.sollevia.mytf1vod.details.core.module.MediaDetailsComponent
import com.sollevia.mytf1vod.details.core.module.MediaDetailsFragmentComponent
import com.sollevia.mytf1vod.details.core.module.MediaDetailsModule
import com.sollevia.mytf1vod.details.core.views.BaseDetailActivity
import com.sollevia.mytf1vod.details.film.view.FilmDetailActivity
import com.sollevia.mytf1vod.details.film.view.MediaInfoFragment
import com.sollevia.mytf1vod.details.series.view.SeriesActivity
import com.sollevia.mytf1vod.details.series.view.SeriesEpisodesListFragment
import com.sollevia.mytf1vod.di.activity.ActivityComponent
import com.sollevia.mytf1vod.di.activity.ActivityModule
import com.sollevia.mytf1vod.di.activity.DaggerActivityComponent
import com.sollevia.mytf1vod.di.api.ApiComponent
import com.sollevia.mytf1vod.di.api.ApiModule
import com.sollevia.mytf1vod.di.api.DaggerApiComponent
import com.sollevia.mytf1vod.di.app.AppComponent
import com.sollevia.mytf1vod.di.app.AppModule
import com.sollevia.mytf1vod.di.app.DaggerAppComponent
import com.sollevia.mytf1vod.di.fragment.FragmentComponent
import com.sollevia.mytf1vod.di.fragment.FragmentModule
import com.sollevia.mytf1vod.di.service.DaggerServiceComponent
import com.sollevia.mytf1vod.di.service.ServiceComponent
import com.sollevia.mytf1vod.di.service.ServiceModule
import com.sollevia.mytf1vod.downloader.fragment.DownloaderFragment
import com.sollevia.mytf1vod.home.activity.HomeActivity
import com.sollevia.mytf1vod.login.fragment.LoginFragment
import com.sollevia.mytf1vod.onboarding.activity.OnBoardingActivity
import com.sollevia.mytf1vod.player.activity.PlayerActivity
import com.sollevia.mytf1vod.player.fragment.TracksFragment
import com.sollevia.mytf1vod.repository.user.model.Ownership
import com.sollevia.mytf1vod.resetpassword.fragment.ResetPasswordFragment
import com.sollevia.mytf1vod.settings.about.view.AboutSettingFragment
import com.sollevia.mytf1vod.settings.download.view.DownloadSettingFragment
import com.sollevia.mytf1vod.settings.general.view.GeneralSettingsFragment
import com.sollevia.mytf1vod.settings.help.view.HelpSettingsFragment
import com.sollevia.mytf1vod.settings.language.view.LanguageSettingFragment
import com.sollevia.mytf1vod.settings.main.SettingsActivity
import com.sollevia.mytf1vod.settings.quality.view.QualitySettingFragment
import com.sollevia.mytf1vod.splash.view.SplashActivity

object Injector {

    /**
     * Set only by inject(App) and read only there, as the dependency that appComponent is built
     * from; a second inject(App) call replaces it.
     */
    private lateinit var apiComponent: ApiComponent
    /**
     * Parent of every activity, media-details and service component built below; reading it before
     * inject(App) has run throws UninitializedPropertyAccessException.
     */
    private lateinit var appComponent: AppComponent

    fun inject(app: App) {
        // Built first because the app component's builder takes the API component as a dependency,
        // so this order cannot be swapped.
        apiComponent = DaggerApiComponent.builder()
                .apiModule(ApiModule(app))
                .build()

        appComponent = DaggerAppComponent.builder()
                .apiComponent(apiComponent)
                .appModule(AppModule(app))
                .build()

        // Injects the Application's own fields last, once both components exist.
        appComponent.inject(app)
    }

    /**
     * Each call builds a separate ActivityComponent from the activity and appComponent; two calls
     * for the same activity give two unrelated component instances.
     */
    fun inject(activity: SplashActivity): ActivityComponent {
        val activityComponent = DaggerActivityComponent.builder()
                .activityModule(ActivityModule(activity))
                .appComponent(appComponent)
                .build()

        // Fields are injected before the component is returned, so the activity's injected fields
        // are filled as soon as this returns.
        activityComponent.inject(activity)

        return activityComponent
    }

    /**
     * Same build-inject-return path as the SplashActivity overload, with the onboarding activity
     * as the ActivityModule source.
     */
    fun inject(activity: OnBoardingActivity): ActivityComponent {
        val activityComponent = DaggerActivityComponent.builder()
                .activityModule(ActivityModule(activity))
                .appComponent(appComponent)
                .build()

        activityComponent.inject(activity)

        return activityComponent
    }

    fun inject(activity: HomeActivity): ActivityComponent {
        val activityComponent = DaggerActivityComponent.builder()
                .activityModule(ActivityModule(activity))
                .appComponent(appComponent)
                .build()

        activityComponent.inject(activity)

        return activityComponent
    }

    /**
     * Same path again; the returned component is what the caller can keep for building fragment
     * subcomponents later.
     */
    fun inject(activity: PlayerActivity): ActivityComponent {
        val activityComponent = DaggerActivityComponent.builder()
                .activityModule(ActivityModule(activity))
                .appComponent(appComponent)
                .build()

        activityComponent.inject(activity)

        return activityComponent
    }

    /**
     * Builds a MediaDetailsComponent but declares ActivityComponent as the return type, which
     * compiles because the value is assignable to it; at runtime it is still a
     * MediaDetailsComponent, which the casts in the BaseDetailActivity methods below rely on.
     */
    fun inject(activity: FilmDetailActivity, ownership: Ownership): ActivityComponent {
        val mediaDetailsComponent = DaggerMediaDetailsComponent.builder()
                .activityModule(ActivityModule(activity))
                .mediaDetailsModule(MediaDetailsModule(activity, ownership))
                .appComponent(appComponent)
                .build()

        mediaDetailsComponent.inject(activity)

        return mediaDetailsComponent
    }

    /**
     * Same graph as the film overload, but returns the concrete MediaDetailsComponent type so
     * callers need no cast.
     */
    fun inject(activity: SeriesActivity, ownership: Ownership): MediaDetailsComponent {
        val mediaDetailsComponent = DaggerMediaDetailsComponent.builder()
                .activityModule(ActivityModule(activity))
                .mediaDetailsModule(MediaDetailsModule(activity, ownership))
                .appComponent(appComponent)
                .build()

        mediaDetailsComponent.inject(activity)

        return mediaDetailsComponent
    }

    fun inject(activity: SettingsActivity): ActivityComponent {
        val activityComponent = DaggerActivityComponent.builder()
                .activityModule(ActivityModule(activity))
                .appComponent(appComponent)
                .build()

        activityComponent.inject(activity)

        return activityComponent
    }

    /**
     * Builds a fragment subcomponent from the host activity's activityComponent, with a fresh
     * FragmentModule each time. It therefore depends on that property already holding a component
     * when the fragment is injected.
     */
    private fun obtainFragmentComponent(tF1Activity: TF1Activity, fragment: TF1Fragment): FragmentComponent {
        return tF1Activity.activityComponent.fragmentComponentBuilder()
                .fragmentModule(FragmentModule())
                .build()
    }

    /**
     * Every overload from here to the Chromecast one follows the same path: obtain a fresh
     * subcomponent from the host, inject the fragment, return the subcomponent.
     */
    fun inject(fragment: DownloaderFragment, tF1Activity: TF1Activity): FragmentComponent {
        val fragmentComponent = obtainFragmentComponent(tF1Activity, fragment)
        fragmentComponent.inject(fragment)
        return fragmentComponent
    }

    fun inject(fragment: LoginFragment, tF1Activity: TF1Activity): FragmentComponent {
        val fragmentComponent = obtainFragmentComponent(tF1Activity, fragment)
        fragmentComponent.inject(fragment)
        return fragmentComponent
    }

    fun inject(fragment: TracksFragment, tF1Activity: TF1Activity): FragmentComponent {
        val fragmentComponent = obtainFragmentComponent(tF1Activity, fragment)
        fragmentComponent.inject(fragment)
        return fragmentComponent
    }

    fun inject(fragment: ResetPasswordFragment, tF1Activity: TF1Activity): FragmentComponent {
        val fragmentComponent = obtainFragmentComponent(tF1Activity, fragment)
        fragmentComponent.inject(fragment)
        return fragmentComponent
    }

    fun inject(fragment: GeneralSettingsFragment, tF1Activity: TF1Activity): FragmentComponent {
        val fragmentComponent = obtainFragmentComponent(tF1Activity, fragment)
        fragmentComponent.inject(fragment)
        return fragmentComponent
    }

    fun inject(fragment: LanguageSettingFragment, tF1Activity: TF1Activity): FragmentComponent {
        val fragmentComponent = obtainFragmentComponent(tF1Activity, fragment)
        fragmentComponent.inject(fragment)
        return fragmentComponent
    }

    fun inject(fragment: QualitySettingFragment, tF1Activity: TF1Activity): FragmentComponent {
        val fragmentComponent = obtainFragmentComponent(tF1Activity, fragment)
        fragmentComponent.inject(fragment)
        return fragmentComponent
    }

    fun inject(fragment: DownloadSettingFragment, tF1Activity: TF1Activity): FragmentComponent {
        val fragmentComponent = obtainFragmentComponent(tF1Activity, fragment)
        fragmentComponent.inject(fragment)
        return fragmentComponent
    }

    fun inject(fragment: HelpSettingsFragment, tF1Activity: TF1Activity): FragmentComponent {
        val fragmentComponent = obtainFragmentComponent(tF1Activity, fragment)
        fragmentComponent.inject(fragment)
        return fragmentComponent
    }

    fun inject(fragment: AboutSettingFragment, tF1Activity: TF1Activity): FragmentComponent {
        val fragmentComponent = obtainFragmentComponent(tF1Activity, fragment)
        fragmentComponent.inject(fragment)
        return fragmentComponent
    }

    /**
     * The Chromecast remote fragment follows the same path; the host may be any TF1Activity.
     */
    fun inject(remoteFragment: ChromecastRemoteFragment, tF1Activity: TF1Activity): FragmentComponent {
        val fragmentComponent = obtainFragmentComponent(tF1Activity, remoteFragment)
        fragmentComponent.inject(remoteFragment)
        return fragmentComponent
    }

    /**
     * Builds a media-details fragment subcomponent without injecting anything, leaving injection
     * to the caller. The cast throws ClassCastException if the host's activityComponent is not a
     * MediaDetailsComponent, for example one built by a plain DaggerActivityComponent path.
     */
    fun inject(tF1Activity: BaseDetailActivity): MediaDetailsFragmentComponent =
            (tF1Activity.activityComponent as MediaDetailsComponent).mediaDetailsFragmentComponent()
                    .fragmentModule(FragmentModule()).build()

    /**
     * Same cast and build as the overload above, followed by injection of the fragment; the same
     * ClassCastException applies.
     */
    fun inject(fragment: MediaInfoFragment, tF1Activity: BaseDetailActivity): MediaDetailsFragmentComponent {
        val fragmentComponent = (tF1Activity.activityComponent as MediaDetailsComponent).mediaDetailsFragmentComponent()
                .fragmentModule(FragmentModule()).build()

        fragmentComponent.inject(fragment)

        return fragmentComponent
    }

    /**
     * Identical to the MediaInfoFragment path, for the episodes list.
     */
    fun inject(fragment: SeriesEpisodesListFragment, tF1Activity: BaseDetailActivity): MediaDetailsFragmentComponent {
        val fragmentComponent = (tF1Activity.activityComponent as MediaDetailsComponent).mediaDetailsFragmentComponent()
                .fragmentModule(FragmentModule()).build()

        fragmentComponent.inject(fragment)

        return fragmentComponent
    }

    /**
     * Receivers get a ServiceComponent built only from appComponent and a new ServiceModule, with
     * no activity involved. Each broadcast handled this way builds a new component.
     */
    fun inject(networkChangeBroadcastReceiver: NetworkChangeBroadcastReceiver): ServiceComponent {
        val serviceComponent = DaggerServiceComponent.builder()
                .serviceModule(ServiceModule())
                .appComponent(appComponent)
                .build()
        // Injects the receiver's fields before the component is returned.
        serviceComponent.inject(networkChangeBroadcastReceiver)

        return serviceComponent
    }

    /**
     * Same build-inject-return path as the network receiver.
     */
    fun inject(phoneUnlockedReceiver: PhoneUnlockedReceiver): ServiceComponent {
        val serviceComponent = DaggerServiceComponent.builder()
                .serviceModule(ServiceModule())
                .appComponent(appComponent)
                .build()
        serviceComponent.inject(phoneUnlockedReceiver)

        return serviceComponent
    }

    /**
     * Builds its own ActivityComponent from the given activity rather than using the host's
     * activityComponent, so it is a separate instance. The component is discarded after injection
     * and nothing is returned; only the view's injected fields keep what it produced.
     */
    fun inject(remoteHiddenPlayerView: RemoteHiddenPlayerView, activity: TF1Activity) {
        DaggerActivityComponent.builder()
                .activityModule(ActivityModule(activity))
                .appComponent(appComponent)
                .build()
                .inject(remoteHiddenPlayerView)
    }
}
