/*
 * Opens a URL in a Custom Tab with a black toolbar, launched from the injected activity.
 */
package com.sollevia.mytf1vod.core.utils.chrometabs

import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.core.TF1Activity
import com.sollevia.mytf1vod.di.activity.ActivityScope
import javax.inject.Inject

@ActivityScope
class ChromeCustomTabsHelper @Inject constructor(val activity: TF1Activity) {

    /**
     * The url is parsed without checks. A new intent is built on each call.
     */
    fun openCustomTab(url: String) {
        val customTabsIntent = CustomTabsIntent.Builder().run {
            setToolbarColor(ContextCompat.getColor(activity, R.color.black))
            build()
        }
        customTabsIntent.launchUrl(activity, Uri.parse(url))
    }
}
