package com.sollevia.mytf1vod

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.preference.PreferenceManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sollevia.mytf1vod.AppTestSupport.network
import com.sollevia.mytf1vod.core.App
import com.sollevia.mytf1vod.db.DatabaseManager
import com.sollevia.mytf1vod.details.core.views.BaseDetailActivity
import com.sollevia.mytf1vod.details.film.view.FilmDetailActivity
import com.sollevia.mytf1vod.details.series.view.SeriesActivity
import com.sollevia.mytf1vod.downloader.model.repository.DownloadStatusModel.State
import com.sollevia.mytf1vod.home.activity.HomeActivity
import com.sollevia.mytf1vod.repository.download.VODownloadManager
import com.sollevia.mytf1vod.splash.view.SplashActivity
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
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
import stubs.backend.BackendServer
import java.io.File

/**
 * Downloads (issue 9) from the app's start: alice's session is restored by the splash, a deep link
 * opens the film or season page, and the downloader replacement fetches from the backend one.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadsTest {

    private val app get() = RuntimeEnvironment.getApplication() as App
    /** The database as the running app's graph holds it (a restart builds a new one). */
    private val db: DatabaseManager get() = AppTestSupport.component().providesDatabaseManager()

    @Before
    fun freshProcess() {
        forgetDownloaderMemory()
        AppTestSupport.startBackend()
        BackendServer.reset()
        network(ConnectivityManager.TYPE_WIFI)
        AppTestSupport.saveSession("uid-alice")
    }

    @After
    fun release() {
        BackendServer.holdSegments(false)
        DateTimeUtils.setCurrentMillisSystem()
        AppTestSupport.closeScreens()
    }

    @Test
    fun filmDownloadOffersQualitiesThenCompletesWithReportsLicenceAndDialogsOnce() {
        BackendServer.holdSegments(true)
        val film = open<FilmDetailActivity>(101, 5001)
        button(film, R.id.download).performClick()
        val choices = rows(film, R.id.filmDownloaderOptions)
        assertEquals(setOf(film.getString(R.string.download_optimal), film.getString(R.string.download_fast)), choices.map { AppTestSupport.textsOf(it).first() }.toSet())
        choices[0].findViewById<View>(R.id.variantContainer).performClick()
        AppTestSupport.waitUntil(30000, "download started dialog") { dialogs(R.string.download_started_title) == 1 }
        assertEquals(View.VISIBLE, button(film, R.id.downloadInProgress).visibility)
        BackendServer.holdSegments(false)
        AppTestSupport.waitUntil(60000, "film 101 downloaded") { state(101) == State.DOWNLOADED }
        AppTestSupport.waitUntil(10000, "download completed dialog") { dialogs(R.string.download_completed_title) == 1 }
        AppTestSupport.waitUntil(10000, "finished button") { button(film, R.id.downloadFinished).visibility == View.VISIBLE }
        assertTrue(downloaded(101).isFile)
        assertEquals("stop", BackendServer.progress("uid-alice", 101)["download_state"])
        assertEquals(100, BackendServer.downloadProgress("uid-alice", 101))
        assertEquals(true, VODownloadManager.acquireRightsSucceeded["101"])
        assertEquals(1, dialogs(R.string.download_started_title))
    }

    @Test
    fun cancellingTheFilmChooserLeavesNothingBehind() {
        val film = open<FilmDetailActivity>(101, 5001)
        button(film, R.id.download).performClick()
        rows(film, R.id.filmDownloaderOptions)
        film.onBackPressed()
        AppTestSupport.waitUntil(20000, "prepared download removed") { state(101) == null }
        assertEquals(View.VISIBLE, button(film, R.id.download).visibility)
    }

    @Test
    fun networkLossPausesTheRunningDownloadAndWifiResumesItInItsQuality() {
        startFilm101InOptimalHeld()
        network(null)
        AppTestSupport.waitUntil(20000, "paused") { state(101) == State.PAUSED }
        network(ConnectivityManager.TYPE_WIFI)
        BackendServer.holdSegments(false)
        AppTestSupport.waitUntil(60000, "resumed to the end") { state(101) == State.DOWNLOADED }
        // Resumed in the chosen quality, and nothing else written.
        assertEquals(listOf("hd/seg0.bin", "hd/seg1.bin"), segmentFiles(101))
    }

    @Test
    fun stoppingAFilmDownloadFromItsPageRemovesIt() {
        val film = startFilm102Held()
        button(film, R.id.downloadInProgress).performClick()
        rows(film, R.id.removeDownloadContainer)[0].performClick()
        AppTestSupport.waitUntil(30000, "removed") { state(102) == null && !downloaded(102).parentFile!!.exists() }
        assertEquals(View.VISIBLE, button(film, R.id.download).visibility)
        // The segment request still in flight is answered; the stopped download writes nothing.
        BackendServer.holdSegments(false)
        AppTestSupport.waitUntil(30000, "downloader ended") { Thread.getAllStackTraces().keys.none { it.name == "VODownloader-102" } }
        assertTrue(app.filesDir.walkTopDown().none { it.name == "102" })
    }

    @Test
    fun afterARestartAnInterruptedDownloadIsResumedFromItsStoredManifest() {
        startFilm101InOptimalHeld()
        button(open<FilmDetailActivity>(102, 5002), R.id.download).performClick()
        AppTestSupport.waitUntil(30000, "film 102 queued") { state(102) == State.QUEUED }
        restartProcess()
        val splash = show<SplashActivity>(Intent())
        AppTestSupport.waitUntil(30000, "interrupted film shown paused") { state(101) == State.PAUSED }
        // The connectivity broadcast a phone sends at launch runs the queue while the film is resumed.
        network(ConnectivityManager.TYPE_WIFI)
        AppTestSupport.waitUntil(30000, "film 101 resumed") { VODownloadManager.downloaders["101"]?.isStarted == true }
        show<HomeActivity>(AppTestSupport.nextStarted(splash, 30000))
        // Another broadcast, the session's token now there: the queued film waits for the resumed one.
        network(ConnectivityManager.TYPE_WIFI)
        BackendServer.holdSegments(false)
        var overtaken = false
        AppTestSupport.waitUntil(60000, "resumed to the end, then the queued film") {
            overtaken = overtaken || (state(102) != State.QUEUED && state(101) != State.DOWNLOADED)
            state(101) == State.DOWNLOADED && state(102) == State.DOWNLOADED
        }
        assertEquals(false, overtaken)
        // Resumed once, in the chosen quality, and shown as downloaded.
        assertEquals(listOf("hd/seg0.bin", "hd/seg1.bin"), segmentFiles(101))
        val page = open<FilmDetailActivity>(101, 5001)
        AppTestSupport.waitUntil(10000, "finished button") { button(page, R.id.downloadFinished).visibility == View.VISIBLE }
        assertEquals(State.DOWNLOADED, state(101))
        assertTrue(downloaded(102).isFile)
    }

    @Test
    fun atStartDownloadsWhoseRightsEndedAreRemovedAndOthersKept() {
        val phare = open<FilmDetailActivity>(101, 5001)
        button(phare, R.id.download).performClick()
        rows(phare, R.id.filmDownloaderOptions)[1].findViewById<View>(R.id.variantContainer).performClick()
        val nuit = open<FilmDetailActivity>(102, 5002)
        button(nuit, R.id.download).performClick()
        AppTestSupport.waitUntil(60000, "both downloaded") { state(101) == State.DOWNLOADED && state(102) == State.DOWNLOADED }
        // 2040: the rights to film 102 (end 2031) have ended, those to film 101 (end 2099) not.
        DateTimeUtils.setCurrentMillisFixed(DateTime(2040, 1, 1, 0, 0).millis)
        // Started offline: the stream manifests on the network cannot be read.
        network(null)
        BackendServer.stop()
        try {
            restartProcess()
            AppTestSupport.waitUntil(30000, "expired film removed") { state(102) == null && !downloaded(102).parentFile!!.exists() }
        } finally {
            AppTestSupport.startBackend()
        }
        assertEquals(State.DOWNLOADED, state(101))
        assertTrue(downloaded(101).isFile)
    }

    @Test
    fun cellularNeedsTheSettingAndTheSeasonQueueRunsOneEpisodeAtATime() {
        network(ConnectivityManager.TYPE_MOBILE)
        val season = open<SeriesActivity>(211, 5004)
        button(season, R.id.download).performClick()
        AppTestSupport.waitUntil(10000, "not allowed") { ShadowDialog.getShownDialogs().isNotEmpty() }
        assertNull(state(211))
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("connectivity_restrictions", "ALLOW_DOWNLOAD_ON_CELLULAR").commit()
        BackendServer.holdSegments(true)
        button(season, R.id.download).performClick()
        rows(season, R.id.filmDownloaderOptions)[0].findViewById<View>(R.id.variantContainer).performClick()
        AppTestSupport.waitUntil(30000, "first episode started, the rest queued") {
            state(211) == State.STARTED && (212..214).all { state(it) == State.QUEUED_SERIES }
        }
        BackendServer.holdSegments(false)
        var mostActive = 0
        AppTestSupport.waitUntil(120000, "whole season downloaded") {
            mostActive = maxOf(mostActive, (211..214).count { state(it) == State.STARTED || state(it) == State.DOWNLOADING })
            (211..214).all { state(it) == State.DOWNLOADED }
        }
        assertEquals(1, mostActive)
        assertTrue((211..214).all { downloaded(it).isFile })
    }

    @Test
    fun oneEpisodeDownloadsGetsItsLicenceOnTheSeasonPageAndAnotherIsStopped() {
        val season = open<SeriesActivity>(211, 5004)
        episode(season, 1).findViewById<View>(R.id.downloadIcon).performClick()
        rows(season, R.id.filmDownloaderOptions)[0].findViewById<View>(R.id.variantContainer).performClick()
        AppTestSupport.waitUntil(60000, "episode 212 downloaded") { state(212) == State.DOWNLOADED }
        // As a download whose licence could not be fetched leaves it (the app's status writers share this lock).
        synchronized(db) { db.updateDownloadStatus(db.getDownloadStatus(212)!!.apply { status = State.DOWNLOADED_NOT_PLAYABLE }) }
        AppTestSupport.waitUntil(20000, "licence fetched, playable") { state(212) == State.DOWNLOADED }
        BackendServer.holdSegments(true)
        // The quality chosen for the season is kept, so this one starts without a chooser.
        episode(season, 2).findViewById<View>(R.id.downloadIcon).performClick()
        AppTestSupport.waitUntil(30000, "episode 213 started") { state(213) == State.STARTED }
        episode(season, 2).findViewById<View>(R.id.progressContainer).performClick()
        rows(season, R.id.removeDownloadContainer)[0].performClick()
        AppTestSupport.waitUntil(30000, "episode 213 removed") { state(213) == null }
        assertEquals(State.DOWNLOADED, state(212))
        assertNull(state(211))
    }

    @Test
    fun stoppingTheWholeSeasonRemovesEveryEpisode() {
        BackendServer.holdSegments(true)
        val season = open<SeriesActivity>(211, 5004)
        button(season, R.id.download).performClick()
        rows(season, R.id.filmDownloaderOptions)[0].findViewById<View>(R.id.variantContainer).performClick()
        AppTestSupport.waitUntil(30000, "season queued") { state(211) == State.STARTED && state(214) == State.QUEUED_SERIES }
        stopSeason(season, removed = (211..214).toList())
    }

    @Test
    fun stoppingTheSeasonMidwayKeepsTheEpisodesAlreadyDownloaded() {
        val season = open<SeriesActivity>(211, 5004)
        episode(season, 3).findViewById<View>(R.id.downloadIcon).performClick()
        rows(season, R.id.filmDownloaderOptions)[0].findViewById<View>(R.id.variantContainer).performClick()
        AppTestSupport.waitUntil(60000, "last episode downloaded on its own") { state(214) == State.DOWNLOADED }
        // The quality chosen for the season is kept, so the season starts without a chooser.
        button(season, R.id.download).performClick()
        AppTestSupport.waitUntil(60000, "first episode downloaded") { state(211) == State.DOWNLOADED }
        BackendServer.holdSegments(true)
        AppTestSupport.waitUntil(30000, "a later episode started") { (212..213).any { state(it) == State.STARTED } }
        val (finished, rest) = (211..214).partition { state(it) == State.DOWNLOADED }
        // The season start queued only the episodes not downloaded yet.
        assertTrue(finished.containsAll(listOf(211, 214)))
        stopSeason(season, removed = rest, kept = finished)
    }

    /**
     * Stops the season from its button, then checks for 3 s that [removed] stay gone with their
     * files and [kept] stay downloaded with theirs.
     */
    private fun stopSeason(season: SeriesActivity, removed: List<Int>, kept: List<Int> = emptyList()) {
        button(season, R.id.downloadInProgress).performClick()
        rows(season, R.id.removeDownloadContainer)[0].performClick()
        // Released, so an episode that the queue started anyway would download its files.
        BackendServer.holdSegments(false)
        AppTestSupport.waitUntil(30000, "season removed") { removed.all { state(it) == null } }
        val quiet = System.currentTimeMillis() + 3000
        AppTestSupport.waitUntil(5000, "season still removed, nothing of it downloaded, the finished episodes kept") {
            assertTrue(removed.all { state(it) == null && !downloaded(it).exists() })
            assertTrue(kept.all { state(it) == State.DOWNLOADED && downloaded(it).isFile })
            System.currentTimeMillis() > quiet
        }
    }

    @Test
    fun downloadsPanelListsADownloadWithItsProgressAndStopsIt() {
        val (home, row) = heldFilmInDownloadsPanel()
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.progressContainer).visibility)
        row.findViewById<View>(R.id.stop).performClick()
        rows(home, R.id.removeDownloadContainer)[0].performClick()
        AppTestSupport.waitUntil(30000, "removed") { state(102) == null }
    }

    @Test
    fun aDownloadThatFailsMidwayIsRetriedFromTheDownloadsPanel() {
        heldFilmInDownloadsPanel()
        // The first segment arrives, so the row shows the download running; the second fails.
        BackendServer.failSegment("seg1.bin")
        BackendServer.holdSegments(false)
        var retry: AlertDialog? = null
        AppTestSupport.waitUntil(30000, "retry dialog") {
            retry = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().firstOrNull { shadowOf(it).message?.toString() == app.getString(R.string.error_message_download) }
            retry != null
        }
        BackendServer.failSegment(null)
        retry!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppTestSupport.waitUntil(60000, "downloaded after the retry") { state(102) == State.DOWNLOADED }
        assertTrue(downloaded(102).isFile)
        // Reopened, the panel shows the download finished and the stored state stays so.
        val row = filmInDownloadsPanel().second
        AppTestSupport.waitUntil(10000, "finished row") { row.findViewById<View>(R.id.remove).visibility == View.VISIBLE }
        assertEquals(State.DOWNLOADED, state(102))
    }

    // ---- helpers ----

    /** A new process holds no downloader, status subject or licence flag in memory. */
    private fun forgetDownloaderMemory() = with(VODownloadManager) {
        downloaders.values.forEach { it.stop() }
        listOf(downloaders, isManifestHD, downloadUiModelListeners, lastStatusMap, downloadVariantPublisher, acquireRightsCalled, acquireRightsSucceeded).forEach { it.clear() }
    }

    private fun <T : Activity> show(intent: Intent): T {
        @Suppress("UNCHECKED_CAST") val type = Class.forName(intent.component?.className ?: SplashActivity::class.java.name) as Class<T>
        return AppTestSupport.screen(type, intent).get()
    }

    /** What a restart leaves: the database and files; no screen of the old process, and a new graph. */
    private fun restartProcess() {
        AppTestSupport.closeScreens()
        forgetDownloaderMemory()
        app.onCreate()
    }

    /** Follows mytf1vod://media/{id}?ownership_id= from the splash through home to the detail page. */
    private fun <T : BaseDetailActivity> open(mediaId: Int, ownershipId: Int): T {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("mytf1vod://media/$mediaId?ownership_id=$ownershipId"))
        val splash = show<SplashActivity>(link)
        val home = show<Activity>(AppTestSupport.nextStarted(splash, 30000))
        return show(AppTestSupport.nextStarted(home, 30000))
    }

    /** Film 102's download started with its segments held; home's downloads panel opened on its row. */
    private fun heldFilmInDownloadsPanel(): Pair<HomeActivity, View> {
        startFilm102Held()
        return filmInDownloadsPanel()
    }

    /** Film 102's download started from its page (one quality, no chooser), with its segments held. */
    private fun startFilm102Held(): FilmDetailActivity {
        BackendServer.holdSegments(true)
        val film = open<FilmDetailActivity>(102, 5002)
        button(film, R.id.download).performClick()
        AppTestSupport.waitUntil(30000, "film 102 started") { state(102) == State.STARTED }
        return film
    }

    /** Home's downloads panel, opened on film 102's row. */
    private fun filmInDownloadsPanel(): Pair<HomeActivity, View> {
        val home = AppTestSupport.launch<HomeActivity>(Intent(app, HomeActivity::class.java))
        home.findViewById<View>(R.id.download).performClick()
        val row = rows(home, R.id.downloadsFragmentContainer, R.id.downloads, 1)[0]
        AppTestSupport.waitUntil(10000, "row with the film") { "Courir la Nuit" in AppTestSupport.textsOf(row) }
        return home to row
    }

    private fun state(mediaId: Int) = db.getDownloadStatus(mediaId)?.status

    private fun button(activity: Activity, part: Int) = activity.findViewById<View>(R.id.downloadButton).findViewById<View>(part)

    /** The rows of the list [list] inside [container], laid out as on a phone screen. */
    private fun rows(activity: Activity, container: Int, list: Int = R.id.bottomSheetOption, count: Int = 2): List<View> {
        val recycler = activity.findViewById<View>(container).findViewById<RecyclerView>(list)
        AppTestSupport.waitUntil(30000, "$count rows") {
            recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            recycler.layout(0, 0, 1080, 1920)
            recycler.childCount >= count
        }
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
    }

    private fun episode(season: Activity, position: Int) = rows(season, R.id.infoContainer, R.id.recyclerView, 4)[position]

    private fun dialogs(title: Int) = ShadowDialog.getShownDialogs().count { (it as? AlertDialog)?.let { d -> shadowOf(d).title?.toString() } == app.getString(title) }

    /** Film 101's download started in "Optimal" from its page, with its segments held. */
    private fun startFilm101InOptimalHeld() {
        BackendServer.holdSegments(true)
        val film = open<FilmDetailActivity>(101, 5001)
        button(film, R.id.download).performClick()
        rows(film, R.id.filmDownloaderOptions).first { AppTestSupport.textsOf(it).first() == film.getString(R.string.download_optimal) }
            .findViewById<View>(R.id.variantContainer).performClick()
        AppTestSupport.waitUntil(30000, "film 101 started") { state(101) == State.STARTED }
    }

    /** The segment files, whole or partial, of the stored copy, by path inside it. */
    private fun segmentFiles(mediaId: Int): List<String> {
        val copy = downloaded(mediaId).parentFile!!.parentFile!!
        return copy.walkTopDown().map { it.relativeTo(copy).path }.filter { it.endsWith(".bin") || it.endsWith(".part") }.sorted().toList()
    }

    /** The last segment of the stored copy, under the downloader's root in the app's files. */
    private fun downloaded(mediaId: Int): File =
        app.filesDir.walkTopDown().firstOrNull { it.isDirectory && it.name == "$mediaId" && File(it, "manifest.json").exists() }
            ?.let { File(it, "sd/seg1.bin").takeIf { f -> f.exists() } ?: File(it, "hd/seg1.bin") }
            ?: File(app.filesDir, "none/$mediaId/sd/seg1.bin")
}
