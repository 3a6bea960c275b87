package com.sollevia.mytf1vod.repository.session.services

import com.sollevia.mytf1vod.analytics.AnalyticsWrapper
import com.sollevia.mytf1vod.core.rx.ioMain
import com.sollevia.mytf1vod.core.utils.rx.RxHelper
import com.sollevia.mytf1vod.di.app.AppScope
import com.sollevia.mytf1vod.gigya.GigyaWrapper
import com.sollevia.mytf1vod.gigya.model.GigyaResponseWrapper
import com.sollevia.mytf1vod.repository.session.SessionManager
import com.sollevia.mytf1vod.repository.session.usecases.RefreshTokenUseCase
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

@AppScope
class RefreshTokenScheduler @Inject
constructor(private val rxHelper: RxHelper,
            private val analyticsWrapper: AnalyticsWrapper) {

    // Refreshes 20 seconds ahead of the given interval so the token is renewed before it expires.
    fun startRefreshingToken(intervalSec: Int, sessionManager: SessionManager, gigyaWrapper: GigyaWrapper, uid: String) {
        // Clears previously stored subscriptions before storing the new one, so a repeated call
        // does not stack a second refresh loop.
        stopRefreshing()
        // The first tick comes after one full period, not immediately. For example, intervalSec
        // 300 refreshes at 280 s, 560 s, and so on.
        val disposable = Observable.interval(intervalSec - 20L, TimeUnit.SECONDS)
                .flatMap { aLong ->
                    RefreshTokenUseCase(gigyaWrapper, sessionManager, uid, analyticsWrapper).execute()
                            .doOnError { Timber.e(it) }
                            .onErrorResumeNext(Observable.empty<GigyaResponseWrapper>())
                }
                .ioMain()
                .subscribe({ }, { Timber.e(it) })

        // Kept in rxHelper so stopRefreshing can dispose it. A failed refresh is only logged, and
        // the schedule goes on.
        rxHelper.storeDisposable(disposable)
    }

    fun stopRefreshing() {
        rxHelper.clearDisposables()
    }
}
