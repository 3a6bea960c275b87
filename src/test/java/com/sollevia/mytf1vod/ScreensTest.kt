package com.sollevia.mytf1vod

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import com.sollevia.mytf1vod.details.film.view.FilmDetailActivity
import com.sollevia.mytf1vod.details.series.view.SeriesActivity
import com.sollevia.mytf1vod.home.activity.HomeActivity
import com.sollevia.mytf1vod.player.activity.PlayerActivity
import com.sollevia.mytf1vod.settings.main.SettingsActivity
import com.sollevia.mytf1vod.splash.view.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Every screen opens from the app's own start: splash, onboarding and its login form, home once
 * signed in, then the film and season pages, the player and the settings, each through the
 * Navigator call the app makes.
 */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    @Test
    fun everyActivityOpensFromTheAppsStart() {
        AppTestSupport.startBackend()
        val onboarding = AppTestSupport.launch<Activity>(AppTestSupport.nextStarted(AppTestSupport.launch(SplashActivity::class.java)))
        onboarding.findViewById<Button>(R.id.toLogin).performClick()
        AppTestSupport.waitUntil(what = "the login form") { onboarding.findViewById<Button>(R.id.login) != null }
        onboarding.findViewById<EditText>(R.id.email).setText("alice@example.com")
        onboarding.findViewById<EditText>(R.id.password).setText("Password1")
        onboarding.findViewById<Button>(R.id.login).performClick()
        val home = AppTestSupport.launch<HomeActivity>(AppTestSupport.nextStarted(onboarding, 20000))
        AppTestSupport.waitUntil(20000, "the owned titles") { home.myVideosAdapter.ownerships?.size == 4 }
        val ownerships = home.myVideosAdapter.ownerships!!

        val film = ownerships.first { it.media != null }
        Navigator.filmDetail(home, film)
        assertOpens(home, FilmDetailActivity::class.java, film.media!!.title)

        val season = ownerships.first { it.season != null }
        Navigator.seasonDetail(home, season)
        assertOpens(home, SeriesActivity::class.java, season.season!!.title)

        Navigator.playerActivity(home, film, 0)
        assertOpens(home, PlayerActivity::class.java, film.media!!.title)

        Navigator.settingsActivity(home)
        assertOpens(home, SettingsActivity::class.java, home.getString(R.string.version, "3.0.10").trim())
    }

    private fun assertOpens(from: Activity, screen: Class<out Activity>, text: String) {
        val intent = AppTestSupport.nextStarted(from)
        assertEquals(screen.name, intent.component?.className)
        val opened = AppTestSupport.launch<Activity>(intent)
        AppTestSupport.waitUntil(20000, "$text on ${screen.simpleName}") {
            AppTestSupport.textsOf(opened).any { it.contains(text) }
        }
        assertTrue(!opened.isFinishing)
    }
}
