/*
 * Open application class adding nothing beyond MultiDexApplication, so subclasses inherit its
 * multidex setup.
 */
package com.sollevia.mytf1vod

import androidx.multidex.MultiDexApplication

open class BaseApp : MultiDexApplication()
