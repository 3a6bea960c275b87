package com.sollevia.mytf1vod

import android.app.Activity
import android.app.AlertDialog
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.preference.PreferenceManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sollevia.mytf1vod.di.Injector
import com.sollevia.mytf1vod.di.app.AppComponent
import com.sollevia.mytf1vod.home.activity.HomeActivity
import com.sollevia.mytf1vod.splash.view.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkInfo
import stubs.backend.BackendServer
import java.time.Duration

/**
 * What the tests share: the backend replacement on the port of the app's own setting, a wait that
 * keeps the main looper running while Rx works on its own threads, and following the activities
 * that a screen starts, as Android would.
 */
object AppTestSupport {

    /** Starts the backend replacement where the app's api_base_url points (idempotent). */
    fun startBackend() {
        val url = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url))
        BackendServer.start(url.port)
    }

    /** The graph the Injector built at the app's start (a restart builds a new one). */
    fun component(): AppComponent =
        Injector::class.java.getDeclaredField("appComponent").apply { isAccessible = true }.get(Injector) as AppComponent

    /** Runs the main looper until [done] holds, or fails after [timeoutMs]. */
    fun waitUntil(timeoutMs: Long = 10000, what: String = "condition", done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    /** Waits for [from] to start an activity and returns the intent it started. */
    fun nextStarted(from: Activity, timeoutMs: Long = 10000): Intent {
        var next: Intent? = null
        waitUntil(timeoutMs, "an activity started by ${from.javaClass.simpleName}") {
            next = shadowOf(from).nextStartedActivity
            next != null
        }
        return next!!
    }

    /** Creates, starts and resumes the activity that [intent] names, as Android would. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> launch(intent: Intent): T {
        val activityClass = Class.forName(intent.component!!.className) as Class<T>
        return screen(activityClass, intent).get()
    }

    /** Launches the app's launcher activity with [intent] extras or data, if any. */
    fun <T : Activity> launch(activityClass: Class<T>, intent: Intent? = null): T =
        screen(activityClass, intent).get()

    /** The screens that the test has opened, which [closeScreens] ends. */
    private val screens = mutableListOf<ActivityController<out Activity>>()

    /** Creates, starts and resumes [activityClass] with [intent], until the test's end. */
    fun <T : Activity> screen(activityClass: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(activityClass, intent).setup().also { screens += it }

    /**
     * Ends the test's screens, as Android does when they are left. A screen left resumed would lay
     * out once more in the next test's start, before that test's app exists.
     */
    fun closeScreens() {
        screens.forEach { it.close() }
        screens.clear()
    }

    /** The intent the splash starts for the saved session ([saveSession]): home's. */
    fun homeIntent(): Intent = nextStarted(launch(SplashActivity::class.java), 30000)

    /** Starts the app from its launcher with the saved session and waits for home's owned titles. */
    fun home(): HomeActivity = launch<HomeActivity>(homeIntent()).also { home ->
        waitUntil(30000, "the owned titles") { !home.myVideosAdapter.ownerships.isNullOrEmpty() }
    }

    /**
     * Lets one frame pass: with paused frames, layout, animations and drawer slides (and the
     * messages queued behind them) run only as the clock moves.
     */
    fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Every text shown on the screen, in view order. */
    fun textsOf(activity: Activity): List<String> = textsOf(activity.window.decorView)

    fun textsOf(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val own = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
        val children = (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { textsOf(group.getChildAt(it)) } }
        return listOfNotNull(own) + children.orEmpty()
    }

    // --- session, network and dialogs (issue 7) ---

    /** The app's settings (PreferencesService keys), as the app stores them. */
    val prefs: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    /** A session left by an earlier run: the sign-in UID the splash restores. */
    fun saveSession(uid: String) = prefs.edit().putString("session_token", uid).commit()

    private val connectivity get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))

    /** No active network, as when the phone is offline. */
    fun goOffline() = connectivity.setActiveNetworkInfo(null)

    /**
     * Makes [type] (ConnectivityManager.TYPE_WIFI or TYPE_MOBILE, connected; null: none) the active
     * network and tells the app, as the system's broadcast does.
     */
    fun network(type: Int?) {
        connectivity.setActiveNetworkInfo(type?.let {
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, it, 0, true, NetworkInfo.State.CONNECTED)
        })
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    /** Waits for a showing dialog whose title or message contains [text]; [tick] runs each turn. */
    fun waitForDialog(text: String, tick: () -> Unit = {}): AlertDialog {
        var found: AlertDialog? = null
        waitUntil(what = "a dialog with \"$text\"") {
            tick()
            found = ShadowAlertDialog.getLatestAlertDialog()?.takeIf {
                it.isShowing && "${shadowOf(it).title} ${shadowOf(it).message}".contains(text)
            }
            found != null
        }
        return found!!
    }
}
