/*
 * Keeps the login state in two places: uid, which is mirrored into preferences as the session
 * token, and the token held by AuthorizationInterceptor. isLoggedIn requires both. Login, reset
 * and terms requests are delegated to use-case objects, some of which receive this manager.
 * generateToken stores the token's refresh rate and time, then installs the token and starts the
 * refresh scheduler. restoreSession reloads uid from preferences, and logout clears uid, the
 * token, the scheduler and the stored profile.
 */
package com.sollevia.mytf1vod.repository.session

import com.sollevia.mytf1vod.analytics.AnalyticsWrapper
import com.sollevia.mytf1vod.api.interceptor.AuthorizationInterceptor
import com.sollevia.mytf1vod.api.tf1gigya.TF1GigyaApiClient
import com.sollevia.mytf1vod.api.tf1gigya.model.ApiTokenResponse
import com.sollevia.mytf1vod.core.TF1Activity
import com.sollevia.mytf1vod.di.app.AppScope
import com.sollevia.mytf1vod.gigya.GigyaWrapper
import com.sollevia.mytf1vod.gigya.model.GigyaResponseWrapper
import com.sollevia.mytf1vod.preferences.services.PreferencesService
import com.sollevia.mytf1vod.repository.session.services.RefreshTokenScheduler
import com.sollevia.mytf1vod.repository.session.usecases.LoginByCredentialsUseCase
import com.sollevia.mytf1vod.repository.session.usecases.LoginByFacebookUseCase
import com.sollevia.mytf1vod.repository.session.usecases.LoginByGooglePlusUseCase
import com.sollevia.mytf1vod.repository.session.usecases.LogoutUseCase
import com.sollevia.mytf1vod.repository.session.usecases.RefreshTokenUseCase
import com.sollevia.mytf1vod.repository.session.usecases.ResetPasswordUseCase
import com.sollevia.mytf1vod.repository.session.usecases.TermsAndPolicyUseCase

import io.reactivex.Observable

import java.util.Calendar

import javax.inject.Inject

import timber.log.Timber

@AppScope
class SessionManager @Inject constructor(
        private val tF1GigyaApiClient: TF1GigyaApiClient,
        private val authInterceptor: AuthorizationInterceptor,
        private val gigyaWrapper: GigyaWrapper,
        private val refreshScheduler: RefreshTokenScheduler,
        private val preferencesService: PreferencesService,
        private val analyticsWrapper: AnalyticsWrapper
) {
    /**
     * The setter only persists non-null values, so assigning null leaves the stored session token
     * in place; logout clears it separately.
     */
    var uid: String? = null
        set(value) {
            value?.let { preferencesService.editSessionToken(it) }
            field = value
        }

    fun updateSession(uid: String?) {
        this.uid = uid
    }

    fun logout() {
        // Reads uid before it is nulled below. The remote logout runs unawaited and its errors are
        // only logged, so local state is cleared whether or not it succeeds.
        uid?.run {
            LogoutUseCase(gigyaWrapper, this).execute().subscribe({}, Timber::e)
        }

        uid = null
        refreshScheduler.stopRefreshing()
        authInterceptor.token = null
        preferencesService.editSessionToken(null)
        preferencesService.clearProfile()
    }

    fun isLoggedIn(): Boolean {
        // A uid alone is not enough; a missing or empty interceptor token also counts as logged
        // out.
        return !uid.isNullOrEmpty() && !authInterceptor.token.isNullOrEmpty()
    }

    fun sessionMightBeRestored(): Boolean {
        // Only checks that a stored token exists, not whether it is still valid.
        return !preferencesService.sessionToken().isNullOrEmpty()
    }

    fun loginByEmail(email: String, password: String, withRememberMe: Boolean): Observable<GigyaResponseWrapper> {
        return LoginByCredentialsUseCase(gigyaWrapper, this, email, password, withRememberMe, preferencesService, analyticsWrapper).execute()
    }

    fun loginByGooglePlus(tF1Activity: TF1Activity, withRememberMe: Boolean): Observable<GigyaResponseWrapper> {
        return LoginByGooglePlusUseCase(gigyaWrapper, this, tF1Activity, withRememberMe, preferencesService, analyticsWrapper).execute()
    }

    fun loginByFacebook(tF1Activity: TF1Activity, withRememberMe: Boolean): Observable<GigyaResponseWrapper> {
        return LoginByFacebookUseCase(gigyaWrapper, this, tF1Activity, withRememberMe, preferencesService, analyticsWrapper)
                .execute()
                .flatMap {
                    // Only a successful Facebook login is followed by RefreshTokenUseCase with the
                    // returned uid; a failed response is re-emitted unchanged.
                    if (it.isSuccess) {
                        RefreshTokenUseCase(gigyaWrapper, this, it.gigyaResponse.uid, analyticsWrapper).execute()
                    } else {
                        Observable.just(it)
                    }
                }
    }

    fun generateToken(uid: String, uidSignature: String, signatureTimestamp: String): Observable<ApiTokenResponse> {
        return tF1GigyaApiClient.generateToken(uid, uidSignature, signatureTimestamp)
                .map {
                    Timber.i("got token")
                    // These two stored values, the rate and the current time in seconds, are what
                    // restoreSessionIfNeeded compares.
                    preferencesService.editSessionTokenRefreshRate(it.refreshRate.toLong())
                    preferencesService.editSessionTokenLastRefresh(Calendar.getInstance().timeInMillis / 1000)
                    // Runs inside map, so the token is installed only when a response is emitted
                    // to a subscriber.
                    onToken(it.token, it.refreshRate, uid)
                    it
                }
    }

    fun resetPassword(email: String): Observable<GigyaResponseWrapper> {
        return ResetPasswordUseCase(gigyaWrapper, email).execute()
    }

    fun restoreSession(): Observable<GigyaResponseWrapper> {
        // Going through the setter writes the same value back to preferences. If nothing is
        // stored, uid becomes null and the error below is returned.
        uid = preferencesService.sessionToken()
        uid?.let {
            return RefreshTokenUseCase(gigyaWrapper, this, it, analyticsWrapper).execute()
        }

        return Observable.error(IllegalStateException("Session cannot be restored because token is empty"))
    }

    fun restoreSessionIfNeeded() {
        val now = Calendar.getInstance()
        // The condition means that more than the refresh rate plus 20 seconds have passed. With
        // the last refresh at 1000 and a rate of 300, now=1321 gives 301 > 300 and restores, while
        // now=1320 gives 300 and does not.
        if (now.timeInMillis / 1000 - 20 - preferencesService.sessionTokenLastRefreshInSeconds() > preferencesService.sessionTokenRefreshRateInSeconds()) {
            // singleOrError signals an error unless exactly one item is emitted; the outcome is
            // only logged.
            restoreSession().singleOrError().subscribe({ gigyaResponseWrapper -> Timber.i(gigyaResponseWrapper.toString()) }, Timber::e)
        }
    }

    fun termsAndPolicyUpdate(regToken: String,
                             privacyAccepted: Boolean? = null,
                             termsAccepted: Boolean? = null): Observable<GigyaResponseWrapper> {
        return TermsAndPolicyUseCase(gigyaWrapper, regToken, privacyAccepted, termsAccepted).execute()
    }

    private fun onToken(token: String, refreshRate: Int, uid: String) {
        Timber.i("replacing old token with new one")
        // The interceptor gets the new token before the scheduler is started for this uid.
        authInterceptor.token = token
        refreshScheduler.startRefreshingToken(refreshRate, this, gigyaWrapper, uid)
    }
}
