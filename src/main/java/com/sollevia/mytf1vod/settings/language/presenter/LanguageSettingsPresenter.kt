/*
 * Bridges the language settings screen and stored preferences: displayCurrentOptions reads the
 * saved audio and subtitle choices and pushes them to the attached view, while the save methods
 * turn a tapped view id into a model value and store it.
 */
package com.sollevia.mytf1vod.settings.language.presenter

import com.sollevia.mytf1vod.core.BaseViewPresenter
import com.sollevia.mytf1vod.core.utils.rx.RxHelper
import com.sollevia.mytf1vod.di.fragment.FragmentScope
import com.sollevia.mytf1vod.preferences.services.PreferencesService
import com.sollevia.mytf1vod.settings.language.model.Audio
import com.sollevia.mytf1vod.settings.language.model.Subtitles
import com.sollevia.mytf1vod.settings.language.view.LanguageSettingsView

import javax.inject.Inject

@FragmentScope
class LanguageSettingsPresenter @Inject constructor(
    rxHelper: RxHelper,
    private val prefs: PreferencesService
) :
    BaseViewPresenter<LanguageSettingsView>(rxHelper) {

    /**
     * Both calls are skipped when no view is attached.
     */
    fun displayCurrentOptions() {
        view?.onAudioSetting(prefs.audio())
        view?.onSubtitleSetting(prefs.subtitles())
    }

    fun saveSubtitlesSetting(viewId: Int) {
        prefs.subtitles(Subtitles.forId(viewId))
    }

    fun saveAudioSetting(viewId: Int) {
        prefs.audio(Audio.forId(viewId))
    }
}
