/*
 * Robolectric tests of the home screen against the stub backend, in a tall 360x1400dp
 * configuration so the tests can read grid rows by child index. Each test starts and resets the
 * backend, empties the downloader's static maps, reports Wi-Fi and saves a session before opening
 * home. waitFor polls its condition for up to 30 seconds and moves the main looper on by 20 ms
 * before each check, so layout passes, animations and delayed posts run between checks. seed
 * writes download states into the app's database, which the grid and the download counter then
 * reflect; tapRetry marks each snackbar it taps, so that successive calls each act on a new
 * snackbar.
 */
package com.sollevia.mytf1vod.home

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sollevia.mytf1vod.AppTestSupport
import com.sollevia.mytf1vod.AppTestSupport.component
import com.sollevia.mytf1vod.AppTestSupport.home
import com.sollevia.mytf1vod.AppTestSupport.homeIntent
import com.sollevia.mytf1vod.AppTestSupport.network
import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.db.dbmodel.DBDownloadStatus
import com.sollevia.mytf1vod.details.core.model.TimeLeft
import com.sollevia.mytf1vod.details.film.view.FilmDetailActivity
import com.sollevia.mytf1vod.details.series.view.SeriesActivity
import com.sollevia.mytf1vod.downloader.model.repository.DownloadStatusModel.State
import com.sollevia.mytf1vod.home.activity.HomeActivity
import com.sollevia.mytf1vod.home.views.BadgeView
import com.sollevia.mytf1vod.repository.download.VODownloadManager
import com.sollevia.mytf1vod.settings.main.SettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer
import java.time.Duration

/** The home screen, reached through the splash with a session saved as the app saves it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class HomeTest {

    /**
     * A getter, so each use reads the application Robolectric created for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun closeScreens() = AppTestSupport.closeScreens()

    @Before
    fun setUp() {
        AppTestSupport.startBackend()
        BackendServer.reset()
        // A new process starts with the downloader's shared maps empty; Robolectric keeps statics.
        VODownloadManager.downloadUiModelListeners.clear()
        VODownloadManager.lastStatusMap.clear()
        network(ConnectivityManager.TYPE_WIFI)
        AppTestSupport.saveSession("uid-alice")
    }

    @Test
    fun gridListsOwnedFilmsAndSeasonWithAvailability() {
        val home = home()
        // Each row's first text is its title; the second row's second text is the time left in
        // days.
        waitFor("4 rows") { rowTexts(home).size == 4 }
        assertEquals(listOf("Le Dernier Phare", "Courir la Nuit", "Ligne Rouge", "Les Îles - Saison 1"), rowTexts(home).map { it.first() })
        assertTrue(rowTexts(home)[1][1].matches(Regex("Time left: \\d+ d")))
        // Past the 48-hour threshold the time left reads in days, from two whole days on.
        assertEquals("Time left: 2 d", TimeLeft(2, 5, 0).toLimitedFormattedString(home))
    }

    @Test
    fun scrollingToTheEndLoadsNextPagesUntilTheTotal() {
        // This session's account has more owned items than fit on one page: 25 come first, then
        // scrolling loads the rest, 5301 through 5327 inclusive, 27 in all.
        AppTestSupport.saveSession("uid-erin")
        val home = home()
        waitFor("first page") { home.myVideosAdapter.count() == 25 }
        waitFor("paging stopped") {
            // Scrolling inside the condition means each poll asks for the next page again once the
            // previous one has arrived, until the adapter turns infinite loading off.
            grid(home).scrollToPosition(home.myVideosAdapter.itemCount - 1)
            !home.myVideosAdapter.allowInfiniteLoading
        }
        assertEquals((5301..5327).toList(), home.myVideosAdapter.ownerships!!.map { it.media!!.ownershipId })
        assertEquals(27, home.myVideosAdapter.itemCount)
    }

    @Test
    fun pullToRefreshReloadsAfterRestoringAnExpiredSession() {
        val home = home()
        waitFor("grid") { home.myVideosAdapter.count() == 4 }
        val shown = home.myVideosAdapter.ownerships
        // Resetting the backend expires the session, so the refresh must restore it before it can
        // reload.
        BackendServer.reset()
        home.findViewById<SmartRefreshLayout>(R.id.pullRefresh).autoRefresh()
        // The identity check requires a new list, not just the same count of items.
        waitFor("reload") { home.myVideosAdapter.ownerships !== shown && home.myVideosAdapter.count() == 4 }
    }

    @Test
    fun failedRestoresAreRetriedFromTheSnackbarAndTheThirdGoesOffline() {
        val home = home()
        waitFor("grid") { home.myVideosAdapter.count() == 4 }
        val account = home.findViewById<View>(R.id.account)
        // With the backend down, the first two retries keep the account button enabled and the
        // third failure switches to offline mode; re-reporting Wi-Fi makes the app try again.
        BackendServer.stop()
        try {
            network(ConnectivityManager.TYPE_WIFI)
            tapRetry(home)
            tapRetry(home)
            assertTrue(account.isEnabled)
            waitFor("offline mode") { !account.isEnabled }
        } finally {
            // Restarted in finally so later tests have a backend even if an assertion above fails.
            AppTestSupport.startBackend()
        }
        tapRetry(home)
        waitFor("restored") { account.isEnabled && home.myVideosAdapter.count() == 4 }
    }

    @Test
    fun offlineShowsOnlyDownloadedItemsAndDisablesOnlineParts() {
        val home = home()
        waitFor("grid") { home.myVideosAdapter.count() == 4 }
        // Offline, only fully downloaded items are listed: film 101 and season 1 with just episode
        // 212, while paused 102 is left out.
        seed(101 to State.DOWNLOADED, 212 to State.DOWNLOADED, 102 to State.PAUSED)
        network(null)
        waitFor("database grid") { home.myVideosAdapter.count() == 2 }
        // Destructuring relies on the season coming before the film in the offline list.
        val (season, film) = home.myVideosAdapter.ownerships!!
        assertEquals(listOf(212), season.season!!.episodes.map { it.id })
        assertEquals(101, film.media!!.id)
        assertFalse(home.findViewById<View>(R.id.account).isEnabled || home.findViewById<View>(R.id.download).isEnabled)
        assertEquals(View.GONE, home.findViewById<View>(R.id.trailers).visibility)
    }

    @Test
    fun trailersShowNewsWithAnImage() {
        val home = home()
        val trailers = home.findViewById<RecyclerView>(R.id.trailers)
        waitFor("trailers") { trailers.childCount == 2 }
        assertEquals(listOf("Bande-annonce : Les Grandes Marées", "Drame - 00h02 - 2020 - ", "Press"), AppTestSupport.textsOf(trailers.getChildAt(0)))
        assertEquals(listOf("Bande-annonce : Au-delà des Cimes", "Aventure - 00h01 - 2021"), AppTestSupport.textsOf(trailers.getChildAt(1)))
    }

    @Test
    fun downloadsCounterFollowsDownloadsInProgress() {
        val home = home()
        val counter = home.findViewById<BadgeView>(R.id.download)
        waitFor("grid") { home.myVideosAdapter.count() == 4 }
        // Counter: 101 downloading plus two queued episodes gives 3; once 101 is DOWNLOADED only
        // the two queued remain, giving 2.
        seed(101 to State.DOWNLOADING, 211 to State.QUEUED_SERIES, 212 to State.QUEUED_SERIES)
        waitFor("counter 3") { AppTestSupport.textsOf(counter) == listOf("3") }
        seed(101 to State.DOWNLOADED)
        waitFor("counter 2") { AppTestSupport.textsOf(counter) == listOf("2") }
    }

    @Test
    fun gridItemsShowTheirDownloadedBadge() {
        val intent = homeIntent()
        // The app's own fetch stores the owned items, so their downloads can be stored before the
        // grid first observes them.
        component().providesUserRepository().ownerships(0).blockingFirst()
        seed(101 to State.DOWNLOADED, 211 to State.DOWNLOADED, 212 to State.DOWNLOADED)
        val home = AppTestSupport.launch<HomeActivity>(intent)
        waitFor("badges") { badge(home, 0).visibility == View.VISIBLE && badge(home, 3).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, badge(home, 0).findViewById<View>(R.id.badgeImage).visibility)
        // The season's badge counts its two downloaded episodes, 211 and 212, while the film at
        // position 0 shows an image instead.
        assertEquals(listOf("2"), AppTestSupport.textsOf(badge(home, 3)))
        assertEquals(View.GONE, badge(home, 1).visibility)
    }

    @Test
    fun gridItemsOpenFilmAndSeasonDetail() {
        val home = home()
        waitFor("grid") { home.myVideosAdapter.count() == 4 }
        // Child 0 is a film and child 3 the season, so each opens a different detail screen.
        grid(home).getChildAt(0).performClick()
        assertEquals(FilmDetailActivity::class.java.name, AppTestSupport.nextStarted(home).component?.className)
        grid(home).getChildAt(3).performClick()
        assertEquals(SeriesActivity::class.java.name, AppTestSupport.nextStarted(home).component?.className)
    }

    @Test
    fun accountButtonOpensSettings() {
        val home = home()
        home.findViewById<View>(R.id.account).performClick()
        assertEquals(SettingsActivity::class.java.name, AppTestSupport.nextStarted(home).component?.className)
    }

    private fun grid(home: HomeActivity) = home.findViewById<RecyclerView>(R.id.myVideosRecyclerView)

    private fun rowTexts(home: HomeActivity) = (0 until grid(home).childCount).map { AppTestSupport.textsOf(grid(home).getChildAt(it)) }

    private fun badge(home: HomeActivity, position: Int) =
        grid(home).findViewHolderForAdapterPosition(position)!!.itemView.findViewById<BadgeView>(R.id.download)

    /** Stores download states the way the downloader leaves them in the app's database. */
    private fun seed(vararg states: Pair<Int, State>) = states.forEach { (mediaId, state) ->
        component().providesDatabaseManager().saveDownloadStatus(DBDownloadStatus().apply { id = mediaId; status = state })
    }

    /** Waits for a newly shown offline snackbar and taps it. */
    private fun tapRetry(home: HomeActivity) {
        var retry: View? = null
        waitFor("offline snackbar") {
            // R.id.download is used only as a tag key, marking a snackbar already tapped so that
            // the next call waits for a newly shown one.
            retry = findRetry(home.window.decorView)?.takeIf { it.getTag(R.id.download) == null }
            retry != null
        }
        retry!!.setTag(R.id.download, true)
        retry!!.performClick()
    }

    private fun findRetry(view: View): View? = when {
        // Matches the shown text equal to the retry label and returns its parent, which is the
        // view that gets tapped.
        view is TextView && view.text == app.getString(R.string.layout_retry) && view.isShown -> view.parent as View
        // Depth-first over the children; the first match wins.
        view is android.view.ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findRetry(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    /** Waits while the main looper's clock moves on, so animations and layout passes run. */
    private fun waitFor(what: String, done: () -> Boolean) = AppTestSupport.waitUntil(30000, what) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        done()
    }
}
