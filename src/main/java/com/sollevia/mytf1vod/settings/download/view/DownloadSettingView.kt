/*
 * Lets the presenter hand the stored connectivity restriction to the screen that shows it.
 */
package com.sollevia.mytf1vod.settings.download.view

import com.sollevia.mytf1vod.core.BaseView
import com.sollevia.mytf1vod.settings.download.model.ConnectivityRestrictions

interface DownloadSettingView : BaseView {

    fun onConnectivityRestrictions(connectivityRestrictions: ConnectivityRestrictions)
}
