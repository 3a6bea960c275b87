/*
 * Sets up dependencies and global behavior when the process starts. It stores itself for static
 * access and injects its services. It then initializes the Gigya wrapper, registers connectivity
 * and unlock receivers, and purges expired downloads. Finally it installs a global RxJava error
 * handler and configures analytics.
 */
package com.sollevia.mytf1vod.core

import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.sollevia.mytf1vod.BaseApp
import com.sollevia.mytf1vod.analytics.AnalyticsWrapper
import com.sollevia.mytf1vod.core.network.NetworkChangeBroadcastReceiver
import com.sollevia.mytf1vod.di.Injector
import com.sollevia.mytf1vod.gigya.GigyaWrapper
import com.sollevia.mytf1vod.repository.download.DownloadExpirationService
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import javax.inject.Inject
import timber.log.Timber

class App : BaseApp() {

    @Inject lateinit var gigyaWrapper: GigyaWrapper
    @Inject lateinit var downloadExpirationService: DownloadExpirationService
    @Inject lateinit var analyticsWrapper: AnalyticsWrapper

    override fun onCreate() {
        super.onCreate()
        Timber.i("APP START")
        app = this

        // Must run before any of the lateinit fields above are read, or they throw
        // UninitializedPropertyAccessException.
        Injector.inject(this)
        gigyaWrapper.init()

        val networkIntentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(NetworkChangeBroadcastReceiver(), networkIntentFilter)

        val filter = IntentFilter(Intent.ACTION_USER_PRESENT)
        registerReceiver(PhoneUnlockedReceiver(), filter)

        downloadExpirationService.removeExpiredDownloads()
                .subscribe({ Timber.i("removed $it items") }, { Timber.e(it, "Failed to remove items") })

        // Undeliverable errors, which arrive after a stream can no longer receive them, are only
        // logged. Any other error goes to the current thread's uncaught-exception handler and is
        // then rethrown.
        RxJavaPlugins.setErrorHandler { e ->
            when (e) {
                is UndeliverableException -> Timber.e(e)
                else -> Thread.currentThread().also { it.uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e) }
                        .also { throw e }
            }
        }

        analyticsWrapper.setContext(this)
        analyticsWrapper.setDpidAndDpuuid(this)
    }

    companion object {
        private lateinit var app: App

        /**
         * Throws UninitializedPropertyAccessException if called before onCreate has assigned app.
         */
        fun obtain() = app
    }
}
