/*
 * Dagger subcomponent that injects fields into fragments such as login, download, player tracks,
 * remote control and settings screens. Because it is a subcomponent, it is not created on its own:
 * a parent component hands out its Builder. It then gets every binding of that parent as well as
 * those of FragmentModule. FragmentScope bindings live as long as one built FragmentComponent. A
 * fragment usually builds it and calls the matching inject overload before using its injected
 * fields.
 */
package com.sollevia.mytf1vod.di.fragment

import com.sollevia.mytf1vod.cast.remote.ChromecastRemoteFragment
import com.sollevia.mytf1vod.downloader.fragment.DownloaderFragment
import com.sollevia.mytf1vod.login.fragment.LoginFragment
import com.sollevia.mytf1vod.player.fragment.TracksFragment
import com.sollevia.mytf1vod.resetpassword.fragment.ResetPasswordFragment
import com.sollevia.mytf1vod.settings.about.view.AboutSettingFragment
import com.sollevia.mytf1vod.settings.download.view.DownloadSettingFragment
import com.sollevia.mytf1vod.settings.general.view.GeneralSettingsFragment
import com.sollevia.mytf1vod.settings.help.view.HelpSettingsFragment
import com.sollevia.mytf1vod.settings.language.view.LanguageSettingFragment
import com.sollevia.mytf1vod.settings.quality.view.QualitySettingFragment

import dagger.Subcomponent

@FragmentScope
@Subcomponent(modules = arrayOf(FragmentModule::class))
interface FragmentComponent {
    /**
     * Each fragment class needs its own overload, because Dagger generates member injection for
     * the declared parameter type and does not inject a subclass's extra fields.
     */
    fun inject(fragment: DownloaderFragment)
    fun inject(fragment: LoginFragment)
    fun inject(fragment: TracksFragment)
    fun inject(remoteFragment: ChromecastRemoteFragment)
    fun inject(fragment: ResetPasswordFragment)

    /**
     * The settings fragments get the same kind of member injection as the screens above.
     */
    fun inject(fragment: AboutSettingFragment)
    fun inject(fragment: DownloadSettingFragment)
    fun inject(fragment: GeneralSettingsFragment)
    fun inject(fragment: HelpSettingsFragment)
    fun inject(fragment: LanguageSettingFragment)
    fun inject(fragment: QualitySettingFragment)

    /**
     * Calling fragmentModule is optional: FragmentModule has a no-argument constructor, so Dagger
     * creates it when build is called without one.
     */
    @Subcomponent.Builder
    interface Builder {
        fun fragmentModule(fragmentModule: FragmentModule): Builder

        fun build(): FragmentComponent
    }
}
