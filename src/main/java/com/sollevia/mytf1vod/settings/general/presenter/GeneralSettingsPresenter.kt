/*
 * Reads the stored video quality, connectivity restrictions, audio and subtitle choice and profile
 * from PreferencesService and pushes each one to the attached GeneralSettingsView. It also handles
 * logout for the parent SettingsPresenter. Every push goes through view?, so calls made while no
 * view is attached do nothing.
 */
package com.sollevia.mytf1vod.settings.general.presenter

import com.sollevia.mytf1vod.core.BaseViewPresenter
import com.sollevia.mytf1vod.core.utils.rx.RxHelper
import com.sollevia.mytf1vod.di.fragment.FragmentScope
import com.sollevia.mytf1vod.preferences.services.PreferencesService
import com.sollevia.mytf1vod.repository.session.SessionManager
import com.sollevia.mytf1vod.settings.general.view.GeneralSettingsView
import com.sollevia.mytf1vod.settings.main.SettingsPresenter
import javax.inject.Inject

@FragmentScope
class GeneralSettingsPresenter @Inject constructor(rxHelper: RxHelper,
                                                   private val prefs: PreferencesService,
                                                   private val sessionManager: SessionManager,
                                                   private val parentPresenter: SettingsPresenter) : BaseViewPresenter<GeneralSettingsView>(rxHelper) {

    /**
     * Each call re-reads the preferences, so calling it again after a sub-screen saves new values
     * refreshes all four rows.
     */
    fun displayCurrentOptions() {
        showCurrentViewQuality()
        showCurrentConnectivityRestrictions()
        showCurrentLanguage()
        showCurrentUser()
    }

    private fun showCurrentLanguage() = view?.showLanguage(prefs.audio(), prefs.subtitles())

    private fun showCurrentConnectivityRestrictions() = view?.showConnectivityResctrictions(prefs.connectivityRestrictions())

    private fun showCurrentViewQuality() = view?.showQuality(prefs.manifestType())

    private fun showCurrentUser() {
        // When no profile is stored, nothing is shown. Otherwise the first and last name are
        // joined with one space, so "Ana" and "Ruiz" give "Ana Ruiz".
        prefs.readProfile()?.run {
            view?.showProfile("${firstName} ${lastName}")
        }
    }

    fun onLogoutClicked() {
        // The session manager is told to log out before the parent presenter handles the click.
        sessionManager.logout()
        parentPresenter.onLogoutClicked()
    }

}
