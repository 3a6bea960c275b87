/*
 * Supplies app-wide values: a root directory inside the app's private files dir, named after the
 * app's name string, and a fixed local server port.
 */
package com.sollevia.mytf1vod.core.vo

import android.content.Context

import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.di.app.AppScope

import javax.inject.Inject

@AppScope
class VOConfigurationProvider @Inject constructor(private val context: Context) {
    val rootPath: String
        get() = context.filesDir.toString() + "/" + context.getString(R.string.app_name) + "/"

    val localServerPort: Int
        get() = 8889
}
