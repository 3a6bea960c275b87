/*
 * A view contract for the help screen that adds nothing to BaseView.
 */
package com.sollevia.mytf1vod.settings.help.view

import com.sollevia.mytf1vod.core.BaseView

interface HelpSettingsView : BaseView
