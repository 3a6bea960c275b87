/*
 * Callbacks through which the presenter hands the stored audio and subtitle choices to the screen
 * for display.
 */
package com.sollevia.mytf1vod.settings.language.view

import com.sollevia.mytf1vod.core.BaseView
import com.sollevia.mytf1vod.settings.language.model.Audio
import com.sollevia.mytf1vod.settings.language.model.Subtitles

interface LanguageSettingsView : BaseView {

    fun onAudioSetting(audio: Audio)
    fun onSubtitleSetting(subtitles: Subtitles)
}
