/*
 * Marker view contract for the about settings screen, adding nothing to BaseView.
 */
package com.sollevia.mytf1vod.settings.about.view

import com.sollevia.mytf1vod.core.BaseView

interface AboutSettingView : BaseView
