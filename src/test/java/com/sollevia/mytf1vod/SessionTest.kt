/*
 * Checks what the app does in the background with the saved session: it refreshes the token,
 * restores the session on resume and on unlock, reacts to network loss, and logs out. Before each
 * test the backend starts and a session is saved for uid-alice. The checks poll the two session
 * timestamps in shared preferences. Tests that move time put a TestScheduler in place of RxJava's
 * computation scheduler, and cleanUp removes it. The logout test asks the sign-in SDK whether the
 * backend still accepts the user.
 */
package com.sollevia.mytf1vod

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import com.gigya.socialize.GSObject
import com.gigya.socialize.GSResponseListener
import com.gigya.socialize.android.GSAPI
import com.sollevia.mytf1vod.AppTestSupport.launch
import com.sollevia.mytf1vod.AppTestSupport.nextStarted
import com.sollevia.mytf1vod.AppTestSupport.prefs
import com.sollevia.mytf1vod.AppTestSupport.waitUntil
import com.sollevia.mytf1vod.onboarding.activity.OnBoardingActivity
import com.sollevia.mytf1vod.settings.main.SettingsActivity
import com.sollevia.mytf1vod.splash.view.SplashActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The signed-in session in the background: token refresh, restore on resume and unlock, logout, network loss. */
@RunWith(RobolectricTestRunner::class)
class SessionTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every poll reads the current stored value. It falls back to 0 when the key is
     * absent.
     */
    private val lastRefresh get() = prefs.getLong("session_token_last_refresh", 0)

    @Before
    fun aliceWasSignedIn() {
        AppTestSupport.startBackend()
        AppTestSupport.saveSession("uid-alice")
    }

    @After
    fun cleanUp() {
        // A TestScheduler left installed would freeze every computation timer in the tests that
        // follow.
        RxJavaPlugins.setComputationSchedulerHandler(null)
        AppTestSupport.closeScreens()
    }

    @Test
    fun theTokenIsRefreshedOnTheBackendRefreshRate() {
        val clock = TestScheduler()
        // The clock is installed before the splash is launched, so the timers the app creates from
        // then on run on it.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        nextStarted(launch(SplashActivity::class.java))
        // The splash has stored the backend's refresh rate of 3600 seconds.
        assertEquals(3600L, prefs.getLong("session_token_refresh_rate", 0))

        // Setting the last refresh to 1 means any new refresh stores a larger value.
        prefs.edit().putLong("session_token_last_refresh", 1).commit()
        // The test moves the clock 3580 seconds and expects a refresh by then, which is 20 seconds
        // before the 3600 s rate runs out.
        clock.advanceTimeBy(3600 - 20, TimeUnit.SECONDS)
        waitUntil(what = "a refreshed token") { lastRefresh > 1 }
    }

    @Test
    fun resumingRestoresTheSessionOnlyWhenTheTokenIsStale() {
        // In seconds, the same unit in which the test compares the stored timestamp.
        val now = System.currentTimeMillis() / 1000
        // 100 s ago against a 3600 s rate is still fresh, so opening the screen doesn't restore
        // the session and uid stays null.
        prefs.edit().putLong("session_token_refresh_rate", 3600).putLong("session_token_last_refresh", now - 100).commit()
        val screen = AppTestSupport.screen(OnBoardingActivity::class.java)
        assertNull(screen.get().sessionManager.uid)

        // 4000 s is more than the 3600 s rate, so the token is stale and the pause and resume must
        // trigger a restore.
        prefs.edit().putLong("session_token_last_refresh", now - 4000).commit()
        screen.pause().resume()
        waitUntil(what = "a restored session") { lastRefresh >= now }
    }

    @Test
    fun unlockingThePhoneRestoresTheSession() {
        // No screen is open; only the app-level receiver can react to this broadcast.
        app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        waitUntil(what = "a restored session") { lastRefresh > 0 }
    }

    @Test
    fun losingTheNetworkShowsTheNoConnectionNotice() {
        launch(OnBoardingActivity::class.java)
        AppTestSupport.goOffline()
        // The app goes offline before the broadcast, so the receiver sees the lost connection when
        // the broadcast arrives.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        AppTestSupport.waitForDialog(app.getString(R.string.no_connection))
    }

    @Test
    fun logoutFromSettingsEndsTheSessionAndShowsOnboarding() {
        nextStarted(launch(SplashActivity::class.java))
        // A profile is stored so that the logout can be shown to remove it.
        prefs.edit().putString("profile", "{\"firstName\":\"Alice\",\"lastName\":\"Martin\"}").commit()
        val settings = launch(SettingsActivity::class.java)
        try {
            settings.findViewById<View>(R.id.logoutBtn).performClick()
            assertEquals(OnBoardingActivity::class.java.name, nextStarted(settings).component?.className)
            assertFalse(settings.sessionManager.isLoggedIn())
            assertFalse(prefs.contains("session_token") || prefs.contains("profile"))
            // After logout the backend itself refuses the account lookup, not just local state.
            assertEquals(UNAUTHORIZED_USER, signInAnswer("accounts.getAccountInfo", "{\"UID\":\"uid-alice\"}"))
        } finally {
            // The sign-in stand-in lives as long as the test JVM: Alice signs in again for the tests after.
            signInAnswer("accounts.login", "{\"loginID\":\"alice@example.com\",\"password\":\"Password1\"}")
        }
    }

    /** The sign-in service's error code for a request, as the SDK answers it. */
    private fun signInAnswer(method: String, params: String): Int {
        // The listener sets this; waitUntil polls until it is non-null, so the final non-null
        // assertion holds.
        var code: Int? = null
        GSAPI.getInstance().sendRequest(method, GSObject(params), GSResponseListener { _, response, _ -> code = response.errorCode }, null)
        waitUntil { code != null }
        return code!!
    }

    private companion object {
        const val UNAUTHORIZED_USER = 403007
    }
}
