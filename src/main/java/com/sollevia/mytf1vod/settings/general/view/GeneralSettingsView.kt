/*
 * Declares the callbacks a presenter uses to push current settings to the screen: quality as a
 * manifest type, audio with subtitles, connectivity restrictions, and an already formatted profile
 * name.
 */
package com.sollevia.mytf1vod.settings.general.view

import com.sollevia.mytf1vod.core.BaseView
import com.sollevia.mytf1vod.repository.media.model.ManifestType
import com.sollevia.mytf1vod.settings.download.model.ConnectivityRestrictions
import com.sollevia.mytf1vod.settings.language.model.Audio
import com.sollevia.mytf1vod.settings.language.model.Subtitles

interface GeneralSettingsView : BaseView {
    fun showQuality(manifestType: ManifestType)
    fun showLanguage(audio: Audio, subtitles: Subtitles)
    fun showConnectivityResctrictions(connectivityRestrictions: ConnectivityRestrictions)
    fun showProfile(name: String)
}
