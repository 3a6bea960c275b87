/*
 * Fetches a cast token from the user API once at start and then every two hours, saves the latest
 * value and pushes it to the one registered observer. Both subscriptions go into the shared
 * RxHelper, and stopRefreshingToken releases them through it. A second start without a stop adds a
 * second pair of subscriptions.
 */
package com.sollevia.mytf1vod.cast.service

import com.sollevia.mytf1vod.api.user.UserApiClient
import com.sollevia.mytf1vod.cast.model.CastTokenResponse
import com.sollevia.mytf1vod.core.rx.ioMain
import com.sollevia.mytf1vod.core.rx.store
import com.sollevia.mytf1vod.core.utils.rx.RxHelper
import com.sollevia.mytf1vod.di.app.AppScope
import io.reactivex.Observable
import org.joda.time.Duration
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@AppScope
class ChromecastTokenRefreshService @Inject constructor(val userApiClient: UserApiClient, val rxHelper: RxHelper) {

    var castTokenObserver: CastTokenObserver? = null
    private var token: String? = null


    fun startRefreshingToken() {
        userApiClient.refreshCastToken()
                .ioMain()
                .subscribe (
                { this.handleCastTokenResponse(it) },
                { Timber.e(it) })
                .store(rxHelper)

        val refreshInterval = Duration.standardHours(2)
        // interval first fires only after the full two hours, which is why the immediate request
        // above is needed. Each tick's error is logged and swallowed, so one failed fetch does not
        // end the periodic stream.
        Observable.interval(refreshInterval.millis, TimeUnit.MILLISECONDS)
                .flatMap {
                    userApiClient.refreshCastToken()
                            .doOnError { Timber.e(it) }
                            .onErrorResumeNext(Observable.empty<CastTokenResponse>())
                }
                .repeat()
                .ioMain()
                .subscribe (
                        { handleCastTokenResponse(it) },
                        { Timber.e(it) })
                .store(rxHelper)
    }

    fun stopRefreshingToken() {
        rxHelper.clearDisposables()
    }

    /**
     * The token is stored even when no observer is set, but then nobody is notified.
     */
    private fun handleCastTokenResponse(response: CastTokenResponse) {
        this.token = response.token
        castTokenObserver?.tokenUpdated(response.token)
    }
}
