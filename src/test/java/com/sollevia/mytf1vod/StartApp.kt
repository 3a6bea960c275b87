package com.sollevia.mytf1vod

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.sollevia.mytf1vod.home.activity.HomeActivity
import com.sollevia.mytf1vod.onboarding.activity.OnBoardingActivity
import com.sollevia.mytf1vod.splash.view.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command: runs the app as Android starts it, on Robolectric. The backend
 * replacement runs, Robolectric creates App from the manifest and launches the launcher activity,
 * then each activity that a screen starts; every screen's texts are printed. With no saved session
 * the app reaches onboarding; there the user signs in (alice@example.com), which saves the session;
 * the app is then started again and goes straight to home with the owned titles.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        AppTestSupport.startBackend()

        println("== First start, no saved session")
        val onboarding = follow(shown(AppTestSupport.launch(SplashActivity::class.java)))
        check(onboarding is OnBoardingActivity) { "expected onboarding, got $onboarding" }

        println("== Sign in as alice@example.com")
        onboarding.findViewById<Button>(R.id.toLogin).performClick()
        AppTestSupport.waitUntil(what = "the login form") { onboarding.findViewById<Button>(R.id.login) != null }
        onboarding.findViewById<EditText>(R.id.email).setText("alice@example.com")
        onboarding.findViewById<EditText>(R.id.password).setText("Password1")
        onboarding.findViewById<Button>(R.id.login).performClick()
        showHome(follow(onboarding))

        println("== Second start, with the saved session")
        showHome(follow(shown(AppTestSupport.launch(SplashActivity::class.java))))
    }

    /** Launches the activity that [screen] starts; onboarding is printed at once, home once filled. */
    private fun follow(screen: Activity): Activity {
        val next = AppTestSupport.launch<Activity>(AppTestSupport.nextStarted(screen, 20000))
        return if (next is HomeActivity) next else shown(next)
    }

    private fun showHome(home: Activity) {
        check(home is HomeActivity) { "expected home, got $home" }
        val grid = home.findViewById<RecyclerView>(R.id.myVideosRecyclerView)
        AppTestSupport.waitUntil(20000, "the owned titles") { (grid.adapter?.itemCount ?: 0) > 0 && grid.childCount > 0 }
        shown(home)
    }

    private fun <T : Activity> shown(screen: T): T {
        println("-- ${screen.javaClass.simpleName}")
        AppTestSupport.textsOf(screen).forEach { println("   $it") }
        return screen
    }
}
