/*
 * Dagger module built from a SettingsActivity; it declares no provider methods.
 */
package com.sollevia.mytf1vod.settings.module

import com.sollevia.mytf1vod.settings.main.SettingsActivity

import dagger.Module

@Module
class SettingsModule(
    @Suppress("UNUSED_PARAMETER") activity: SettingsActivity
)
