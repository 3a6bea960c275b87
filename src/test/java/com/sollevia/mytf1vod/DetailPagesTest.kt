/*
 * Drives the film and season detail pages end to end under Robolectric. Each test signs in through
 * a saved session, opens home, taps a grid item through open(), and launches the activity that tap
 * starts. Anything a page reads when it opens must be in place before that page opens. That covers
 * viewing positions stored on the backend by storeViewPosition and download states written through
 * a page's database manager. row() scrolls and idles the main looper so a position is bound before
 * it is read, and every wait uses WAIT.
 */
package com.sollevia.mytf1vod

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sollevia.mytf1vod.AppTestSupport.goOffline
import com.sollevia.mytf1vod.AppTestSupport.home
import com.sollevia.mytf1vod.AppTestSupport.launch
import com.sollevia.mytf1vod.AppTestSupport.nextStarted
import com.sollevia.mytf1vod.AppTestSupport.textsOf
import com.sollevia.mytf1vod.AppTestSupport.waitUntil
import com.sollevia.mytf1vod.db.dbmodel.DBDownloadStatus
import com.sollevia.mytf1vod.details.core.views.BaseDetailActivity
import com.sollevia.mytf1vod.downloader.model.repository.DownloadStatusModel
import com.sollevia.mytf1vod.home.activity.HomeActivity
import com.sollevia.mytf1vod.player.activity.PlayerActivity
import com.sollevia.mytf1vod.repository.user.model.Ownership
import com.sollevia.mytf1vod.settings.main.SettingsActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendServer
import java.net.HttpURLConnection
import java.net.URL

/**
 * Film and season pages (jobs 44, 45, 49, 50, 63), reached from a saved session through the home
 * grid, against the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class DetailPagesTest {

    /**
     * A getter, so each test reads the application Robolectric built for that test rather than one
     * held from an earlier test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun closeScreens() = AppTestSupport.closeScreens()

    /**
     * The backend start does nothing if the backend is already running. The reset clears positions
     * and other state left by earlier tests. The saved UID makes the splash go straight to home.
     */
    @Before
    fun signedIn() {
        AppTestSupport.startBackend()
        BackendServer.reset()
        AppTestSupport.saveSession("uid-alice")
    }

    @Test
    fun filmPageShowsTheFilmAndTheDownloadStateTheDatabaseHolds() {
        val home = home()
        val first = open<BaseDetailActivity>(home, "Le Dernier Phare")
        waitUntil(WAIT, what = "film page") { textsOf(first).contains("Le Dernier Phare") }
        assertTrue(textsOf(first).containsAll(listOf("Un gardien de phare face à la tempête.",
                "Sur une île bretonne, un gardien de phare solitaire voit arriver une inconnue la veille de la plus grande tempête du siècle.",
                "Directed by: Nadia Benali", "Starring: Claire Vasseur, Hugo Lemaire")))
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.download).visibility)

        // Written after the first page is open and before the second one opens. The second page
        // reads the status at opening and should show the finished badge instead of the download
        // button.
        first.databaseManager.saveDownloadStatus(DBDownloadStatus().apply { id = 102; status = DownloadStatusModel.State.DOWNLOADED })
        val second = open<BaseDetailActivity>(home, "Courir la Nuit")
        waitUntil(WAIT, what = "second film page") { textsOf(second).any { it.contains("Deux coursiers") } }
        assertEquals(View.VISIBLE, second.findViewById<View>(R.id.downloadFinished).visibility)
        assertEquals(View.GONE, second.findViewById<View>(R.id.download).visibility)
    }

    @Test
    fun playResumesTheFilmAtTheStoredPosition() {
        // Stored before home() so the backend already holds the position when the film page loads.
        // The test expects 2700 to reach the player unchanged as progress_param.
        storeViewPosition(101, 2700)
        val film = open<BaseDetailActivity>(home(), "Le Dernier Phare")
        waitUntil(WAIT, what = "resume label") { textsOf(film).contains(app.getString(R.string.resume_the_movie)) }
        film.findViewById<View>(R.id.playButton).performClick()
        val player = nextStarted(film, WAIT)
        assertEquals(PlayerActivity::class.java.name, player.component?.className)
        assertEquals(101, player.getParcelableExtra<Ownership>("ownership_param")!!.media!!.id)
        assertEquals(2700, player.getIntExtra("progress_param", -1))
    }

    @Test
    fun seasonPageListsTheEpisodesWithStateAndProgress() {
        // 1350 seconds on episode 2 is expected to draw its circular bar at 50. Episode 1, with no
        // stored position, stays at 0.
        storeViewPosition(212, 1350)
        val home = home()
        val season = open<BaseDetailActivity>(home, "Les Îles - Saison 1")
        // The first page only supplies a database manager. The second open reads episode 213 as
        // downloaded, and the test expects that on row 2, the third episode.
        season.databaseManager.saveDownloadStatus(DBDownloadStatus().apply { id = 213; status = DownloadStatusModel.State.DOWNLOADED })
        val page = open<BaseDetailActivity>(home, "Les Îles - Saison 1")
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // Rows bind asynchronously, so the wait ends only once the stored progress appears on row
        // 1.
        waitUntil(WAIT, what = "watched bar of episode 2") { row(list, 1)?.let { progressOf(it) } == 50f }
        assertEquals(listOf("Épisode 1 : L'arrivée", "Épisode 2 : La marée", "Épisode 3 : Le secret", "Épisode 4 : Le départ"),
                (0..3).map { textsOf(row(list, it)!!).first() })
        assertTrue(textsOf(page).contains("Les Îles - Saison 1"))
        assertEquals(0f, progressOf(row(list, 0)!!))
        assertEquals(View.GONE, row(list, 0)!!.findViewById<View>(R.id.badgeContainer).visibility)
        assertEquals(View.VISIBLE, row(list, 2)!!.findViewById<View>(R.id.badgeImage).visibility)
        // The fourth episode's description appears only after its reveal control is tapped.
        row(list, 3)!!.findViewById<View>(R.id.revealDescription).performClick()
        assertTrue(textsOf(row(list, 3)!!).contains("Les Îles, épisode 4."))
    }

    @Test
    fun playingAnEpisodeGivesThePlayerThatEpisode() {
        // The player is expected to receive the stored 600 as its start and to cast the tapped
        // row's media, not the season's first episode.
        storeViewPosition(213, 600)
        val page = open<BaseDetailActivity>(home(), "Les Îles - Saison 1")
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil(WAIT, what = "progress of episode 3") { row(list, 2)?.let { progressOf(it) }?.let { it > 0f } == true }
        row(list, 2)!!.findViewById<View>(R.id.playButton).performClick()
        val intent = nextStarted(page, WAIT)
        assertEquals(600, intent.getIntExtra("progress_param", -1))
        val player = launch<PlayerActivity>(intent)
        waitUntil(WAIT, "the player's item") { player.castWrapper.castItem != null }
        assertEquals(213, player.castWrapper.castItem!!.mediaId)
    }

    @Test
    fun offlineSeasonOfDownloadedEpisodesPlaysTheRowsEpisode() {
        val home = home()
        val online = open<BaseDetailActivity>(home, "Les Îles - Saison 1")
        // Episodes 212 and 214 are marked downloaded while online, through a page's database
        // manager.
        listOf(212, 214).forEach { online.databaseManager.saveDownloadStatus(DBDownloadStatus().apply { id = it; status = DownloadStatusModel.State.DOWNLOADED }) }
        goOffline()
        // A fresh home is launched after going offline so it loads the owned titles from the
        // database rather than showing the list fetched online.
        val offlineHome = launch<HomeActivity>(Intent(app, HomeActivity::class.java))
        val page = open<BaseDetailActivity>(offlineHome, "Les Îles - Saison 1")
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // Offline, the season lists only its downloaded episodes, so row 1 holds episode 4 (id
        // 214).
        waitUntil(WAIT, what = "two downloaded episodes") { list.adapter?.itemCount == 2 && row(list, 1) != null }
        assertEquals("Épisode 4 : Le départ", textsOf(row(list, 1)!!).first())
        row(list, 1)!!.findViewById<View>(R.id.playButton).performClick()
        val player = launch<PlayerActivity>(nextStarted(page, WAIT))
        waitUntil(WAIT, "the player's item") { player.castWrapper.castItem != null }
        assertEquals(214, player.castWrapper.castItem!!.mediaId)
    }

    @Test
    fun forbiddenNetworkShowsTheToastAndTheAuthorizeDialog() {
        // Restricts playback to Wi-Fi. The test expects the current network to be refused.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("connectivity_restrictions", "WIFI_ONLY").commit()
        val page = open<BaseDetailActivity>(home(), "Les Îles - Saison 1")
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil(WAIT, what = "episode rows") { row(list, 0) != null }
        // A refused play shows the toast and must start no activity.
        row(list, 0)!!.findViewById<View>(R.id.playButton).performClick()
        assertEquals(app.getString(R.string.change_connectivity_to_watch), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(page).nextStartedActivity)

        // The download button stays visible and an authorisation dialog opens instead.
        page.findViewById<View>(R.id.download).performClick()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.download).visibility)
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertTrue(dialog.isShowing)
        // Lets queued main-thread work run before the dialog's positive button is tapped.
        shadowOf(Looper.getMainLooper()).idle()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val settings = nextStarted(page, WAIT)
        assertEquals(SettingsActivity::class.java.name, settings.component?.className)
        // The positive button opens settings at the connectivity section.
        assertEquals("connectivity", settings.getStringExtra("open_at_start"))
    }

    /** Taps the home grid item showing [title] and launches the page it opens. */
    private fun <T : Activity> open(home: HomeActivity, title: String): T {
        // Grid items bind only once the owned titles arrive. row() also scrolls, so an item beyond
        // the screen is still found by its text.
        val grid = home.findViewById<RecyclerView>(R.id.myVideosRecyclerView)
        var item: View? = null
        waitUntil(WAIT, what = "grid item $title") {
            item = (0 until (grid.adapter?.itemCount ?: 0)).asSequence()
                    .mapNotNull { row(grid, it) }.firstOrNull { textsOf(it).contains(title) }
            item != null
        }
        item!!.performClick()
        // Launches whatever activity the tap started, as Android would, and returns it typed as
        // the caller expects.
        return launch(nextStarted(home, WAIT))
    }

    private companion object {
        /** Generous: the machine may be busy, and every wait ends as soon as its condition holds. */
        const val WAIT = 30000L
    }

    private fun row(list: RecyclerView, position: Int): View? {
        // findViewHolderForAdapterPosition returns null for positions not laid out. Scrolling,
        // then idling the looper, binds the wanted row. The result can still be null while the
        // adapter is filling, which the callers' waits absorb.
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        return list.findViewHolderForAdapterPosition(position)?.itemView
    }

    private fun progressOf(row: View) =
            row.findViewById<com.mikhaellopez.circularprogressbar.CircularProgressBar>(R.id.viewProgress).progress

    /** Stores a viewing position as another device would, through the views API. */
    private fun storeViewPosition(mediaId: Int, seconds: Int) {
        val base = app.getString(R.string.api_base_url)
        val platform = app.getString(R.string.api_platform)
        // The concatenation relies on api_base_url ending with a slash. The stop call records
        // last_position seconds for mediaId.
        val c = URL("${base}v1/front-mobile/$platform/user/views/$mediaId/stop?last_position=$seconds").openConnection() as HttpURLConnection
        // The token is issued for the same UID that signedIn saved, so the position belongs to the
        // signed-in user.
        c.setRequestProperty("Authorization", "Bearer " + BackendServer.issueToken("uid-alice"))
        // 204 confirms the backend stored the position before the test goes on.
        assertEquals(204, c.responseCode)
    }
}
