/*
 * Dagger module bound to one App instance that supplies the Context, the named database settings
 * and the default SharedPreferences. None of its providers is scoped, so each one runs on every
 * request.
 */
package com.sollevia.mytf1vod.di.app

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.core.App

import dagger.Module
import dagger.Provides

import javax.inject.Named

@Module
public open class AppModule(private val app: App) {

    companion object {
        /**
         * Qualifier keys for the two Named bindings below; injection sites must use the same
         * constants.
         */
        const val DB_NAME = "dbName"
        const val DB_VERSION = "dbVersion"
    }

    @Provides
    fun app() : App {
        return app
    }

    @Provides
    fun context() : Context {
        // The App is returned as the Context, so anything that asks for Context gets the
        // application object.
        return app
    }

    @Provides
    @Named(DB_NAME)
    fun dbName() : String {
        // The database name follows the app_name string resource, so changing that resource
        // changes the name this binding supplies.
        return app.getString(R.string.app_name)
    }

    @Provides
    @Named(DB_VERSION)
    fun dbVersion() : Int {
        return 4
    }

    @Provides
    fun preferences(context: Context): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }
}
