package com.sollevia.mytf1vod.core.utils.external

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.sollevia.mytf1vod.core.TF1Activity
import com.sollevia.mytf1vod.di.activity.ActivityScope
import timber.log.Timber
import javax.inject.Inject

/**
 * Hands a URL to another app (the browser or the store), started from the current activity.
 */
@ActivityScope
class ExternalIntent @Inject constructor(private val activity: TF1Activity) {

    /**
     * The update status may carry no store URL, so null or blank is ignored; a device with no app
     * for the URL is logged rather than crashing the update dialog.
     */
    fun openBrowser(url: String?) {
        if (url.isNullOrBlank()) {
            Timber.w("openBrowser: no url")
            return
        }
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            Timber.e(e, "openBrowser: nothing can open $url")
        }
    }
}
