/*
 * Drives the onboarding screen under Robolectric against the test backend, then checks what the
 * app does next: the activity it starts, a dialog, a toast or a stored preference. The activity is
 * launched anew before every test and kept in onboarding. Every helper reads its views from that
 * one activity. Every test that logs in or resets a password first calls openLoginForm, because
 * logIn and the reset helpers look their fields up on the activity. The sheets' slide animations
 * and layout passes move only when the main looper or the Choreographer is advanced, so some tests
 * advance them by hand.
 */
package com.sollevia.mytf1vod

import android.Manifest.permission.GET_ACCOUNTS
import android.app.AlertDialog.BUTTON_NEGATIVE
import android.app.AlertDialog.BUTTON_POSITIVE
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.gigya.socialize.GSObject
import com.gigya.socialize.android.GSAPI
import com.sollevia.mytf1vod.AppTestSupport.frame
import com.sollevia.mytf1vod.AppTestSupport.launch
import com.sollevia.mytf1vod.AppTestSupport.nextStarted
import com.sollevia.mytf1vod.AppTestSupport.prefs
import com.sollevia.mytf1vod.AppTestSupport.waitForDialog
import com.sollevia.mytf1vod.AppTestSupport.waitUntil
import com.sollevia.mytf1vod.home.activity.HomeActivity
import com.sollevia.mytf1vod.login.fragment.LoginFragment
import com.sollevia.mytf1vod.onboarding.activity.OnBoardingActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast

/** Onboarding: cookie notice, login form, e-mail / Facebook / Google login, consent gate, password reset. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    /**
     * The application, used to resolve the string resources that dialogs, toasts and field errors
     * are compared with.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Assigned in openOnboarding before each test; all helpers below read their views from it.
     */
    private lateinit var onboarding: OnBoardingActivity

    /**
     * Runs after every test, so the screens one test opened are closed before the next begins.
     */
    @After
    fun closeScreens() = AppTestSupport.closeScreens()

    @Before
    fun openOnboarding() {
        // The backend is started before the activity is created, so it is up for whatever the
        // screen asks at launch.
        AppTestSupport.startBackend()
        onboarding = launch(OnBoardingActivity::class.java)
    }

    private fun openLoginForm() = onboarding.findViewById<View>(R.id.toLogin).performClick()

    /**
     * Returns null when no fragment with that tag is attached, which the close test relies on.
     */
    private fun fragment(tag: String) = onboarding.supportFragmentManager.findFragmentByTag(tag)

    /** Lets the slide animations of the form sheets run to their end. */
    private fun animate() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /**
     * Fills both fields and submits; the answer comes back asynchronously, so callers then wait
     * for a dialog or a started activity.
     */
    private fun logIn(email: String, password: String) {
        onboarding.findViewById<EditText>(R.id.email).setText(email)
        onboarding.findViewById<EditText>(R.id.password).setText(password)
        onboarding.findViewById<View>(R.id.login).performClick()
    }

    /**
     * nextStarted reads the activity that onboarding started last and checks by class name that it
     * is home.
     */
    private fun assertHomeOpens() = assertEquals(HomeActivity::class.java.name, nextStarted(onboarding).component?.className)

    @Test
    fun theCookieNoticeStaysHiddenOnceClosed() {
        // The notice shows on a first launch; after it is closed, a second launch of the activity
        // still hides it, so the choice outlives the screen.
        assertEquals(View.VISIBLE, onboarding.findViewById<View>(R.id.cookieNoticeContainer).visibility)
        onboarding.findViewById<View>(R.id.cookieNoticeClose).performClick()
        assertEquals(View.GONE, onboarding.findViewById<View>(R.id.cookieNoticeContainer).visibility)
        assertEquals(View.GONE, launch(OnBoardingActivity::class.java).findViewById<View>(R.id.cookieNoticeContainer).visibility)
    }

    @Test
    fun theLoginFormOpensOverOnboardingHidingTheCookieNoticeAndCloses() {
        openLoginForm()
        assertEquals(View.GONE, onboarding.findViewById<View>(R.id.cookieNoticeContainer).visibility)
        assertTrue(fragment(LoginFragment.TAG)!!.isVisible)
        onboarding.findViewById<View>(R.id.close).performClick()
        // The sheet slides out before its fragment is removed; idling the looper lets that finish,
        // so the lookup below sees it gone.
        animate()
        assertNull(fragment(LoginFragment.TAG))
    }

    @Test
    fun anEmailLoginLeadsHomeWithTheOwnedTitles() {
        openLoginForm()
        // Remember-me is ticked before submitting, so the login goes through with that option on.
        onboarding.findViewById<View>(R.id.rememberMe).performClick()
        logIn("alice@example.com", "Password1")
        // Home is launched from the intent onboarding started, then polled until the owned titles
        // from the backend appear.
        val home = launch<HomeActivity>(nextStarted(onboarding))
        waitUntil(what = "the owned titles") {
            AppTestSupport.textsOf(home).containsAll(listOf("Le Dernier Phare", "Courir la Nuit"))
        }
        // The profile stored after login carries the account's name.
        assertTrue(prefs.getString("profile", "")!!.contains("Alice"))
    }

    @Test
    fun aWrongPasswordAnEmptyOrAMalformedEmailIsRefused() {
        openLoginForm()
        val refused = app.getString(R.string.login_email_password_invalid)
        // Three refused inputs: a wrong password, an empty e-mail and an e-mail with nothing after
        // the at sign. Each must raise the same dialog, whose OK button dismisses it before the
        // next try.
        for ((email, password) in listOf("alice@example.com" to "wrong", "" to "Password1", "alice@" to "Password1")) {
            logIn(email, password)
            waitForDialog(refused).getButton(BUTTON_POSITIVE).performClick()
        }
    }

    @Test
    fun facebookLoginLeadsHome() {
        openLoginForm()
        onboarding.findViewById<View>(R.id.facebook).performClick()
        assertHomeOpens()
        // The session token saved is the uid that the sign-in service returns for the Facebook
        // account.
        assertEquals("uid-fb-carla", prefs.getString("session_token", null))
    }

    @Test
    fun googleLoginNeedsTheAccountsPermission() {
        openLoginForm()
        onboarding.findViewById<View>(R.id.google).performClick()
        // The first click asks for GET_ACCOUNTS instead of logging in.
        assertTrue(shadowOf(onboarding).lastRequestedPermission.requestedPermissions.contains(GET_ACCOUNTS))
        // Reading nextStartedActivity takes the permission screen off the started queue, so the
        // later nextStarted call sees the activity started after the grant.
        shadowOf(onboarding).nextStartedActivity // the system's permission screen
        // The denial is handed straight to the activity, as the system would after the permission
        // screen.
        onboarding.onRequestPermissionsResult(42, arrayOf(GET_ACCOUNTS), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("To login via Google Plus you need to grant access to read accounts", ShadowToast.getTextOfLatestToast())

        // Granted at the application level, so the second click goes on to log in without asking
        // again.
        shadowOf(app).grantPermissions(GET_ACCOUNTS)
        onboarding.findViewById<View>(R.id.google).performClick()
        assertHomeOpens()
        assertEquals("uid-g-david", prefs.getString("session_token", null))
    }

    @Test
    fun pendingTermsAndPrivacyMustBeAcceptedToGoOn() {
        openLoginForm()
        // The try makes the finally block run even when an assertion fails.
        try {
            logIn("bruno@example.com", "Password1")
            // Declining the terms opens a view intent instead of going home.
            waitForDialog(app.getString(R.string.terms_and_conditions)).getButton(BUTTON_NEGATIVE).performClick()
            assertEquals(Intent.ACTION_VIEW, nextStarted(onboarding).action)

            logIn("bruno@example.com", "Password1")
            // Accepting needs both dialogs in turn: terms first, then privacy.
            waitForDialog(app.getString(R.string.terms_and_conditions)).getButton(BUTTON_POSITIVE).performClick()
            waitForDialog(app.getString(R.string.privacy_policy)).getButton(BUTTON_POSITIVE).performClick()
            assertHomeOpens()
        } finally {
            // The sign-in stand-in lives as long as the test JVM: Bruno's consents are withdrawn again.
            GSAPI.getInstance().sendRequest("accounts.setAccountInfo", GSObject("{\"UID\":\"uid-bruno\",\"preferences\":" +
                "{\"terms\":{\"termsTF1\":{\"isConsentGranted\":false}},\"privacy\":{\"privacyTF1\":{\"isConsentGranted\":false}}}}"), null, null)
        }
    }

    @Test
    fun aKnownEmailReachesTheResetPanel() {
        val reset = openResetForm()
        resetPassword(reset, "alice@example.com")
        // frame() advances one Choreographer frame on each poll, which the paused Choreographer
        // otherwise never produces.
        waitUntil(what = "the reset panel") { frame(); reset.findViewById<View>(R.id.performResetSuccess).visibility == View.VISIBLE }
    }

    @Test
    fun aMalformedOrUnknownEmailGetsNoResetPanel() {
        val reset = openResetForm()
        resetPassword(reset, "nobody@example.com")
        // An unknown address reaches the backend and gets the generic error dialog, shown once
        // frames are advanced.
        waitForDialog(app.getString(R.string.unknown_error_message)) { frame() }
        assertEquals(View.GONE, reset.findViewById<View>(R.id.performResetSuccess).visibility)

        resetPassword(reset, "alice@")
        // A malformed address is refused on the field itself.
        assertEquals(app.getString(R.string.email_not_valid), resetEmail(reset).error)
    }

    private fun openResetForm(): ViewGroup {
        // The reset form lays itself out again after each layout (GlobalLayoutEvent): frames must come
        // with the clock, as on a device, or the main looper never idles.
        ShadowChoreographer.setPaused(true)
        // The reset form is reached from the login sheet, so that sheet is opened first.
        openLoginForm()
        onboarding.findViewById<View>(R.id.forgotPassword).performClick()
        return onboarding.findViewById(R.id.remidPasswordContainer)
    }

    /** The e-mail field of the reset form: the included input's own field, inside the include. */
    private fun resetEmail(reset: ViewGroup) = (reset.findViewById<ViewGroup>(R.id.email)).getChildAt(0) as EditText

    private fun resetPassword(reset: ViewGroup, email: String) {
        resetEmail(reset).setText(email)
        // The button is looked up inside the reset container, so the login sheet's forgotPassword
        // link, which shares the id, is not clicked.
        reset.findViewById<View>(R.id.forgotPassword).performClick()
    }
}
