/*
 * Fragment-scoped presenter for the quality screen that reads and writes the stored manifest type.
 * It pushes the current value to the attached view and saves a value chosen by checkbox id.
 */
package com.sollevia.mytf1vod.settings.quality.presenter

import com.sollevia.mytf1vod.core.BaseViewPresenter
import com.sollevia.mytf1vod.core.utils.rx.RxHelper
import com.sollevia.mytf1vod.di.fragment.FragmentScope
import com.sollevia.mytf1vod.preferences.services.PreferencesService
import com.sollevia.mytf1vod.repository.media.model.ManifestType
import com.sollevia.mytf1vod.settings.quality.view.QualitySettingView

import javax.inject.Inject

@FragmentScope
class QualitySettingPresenter @Inject constructor(
    rxHelper: RxHelper,
    private val prefs: PreferencesService
) : BaseViewPresenter<QualitySettingView>(rxHelper) {

    /**
     * Nothing happens when no view is attached, because view is read with a safe call.
     */
    fun displayCurrentOptions() {
        view?.onQualityLoaded(prefs.manifestType())
    }

    /**
     * The clicked checkbox id is mapped to a manifest type before it is stored.
     */
    fun saveQualityOption(viewId: Int) {
        prefs.editManifestType(ManifestType.forId(viewId))
    }
}
