/*
 * Starts the app through SplashActivity against the backend and checks which screen the splash
 * opens next, read from the Intent that nextStarted returns. The tests cover a fresh start,
 * version checks, a saved session, an offline start and deep links. splashOpens can pass a deep
 * link as ACTION_VIEW data. deepLinkOpens also saves a session and launches the home the splash
 * opened, then returns what home starts, so every deep link is routed through home. cleanUp resets
 * the backend, the RxJava scheduler hook and the open screens after each test.
 */
package com.sollevia.mytf1vod

import android.app.AlertDialog.BUTTON_NEGATIVE
import android.app.AlertDialog.BUTTON_POSITIVE
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import com.sollevia.mytf1vod.AppTestSupport.launch
import com.sollevia.mytf1vod.AppTestSupport.nextStarted
import com.sollevia.mytf1vod.AppTestSupport.waitForDialog
import com.sollevia.mytf1vod.details.film.view.FilmDetailActivity
import com.sollevia.mytf1vod.home.activity.HomeActivity
import com.sollevia.mytf1vod.onboarding.activity.OnBoardingActivity
import com.sollevia.mytf1vod.player.activity.PlayerActivity
import com.sollevia.mytf1vod.repository.news.model.News
import com.sollevia.mytf1vod.splash.view.SplashActivity
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.io.IOException
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

/** The launch: App start-up, version check, session restore and routing, offline start, deep links. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun cleanUp() {
        // This keeps the versions set by one test from reaching the next test's splash.
        BackendServer.reset()
        RxJavaPlugins.setComputationSchedulerHandler(null)
        AppTestSupport.closeScreens()
    }

    /** Starts the splash (with [link] as its data, if any) and returns the screen it opens. */
    private fun splashOpens(link: String? = null): Intent {
        AppTestSupport.startBackend()
        // With no link the intent is null and the splash is launched without data.
        val intent = link?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) }
        return nextStarted(launch(SplashActivity::class.java, intent))
    }

    /** Follows a deep link for Alice's saved session through the splash and home. */
    private fun deepLinkOpens(link: String): Intent {
        // The session must be saved before the splash runs, so the splash routes to home with the
        // link rather than to onboarding.
        AppTestSupport.saveSession("uid-alice")
        return nextStarted(launch<HomeActivity>(splashOpens(link)))
    }

    @Test
    fun withNoSavedSessionTheSplashLeadsToOnboarding() {
        assertEquals(OnBoardingActivity::class.java.name, splashOpens().component?.className)
    }

    @Test
    fun startUpRegistersTheReceiversAndALenientRxErrorHandler() {
        // Only the first action of each registered filter is collected and compared.
        val actions = shadowOf(app).registeredReceivers.map { it.intentFilter.getAction(0) }
        assertTrue(actions.containsAll(listOf(ConnectivityManager.CONNECTIVITY_ACTION, Intent.ACTION_USER_PRESENT)))
        // A late error with nobody listening is only logged.
        RxJavaPlugins.onError(UndeliverableException(IOException("late")))
    }

    @Test
    fun anOptionalUpdateCanWaitAndAMandatoryOneOpensTheStore() {
        AppTestSupport.startBackend()
        // With these versions the splash shows the dialog containing "nouvelle version". Its
        // negative button lets the start continue to onboarding.
        BackendServer.setVersions("3.0.11", "3.0.0")
        val first = launch(SplashActivity::class.java)
        waitForDialog("nouvelle version").getButton(BUTTON_NEGATIVE).performClick()
        assertEquals(OnBoardingActivity::class.java.name, nextStarted(first).component?.className)

        // With equal versions the splash shows the mandatory dialog instead.
        BackendServer.setVersions("3.0.11", "3.0.11")
        val second = launch(SplashActivity::class.java)
        val mandatory = waitForDialog("plus prise en charge")
        // The mandatory dialog hides the negative button, so the user can only go to the store.
        assertEquals(View.GONE, mandatory.getButton(BUTTON_NEGATIVE).visibility)
        mandatory.getButton(BUTTON_POSITIVE).performClick()
        val store = nextStarted(second)
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store is opened as a VIEW intent on the backend's store page, and the splash
        // finishes behind it.
        assertTrue(store.dataString!!.endsWith("/files/store.html"))
        assertTrue(second.isFinishing)
    }

    @Test
    fun aSavedSessionLeadsHomeAndARestoreTimeoutOffersRetry() {
        AppTestSupport.saveSession("uid-alice")
        // The saved session alone routes the splash to home.
        assertEquals(HomeActivity::class.java.name, splashOpens().component?.className)

        // The 15 s restore limit runs on a clock the test moves, while the sign-in answer waits.
        val clock = TestScheduler()
        // The clock is installed only after the first splash, so only the second splash's restore
        // limit runs on it.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val slow = launch(SplashActivity::class.java)
        // The block runs while the test waits for the dialog, moving the clock 15 s each time, so
        // the limit passes without real waiting.
        val dialog = waitForDialog(app.getString(R.string.connection_limited_title)) { clock.advanceTimeBy(15, TimeUnit.SECONDS) }
        // Real schedulers come back before the retry dialog is answered.
        RxJavaPlugins.setComputationSchedulerHandler(null)
        // The negative choice gives up on the restore and still continues to home.
        dialog.getButton(BUTTON_NEGATIVE).performClick()
        assertEquals(HomeActivity::class.java.name, nextStarted(slow).component?.className)
    }

    @Test
    fun offlineTheSplashOffersTheDownloadsThenHome() {
        AppTestSupport.goOffline()
        val splash = launch(SplashActivity::class.java)
        // Accepting the offline offer opens home, which shows the empty-downloads notice because
        // nothing has been downloaded.
        waitForDialog(app.getString(R.string.you_are_not_online)).getButton(BUTTON_POSITIVE).performClick()
        val home = launch<HomeActivity>(nextStarted(splash))
        AppTestSupport.waitUntil { home.findViewById<View>(R.id.noDownloads).visibility == View.VISIBLE }
    }

    @Test
    fun aDeepLinkOpensTheOwnedFilm() {
        // Media 101 with an ownership id opens the film's detail screen.
        val detail = deepLinkOpens("mytf1vod://media/101?ownership_id=5001")
        assertEquals(FilmDetailActivity::class.java.name, detail.component?.className)
    }

    @Test
    fun deepLinksAutoplayAnEpisodePlayAnUnknownIdAsTrailerAndOtherLinksGoHome() {
        // With autoplay=true, home opens the player directly. The default -1 makes the check fail
        // if the episode extra is missing.
        val episode = deepLinkOpens("mytf1vod://media/212?ownership_id=5004&autoplay=true")
        assertEquals(PlayerActivity::class.java.name, episode.component?.className)
        assertEquals(1, episode.getIntExtra("selected_episode_param", -1))

        // An id the backend doesn't know is played as a trailer: home passes a single News with
        // that id.
        val trailer = deepLinkOpens("mytf1vod://media/999")
        assertEquals(999, trailer.getParcelableArrayListExtra<News>("news_param")!!.single().id)

        // A link that isn't a media link isn't followed; the splash just opens home.
        assertEquals(HomeActivity::class.java.name, splashOpens("mytf1vod://settings").component?.className)
    }
}
