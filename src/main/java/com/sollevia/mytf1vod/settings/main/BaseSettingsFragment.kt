/*
 * Gives settings fragments typed access to their host activity, or null when hosted elsewhere.
 */
package com.sollevia.mytf1vod.settings.main

import com.sollevia.mytf1vod.core.TF1Fragment

abstract class BaseSettingsFragment : TF1Fragment() {

    val settingsActivity: SettingsActivity?
        get() = activity as? SettingsActivity
}
