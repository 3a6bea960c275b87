/*
 * Broadcast receiver that injects its session manager on each broadcast it receives, asks it to
 * restore the session, and logs the single emitted result or the error.
 */
package com.sollevia.mytf1vod.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.sollevia.mytf1vod.di.Injector
import com.sollevia.mytf1vod.repository.session.SessionManager

import javax.inject.Inject

import timber.log.Timber

class PhoneUnlockedReceiver : BroadcastReceiver() {

    @Inject
    lateinit var sessionManager: SessionManager

    override fun onReceive(context: Context?, intent: Intent?) {
        // Injection has to run first, because the lateinit sessionManager is unset until then.
        Injector.inject(this)

        Timber.i("Screen unlocked")
        // The singleOrError call sends an empty stream, or one with more than one item, to the
        // error branch.
        sessionManager.restoreSession()
                .singleOrError()
                .subscribe({
                    Timber.i( it.toString())
                }, {
                    Timber.e(it)
                })
    }

}
