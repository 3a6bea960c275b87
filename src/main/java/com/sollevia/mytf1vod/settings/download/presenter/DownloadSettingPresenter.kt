/*
 * Links the download-settings screen to stored preferences. It reads the saved connectivity
 * restriction and passes it to the view, and it writes back whatever restriction the view reports.
 */
package com.sollevia.mytf1vod.settings.download.presenter

import com.sollevia.mytf1vod.core.BaseViewPresenter
import com.sollevia.mytf1vod.core.utils.rx.RxHelper
import com.sollevia.mytf1vod.di.fragment.FragmentScope
import com.sollevia.mytf1vod.preferences.services.PreferencesService
import com.sollevia.mytf1vod.settings.download.model.ConnectivityRestrictions
import com.sollevia.mytf1vod.settings.download.view.DownloadSettingView
import javax.inject.Inject

@FragmentScope
class DownloadSettingPresenter @Inject constructor(rxHelper: RxHelper,
                               private val prefs: PreferencesService) : BaseViewPresenter<DownloadSettingView>(rxHelper) {

    /**
     * Nothing is shown if no view is attached, because the call is made through a null-safe view
     * reference.
     */
    fun displayCurrentOptions() {
        view?.onConnectivityRestrictions(prefs.connectivityRestrictions())
    }

    /**
     * Stores the value exactly as given; the fragment decides which restriction its checkboxes
     * stand for.
     */
    fun saveConnectivityRestrictions(connectivityRestriction: ConnectivityRestrictions) {
        prefs.connectivityRestrictions(connectivityRestriction)
    }
}
