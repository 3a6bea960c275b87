/*
 * Defines the navigation and closing actions of the settings host; SettingsPresenter calls
 * closeSelfAndShowOnboarding through it.
 */
package com.sollevia.mytf1vod.settings.main

import com.sollevia.mytf1vod.core.BaseView

interface GlobalSettingsView : BaseView {
    fun showGeneralSettings()
    fun showLanguageSettings()
    fun showVideoQualitySettings()
    fun showDownloadSettings()
    fun showHelp()
    fun showAbout()
    fun dismiss()
    fun closeSelfAndShowOnboarding()
}
