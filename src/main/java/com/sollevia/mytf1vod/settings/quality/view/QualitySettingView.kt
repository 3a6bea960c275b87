/*
 * Callback the quality presenter uses to hand the stored manifest type to its screen.
 */
package com.sollevia.mytf1vod.settings.quality.view

import com.sollevia.mytf1vod.core.BaseView
import com.sollevia.mytf1vod.repository.media.model.ManifestType

interface QualitySettingView : BaseView {

    fun onQualityLoaded(manifestType: ManifestType)
}
