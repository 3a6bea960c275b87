/*
 * Plays media from a home screen that is reached through the splash with a saved session. It
 * checks the player screen, the player object that screen wraps, and what reaches the test backend
 * and the database. @Before waits until home holds the owned titles, one of them a season, and the
 * trailers, because the tests look titles up through ownership(). Each test starts playback from
 * the home presenter, a detail page or a trailer card, follows the started intent with opened() or
 * playing(), and reads the player through vo(). Time moves only when the main looper idles, so
 * positions are compared with a one-second tolerance in assertAt.
 */
package com.sollevia.mytf1vod

import android.app.Activity
import android.app.AlertDialog
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.sollevia.mytf1vod.AppTestSupport.component
import com.sollevia.mytf1vod.AppTestSupport.frame
import com.sollevia.mytf1vod.AppTestSupport.goOffline
import com.sollevia.mytf1vod.AppTestSupport.nextStarted
import com.sollevia.mytf1vod.AppTestSupport.waitUntil
import com.sollevia.mytf1vod.db.dbmodel.DBDownloadStatus
import com.sollevia.mytf1vod.downloader.model.repository.DownloadStatusModel
import com.sollevia.mytf1vod.home.activity.HomeActivity
import com.sollevia.mytf1vod.player.activity.PlayerActivity
import com.sollevia.mytf1vod.repository.user.model.Media
import com.sollevia.mytf1vod.settings.language.model.Audio
import com.sollevia.mytf1vod.settings.language.model.Subtitles
import com.sollevia.mytf1vod.splash.view.SplashActivity
import com.telvanex.drm.VOWidevineAgent
import com.telvanex.voplayer.VOPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import stubs.backend.BackendServer
import java.io.File
import java.net.URL
import java.time.Duration

/**
 * The player jobs from a signed-in home screen: streaming, offline play, trailers, controls,
 * previous/next, tracks, errors and viewing progress, against the backend replacement and the
 * player/DRM stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {

    /**
     * The application, used for string resources and permissions.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The API base URL from resources; every backend URL built or compared below starts with it.
     */
    private val base get() = app.getString(R.string.api_base_url)
    /**
     * Set in signInWithSavedSession; ownership() and most tests start playback from it.
     */
    private lateinit var home: HomeActivity

    @Before
    fun signInWithSavedSession() {
        AppTestSupport.startBackend()
        // Clears what earlier tests left on the backend, such as recorded progress.
        BackendServer.reset()
        AppTestSupport.saveSession("uid-alice")
        // With a session saved, the splash starts home; home is launched from the intent the
        // splash started within 30 s.
        home = AppTestSupport.launch(nextStarted(AppTestSupport.launch(SplashActivity::class.java), 30000))
        waitUntil(30000, "owned videos and trailers") {
            // A season among the ownerships is needed by playEpisode, and trailers by the carousel
            // test.
            home.myVideosAdapter.ownerships?.any { it.season != null } == true && home.trailersAdapter.news != null
        }
    }

    /** Players are destroyed so their local server (a fixed port) is freed for the next test. */
    @After
    fun closePlayers() = AppTestSupport.closeScreens()

    @Test
    fun streamsAnOwnedFilmShowingTitleDurationAndElapsedTime() {
        home.homePresenter.playMedia(ownership(101))
        val player = playing(home)
        val agent = vo(player).agentWidevine
        assertEquals("Le Dernier Phare", text(player, R.id.toolbarTitle))
        // A streamed film asks for its licence at the backend's licence URL, as a temporary
        // licence.
        assertEquals(base + "v1/drm/license", agent.licenseAcquisitionURL)
        assertEquals(VOWidevineAgent.EDrmLicenseAcquisitionType.TEMPORARY, agent.licenseAcquisitionType)
        // Idling the looper for 60 s lets the player advance a minute; the elapsed label is
        // formatted as hours, minutes and seconds, so 60 s shows 00:01:00.
        watch(60)
        waitUntil(10000, "elapsed time") { text(player, R.id.elapsedTime) == "00:01:00" }
        // The duration label may show either of two values one second apart.
        assertTrue(text(player, R.id.videoDuration) in listOf("01:29:00", "01:28:59"))
    }

    @Test
    fun playsADownloadedFilmOfflineThroughTheLocalServerFromTheStoredProgress() {
        val media = ownership(102).media!!
        // The film is made to look downloaded, with its licence on the device.
        download(media, rights = true)
        // The stored progress is in milliseconds, so playback must start at 42 s.
        component().providesDatabaseManager().saveProgressForMedia(media, 42000)
        goOffline()
        BackendServer.stop() // offline, the backend can't be reached either; the next test's @Before restarts it
        home.homePresenter.playMedia(ownership(102))
        val player = playing(home)
        assertAt(42000, vo(player).currentPosition)
        assertEquals(5940000, vo(player).duration) // read from the copy's manifest: only the local server answers
    }

    @Test
    fun playsATrailerFromTheHomeCarouselWithoutLicence() {
        val trailers = home.findViewById<RecyclerView>(R.id.trailers)
        // frame() lets the carousel lay out on each poll until the card at position 1 exists.
        waitUntil(10000, "trailer cards") { frame(); trailers.findViewHolderForAdapterPosition(1) != null }
        trailers.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val player = playing(home)
        assertEquals(app.getString(R.string.player_title_home), text(player, R.id.toolbarTitle))
        // A trailer plays with no licence URL set on the DRM agent.
        assertNull(vo(player).agentWidevine.licenseAcquisitionURL)
        assertEquals(95000, vo(player).duration)
    }

    @Test
    fun controlsPauseSkipSeekShowHideBackAndCloseAtTheEnd() {
        home.homePresenter.playMedia(ownership(101))
        val player = playing(home)
        val activity = player.get()
        val vo = vo(player)
        // While paused the position stays put, so each 10 s skip moves it by exactly 10000 ms.
        click(player, R.id.playPause)
        assertFalse(vo.isPlaying)
        val pausedAt = vo.currentPosition
        click(player, R.id.next10s)
        assertEquals(pausedAt + 10000, vo.currentPosition)
        click(player, R.id.back10s)
        assertEquals(pausedAt, vo.currentPosition)

        val bar = find<SeekBar>(activity.findViewById(R.id.progressBarContainer))!!
        // The bar's max is set on a player tick to the film length, 5400000 ms.
        waitUntil(10000, "seek bar sized by a tick") { bar.max == 5400000 }
        // The listener is driven directly, in the order a drag produces: start tracking, a user
        // change to 60000, then stop. The preview shows the dragged time, and stopping seeks there
        // and resumes play.
        val listener = shadowOf(bar).onSeekBarChangeListener
        listener.onStartTrackingTouch(bar)
        bar.progress = 60000
        listener.onProgressChanged(bar, 60000, true)
        assertEquals("00:01:00", find<TextView>(activity.findViewById(R.id.previewContainer))?.text.toString())
        listener.onStopTrackingTouch(bar)
        assertTrue(vo.isPlaying)
        assertEquals(60000, vo.currentPosition)

        val controls = activity.findViewById<View>(R.id.controlsContainer)
        // The controls fade out by themselves. A tap on the touch catcher at (1, 1) brings them
        // back, and they fade out again.
        waitUntil(15000, "controls hidden") { frame(); controls.alpha == 0f }
        activity.findViewById<View>(R.id.touchCatchView).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        waitUntil(5000, "controls shown by a tap") { frame(); controls.alpha == 1f }
        waitUntil(15000, "controls hidden again") { frame(); controls.alpha == 0f }

        val drawer = activity.findViewById<DrawerLayout>(R.id.drawerLayout)
        click(player, R.id.language)
        // computeScroll moves the drawer's settle animation on; the tracks drawer opens from the
        // END edge.
        waitUntil(5000, "tracks drawer open") { frame(); drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.END) }
        activity.onBackPressed()
        waitUntil(5000, "tracks drawer closed") { frame(); drawer.computeScroll(); !drawer.isDrawerOpen(GravityCompat.END) }
        // Back closes the open drawer and leaves the player running.
        assertFalse(activity.isFinishing)

        // 5399000 ms is one second before the 5400000 ms end, so two seconds of play reach the end
        // and the screen finishes.
        activity.playerPresenter.seekTo(5399000)
        watch(2)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun nextEpisodeFromTheFirstWhosePreviousIsDimmed() {
        // Index 0 of season 201 is episode 211, which has no previous episode.
        home.homePresenter.playEpisode(ownership(201), 0)
        val first = playing(home)
        assertEquals(211, first.get().playerPresenter.media?.id)
        assertEquals(0.5f, first.get().findViewById<View>(R.id.back).alpha)
        click(first, R.id.back)
        // The dimmed back button starts nothing.
        assertNull(shadowOf(first.get()).nextStartedActivity)
        click(first, R.id.next)
        // Next starts a new player for episode 212 and finishes the first one.
        val second = playing(first.get())
        assertTrue(first.get().isFinishing)
        assertEquals(212, second.get().playerPresenter.media?.id)
        assertEquals(1f, second.get().findViewById<View>(R.id.back).alpha)
    }

    @Test
    fun tracksDrawerListsTheStreamTracksAndAPickReachesThePlayer() {
        val prefs = component().providesPreferencesService()
        // The saved preferences choose the tracks the player selects at start: English audio and
        // French subtitles.
        prefs.audio(Audio.ENGLISH)
        prefs.subtitles(Subtitles.FRENCH)
        home.homePresenter.playMedia(ownership(101))
        val player = playing(home)
        val vo = vo(player)
        assertEquals("audio_en", vo.audioTracks.single { it.IsSelected() }.getName())
        assertEquals("subtitles_fr", vo.subtitleTracks.single { it.IsSelected() }.getName())

        val rows = player.get().findViewById<RecyclerView>(R.id.language_options)
        waitUntil(10000, "audio rows") { frame(); rows.childCount == 2 }
        // The drawer lists two audio rows, French first.
        assertEquals(listOf(app.getString(R.string.french), app.getString(R.string.english)), AppTestSupport.textsOf(rows))
        rows.getChildAt(0).findViewById<View>(R.id.languageOptionText).performClick()
        assertEquals("audio_fr", vo.audioTracks.single { it.IsSelected() }.getName())
        assertEquals("audio_fr", player.get().playerPresenter.playerWrapper.pickedSoundTrack?.voPlayerName)
        // Picking a track in the player changes the player's track but leaves the saved audio
        // preference as it was.
        assertEquals(Audio.ENGLISH, prefs.audio())
    }

    /**
     * A closed player no longer reacts to the app-wide player: the second film's own DRM error
     * renews its licence with no dialog from the first screen, whose one renewal is spent.
     */
    @Test
    fun drmErrorOnlineRenewsTheLicenceOnceAndPlaysAgainAndAClosedPlayerNoLongerReacts() {
        // A downloaded copy without its licence makes playback fail on DRM. Online, the licence is
        // renewed and playback goes on without any dialog.
        download(ownership(102).media!!, rights = false)
        home.homePresenter.playMedia(ownership(102))
        val first = playing(home)
        assertTrue(vo(first).agentWidevine.hasRights())
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        // The first player is taken through pause, stop and destroy before the second film starts.
        first.pause().stop().destroy()

        download(ownership(101).media!!, rights = false)
        home.homePresenter.playMedia(ownership(101))
        val second = playing(home)
        assertTrue(vo(second).agentWidevine.hasRights())
        assertEquals(5400000, vo(second).duration)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun drmErrorOfflineShowsTheErrorDialogWithBothActions() {
        // Offline, the missing licence cannot be renewed, so the error dialog is expected.
        download(ownership(102).media!!, rights = false)
        goOffline()
        home.homePresenter.playMedia(ownership(102))
        val player = opened(home)
        waitUntil(30000, "error dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.faq), dialog.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
        assertEquals(app.getString(R.string.close), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).text.toString())
        // Close dismisses the dialog; after a frame, the player screen is finishing.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        frame()
        assertTrue(player.get().isFinishing)
    }

    @Test
    fun viewingProgressReachesBackendAndDatabaseAndTheNextPlayResumesThere() {
        // The film is played from its detail page, which the test launches from the intent home
        // started.
        Navigator.filmDetail(home, ownership(101))
        val detail = AppTestSupport.launch<Activity>(nextStarted(home))
        waitUntil(10000, "detail page") { detail.findViewById<View>(R.id.playButton) != null }
        detail.findViewById<View>(R.id.playButton).performClick()
        val first = playing(detail)
        // Paused, so the position stays at the seek target while the progress is reported.
        click(first, R.id.playPause)
        first.get().playerPresenter.seekTo(300000)
        // The backend records a ping once the position reaches five minutes.
        waitUntil(10000, "ping at five minutes") { BackendServer.progress("uid-alice", 101)["state"] == "ping" }
        // Pausing and stopping the screen sends the stop state.
        first.pause().stop()
        waitUntil(10000, "stop") { BackendServer.progress("uid-alice", 101)["state"] == "stop" }
        // The backend keeps the position in seconds (300), the database in milliseconds (300000).
        assertEquals(300, BackendServer.lastPosition("uid-alice", 101))
        assertEquals(300000, first.get().playerPresenter.databaseManager.getProgressForMedia(ownership(101).media!!))

        Navigator.filmDetail(home, ownership(101))
        val again = AppTestSupport.launch<Activity>(nextStarted(home))
        // With progress stored, the detail page offers to resume the film.
        waitUntil(10000, "resume label") { (again.findViewById<TextView>(R.id.playButtonInfo)?.text ?: "") == app.getString(R.string.resume_the_movie) }
        again.findViewById<View>(R.id.playButton).performClick()
        val second = playing(again)
        assertAt(300000, vo(second).currentPosition)
        click(second, R.id.playPause)
        second.get().playerPresenter.seekTo(600000)
        // The backend position follows the new seek in seconds: 600000 ms gives 600.
        waitUntil(10000, "ping five minutes after the resume point") { BackendServer.lastPosition("uid-alice", 101) == 600 }
    }

    /** A position reached by the stand-in's clock, which each drawn frame moves on by a few ms. */
    private fun assertAt(expectedMs: Int, actualMs: Int) = assertTrue("$actualMs", actualMs in expectedMs until expectedMs + 1000)

    /**
     * Matches a film by its media id or a series by its season id; it throws when neither is
     * owned.
     */
    private fun ownership(id: Int) = home.myVideosAdapter.ownerships!!.first { it.media?.id == id || it.season?.id == id }

    /** Follows the player intent that [from] started, as Android would. */
    private fun opened(from: Activity) =
        AppTestSupport.screen(PlayerActivity::class.java, nextStarted(from, 30000))

    /** Playing for this screen: its own tick has replaced the spinner by the controls. */
    private fun playing(from: Activity) = opened(from).also { player ->
        waitUntil(30000, "playback") {
            // Playback counts as started once the spinner is gone and the wrapper reports playing.
            player.get().findViewById<View>(R.id.progress).visibility == View.GONE && player.get().playerPresenter.playerWrapper.isPlaying
        }
    }

    /**
     * The wrapper's player object, asserted present because playback has started.
     */
    private fun vo(player: ActivityController<PlayerActivity>): VOPlayer = player.get().playerPresenter.playerWrapper.voPlayer!!

    private fun text(player: ActivityController<PlayerActivity>, id: Int) = player.get().findViewById<TextView>(id).text.toString()

    private fun click(player: ActivityController<PlayerActivity>, id: Int) = player.get().findViewById<View>(id).performClick()

    /** Moves the device clock, which the player stand-in plays by. */
    private fun watch(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private inline fun <reified T : View> find(view: View): T? = find(view, T::class.java)

    /**
     * Depth-first search in child order; returns the view itself when it matches, otherwise the
     * first match found under it, or null.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? = if (type.isInstance(view)) type.cast(view)
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), type) } }

    /**
     * A finished download as the downloader replacement leaves it: the stream copied under the
     * local server's root and its row DOWNLOADED; [rights] tells whether its persistent licence is
     * on the device.
     */
    private fun download(media: Media, rights: Boolean) {
        // The copy's folder, named by media id under the player configuration's root path.
        val dir = File(component().providesVOConfigurationProvider().rootPath, media.id.toString()).apply { mkdirs() }
        // The manifest is fetched from the backend, so this step needs the backend up before going
        // offline.
        File(dir, "manifest.json").writeBytes(URL("${base}files/media/${media.id}/manifest.json").readBytes())
        val db = component().providesDatabaseManager()
        // The ownership is stored too; blockingFirst waits until the save has emitted.
        db.saveUsersOwnership(ownership(media.id)).blockingFirst()
        db.saveDownloadStatus(DBDownloadStatus().apply {
            id = media.id
            status = DownloadStatusModel.State.DOWNLOADED
            licenseAcquisitionURL = base + "v1/drm/license"
            // The player reads the copy through the local server on port 8889, at the media id's
            // manifest.
            localServerUrl = "http://127.0.0.1:8889/${media.id}/manifest.json"
            endAt = media.endAt
        })
        // A new DRM agent pointed at the licence URL either acquires the persistent licence or
        // deletes it, as rights asks.
        VOWidevineAgent().apply { licenseAcquisitionURL = base + "v1/drm/license" }.run { if (rights) acquireRights() else deleteRights() }
    }
}
