/*
 * Robolectric tests that run the app's casting against a fake session manager that
 * ShadowCastContext hands out, reading the messages the fake session records through sentValues
 * and answering with JSON passed to receive. Each CastTest starts signed in on Wi-Fi with this
 * test's fake sessions installed. After each test the computation scheduler hook is cleared,
 * casting is made unavailable again and open screens are closed, so a replaced clock or live
 * session does not leak into the next test. Token refresh is checked by swapping RxJava's
 * computation scheduler for a TestScheduler before the session starts and then advancing it by two
 * hours. CastUnavailableTest never sets the fake sessions, and it checks that a film plays in the
 * app with no cast route or session manager.
 */
package com.sollevia.mytf1vod.cast

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.framework.CastContext
import com.sollevia.mytf1vod.AppTestSupport
import com.sollevia.mytf1vod.AppTestSupport.home
import com.sollevia.mytf1vod.AppTestSupport.launch
import com.sollevia.mytf1vod.AppTestSupport.network
import com.sollevia.mytf1vod.AppTestSupport.nextStarted
import com.sollevia.mytf1vod.AppTestSupport.saveSession
import com.sollevia.mytf1vod.AppTestSupport.startBackend
import com.sollevia.mytf1vod.AppTestSupport.waitUntil
import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.cast.model.CastControlMode
import com.sollevia.mytf1vod.cast.remote.RemoteHiddenPlayerView
import com.sollevia.mytf1vod.db.dbmodel.DBDownloadStatus
import com.sollevia.mytf1vod.db.dbmodel.DBMedia
import com.sollevia.mytf1vod.downloader.model.repository.DownloadStatusModel
import com.sollevia.mytf1vod.home.activity.HomeActivity
import com.sollevia.mytf1vod.player.activity.PlayerActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.time.Duration
import java.util.concurrent.TimeUnit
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
import org.robolectric.shadows.ShadowAlertDialog
import stubs.backend.BackendServer

/** Alice on Wi-Fi with a Chromecast in reach: every cast job through the app's own classes. */
@RunWith(RobolectricTestRunner::class)
class CastTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit creates a new instance for each test, so every test gets a fresh fake manager whose
     * recorded messages start empty.
     */
    private val sessions = FakeSessionManager()
    /**
     * Every assertion on what reached the TV goes through this one fake session, which is also
     * where replies from the receiver are injected.
     */
    private val tv = sessions.session

    @Before
    fun aliceOnWifi() {
        // Set before signing in, so the shadowed cast context already holds this test's manager
        // when the first screen looks for one.
        ShadowCastContext.sessions = sessions
        signedInOnWifi()
    }

    @After
    fun castUnavailableAgain() {
        // Null restores RxJava's default computation scheduler, which some tests replace with a
        // TestScheduler.
        RxJavaPlugins.setComputationSchedulerHandler(null)
        ShadowCastContext.unavailable()
        AppTestSupport.closeScreens()
    }

    @Test
    fun aSessionStartedFromThePlayerTakesItsItemAndATokenToTheTv() {
        val player = playing(101)
        val castCategory = CastMediaControlIntent.categoryForCast(app.getString(R.string.cast_receiver_app_id))
        assertTrue("the cast button looks for the receiver", player.findViewById<MediaRouteButton>(R.id.chromecast).routeSelector.hasControlCategory(castCategory))

        // The handler must be swapped before the session starts, so that computation-scheduled
        // work created from the start, such as the token refresh this test waits for, runs on the
        // test clock and not in real time.
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        sessions.start()
        assertEquals(listOf("101"), tv.sentValues("setMediaId"))
        assertEquals(listOf("Le Dernier Phare"), tv.sentValues("setMediaTitle"))
        assertEquals(1, tv.sentValues("requestTrackMessage").size)
        // Starting a session while the app's player runs hands playback to the TV and finishes the
        // player screen.
        assertTrue(player.isFinishing)
        // The first token arrives asynchronously, so it is polled for rather than asserted at
        // once.
        waitUntil(what = "a cast token") { tv.sentValues("setUserToken").size == 1 }
        clock.advanceTimeBy(2, TimeUnit.HOURS)
        waitUntil(what = "a refreshed token") { tv.sentValues("setUserToken").size == 2 }
    }

    @Test
    fun theRemoteDrivesThePlayerOrTheTvAsTheControlModeSays() {
        val home = home()
        sessions.start()
        val season = home.myVideosAdapter.ownerships!!.first { it.season != null }
        // Index 1 selects the season's second episode, which is why media id 212 is expected on
        // the TV.
        home.homePresenter.playEpisode(season, 1)
        oneSecondLater()
        waitUntil(what = "episode 2 on the TV") { tv.sentValues("setMediaId") == listOf("212") && home.castWrapper.castItem != null }
        assertEquals(View.VISIBLE, home.chromecastRemoteContainer.visibility)
        // Until the receiver reports its own item, the remote's buttons act on the hidden player
        // in home, so next10s moves that player forward by at least 10 seconds.
        val player = home.findViewById<RemoteHiddenPlayerView>(R.id.remoteHiddenPlayerView).presenter.playerWrapper
        waitUntil(what = "the player") { player.isPlaying }
        val before = player.progressSeconds()
        home.findViewById<View>(R.id.next10s).performClick()
        assertTrue(player.progressSeconds() >= before + 10)

        home.findViewById<View>(R.id.nextTrack).performClick()
        oneSecondLater()
        waitUntil(what = "episode 3 on the TV") { tv.sentValues("setMediaId").last() == "213" }

        // A mediaId message from the receiver switches the control mode to DIRECT, after which
        // play/pause, back10s and the seek bar change the fake TV's remote state; positions are in
        // milliseconds.
        tv.receive("{\"mediaId\":101}")
        assertEquals(CastControlMode.DIRECT, home.castWrapper.castControlMode)
        home.findViewById<View>(R.id.playPause).performClick()
        assertEquals(false, tv.remote.playing)
        home.findViewById<View>(R.id.back10s).performClick()
        assertEquals(590_000L, tv.remote.position)
        home.findViewById<SeekBar>(R.id.seekBar).progress = 50
        assertEquals(1_800_000L, tv.remote.position)
    }

    @Test
    fun whileCastingATitleGoesStraightToTheTvButADownloadedOneCannot() {
        val home = home()
        sessions.start()
        val films = home.myVideosAdapter.ownerships!!.filter { it.media != null }
        home.homePresenter.playMedia(films.first { it.media!!.id == 102 })
        oneSecondLater()
        waitUntil(what = "the film on the TV") { tv.sentValues("setMediaId") == listOf("102") }
        assertEquals("Courir la Nuit", home.findViewById<TextView>(R.id.mediaTitle).text.toString())
        assertTrue(shadowOf(home).nextStartedActivity == null)

        // Saving through the hidden player's own database manager puts the download where the
        // presenter that handles playMedia reads it.
        val db = home.findViewById<RemoteHiddenPlayerView>(R.id.remoteHiddenPlayerView).presenter.databaseManager
        db.saveDownloadStatus(DBDownloadStatus().apply {
            id = 101; media = DBMedia().apply { id = 101 }; status = DownloadStatusModel.State.DOWNLOADED
            licenseAcquisitionURL = "http://127.0.0.1/la"; localServerUrl = "http://127.0.0.1:8889/101"
        })
        home.homePresenter.playMedia(films.first { it.media!!.id == 101 })
        // A downloaded title cannot be cast, so a generic manifest error dialog is shown and the
        // TV keeps only the earlier 102.
        assertEquals(app.getString(R.string.api_manifest_generic_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertEquals(listOf("102"), tv.sentValues("setMediaId"))
    }

    @Test
    fun rejoiningASessionFindsTheReceiversItemInTheDatabaseOrTheNews() {
        val home = home()
        // Rejoining sends one requestMediaId; a reply of 102 resolves to an owned film at once,
        // while 902 is not owned and resolves later to a trailer title from the news.
        sessions.resume()
        assertEquals(1, tv.sentValues("requestMediaId").size)
        tv.receive("{\"mediaId\":102}")
        assertEquals("Courir la Nuit", home.castWrapper.castItem?.title)
        assertEquals(View.VISIBLE, home.chromecastRemoteContainer.visibility)

        tv.receive("{\"mediaId\":902}")
        waitUntil(what = "the trailer") { home.castWrapper.castItem?.title == "Bande-annonce : Au-delà des Cimes" }
    }

    @Test
    fun theTvTakesTheAudioAndSubtitlesPickedForThePlayer() {
        // commit writes synchronously, so the preferences are stored before playback starts; the
        // stored values select tracks by language.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("audio", "ENGLISH").putString("subtitles", "FRENCH").commit()
        playing(101)
        sessions.start()
        // Audio fr=1, en=2 and text en=3, fr=4, so ENGLISH audio picks trackID 2 and FRENCH
        // subtitles pick trackID 4.
        tv.receive("{\"type\":\"tracksloaded\",\"videoTracks\":[]," +
            "\"audioTracks\":[${track("fr", 1)},${track("en", 2)}],\"textTracks\":[${track("en", 3)},${track("fr", 4)}]}")
        assertEquals(listOf("2"), tv.sentValues("setAudioTrack"))
        assertEquals(listOf("4"), tv.sentValues("setSubtitleTrack"))
    }

    @Test
    fun theEndOfTheContentOrSessionHidesTheRemoteAndStopsTheToken() {
        val home = home()
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        sessions.start()
        tv.receive("{\"mediaId\":101}")
        assertEquals(View.VISIBLE, home.chromecastRemoteContainer.visibility)
        // A mediaended message hides the remote even though the session stays open.
        tv.receive("{\"type\":\"mediaended\"}")
        assertEquals(View.GONE, home.chromecastRemoteContainer.visibility)

        waitUntil(what = "a cast token") { tv.sentValues("setUserToken").size == 1 }
        // Ending the session must remove every receiver callback and stop the refresh timer.
        sessions.end()
        assertTrue(tv.callbacks.isEmpty())
        clock.advanceTimeBy(2, TimeUnit.HOURS)
        // The clock jump, the real sleep and an already-true waitUntil give any refresh still
        // queued its chance before the count is checked, so a stray second token would show up.
        Thread.sleep(1000)
        waitUntil { true }
        assertEquals(1, tv.sentValues("setUserToken").size)
    }

    @Test
    fun theCastNotificationOpensAScreenShowingWhatTheTvPlays() {
        home()
        sessions.resume()
        tv.receive("{\"mediaId\":101}")
        // The activity is taken from the cast options' notification settings, so the test opens
        // whatever class the notification would open rather than naming it.
        val target = CastContext.getSharedInstance(app).castOptions.castMediaOptions!!.notificationOptions!!.targetActivityClassName
        val opened = launch<HomeActivity>(Intent().setClassName(app, target))
        assertEquals(View.VISIBLE, opened.chromecastRemoteContainer.visibility)
        assertEquals("Le Dernier Phare", opened.findViewById<TextView>(R.id.mediaTitle).text.toString())
    }
}

/**
 * 1100 ms, just past one second, so main-looper work posted with a one-second delay has run.
 */
private fun oneSecondLater() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))

/**
 * Builds one receiver track entry; trackID is the number the app sends back in setAudioTrack or
 * setSubtitleTrack.
 */
private fun track(language: String, id: Int) =
    "{\"codes\":\"\",\"mimeType\":\"\",\"language\":\"$language\",\"name\":\"$language\",\"enabled\":true,\"trackID\":$id}"

/** Alice plays [mediaId] from home in the app's player, until it runs. */
private fun playing(mediaId: Int): PlayerActivity {
    val home = home()
    home.homePresenter.playMedia(home.myVideosAdapter.ownerships!!.first { it.media?.id == mediaId })
    val player = launch<PlayerActivity>(nextStarted(home))
    // Both the cast item id and the playing state are awaited, since the player sets its cast item
    // before playback begins.
    waitUntil(what = "the film playing") { player.castWrapper.castItem?.mediaId == mediaId && player.playerPresenter.playerWrapper.isPlaying }
    return player
}

/**
 * The backend is started before it is reset, and the network is set before the session is saved.
 */
private fun signedInOnWifi() {
    startBackend()
    BackendServer.reset()
    network(ConnectivityManager.TYPE_WIFI)
    saveSession("uid-alice")
}

/** No Play services, as on this machine: the code's own guard makes casting a silent no-op. */
@RunWith(RobolectricTestRunner::class)
class CastUnavailableTest {

    @After
    fun closeScreens() = AppTestSupport.closeScreens()

    @Test
    fun withoutCastServicesTheFilmPlaysInTheAppAndTheRemoteStaysHidden() {
        signedInOnWifi()
        val player = playing(102)
        // An empty route selector means the cast button has no category to search for.
        assertTrue(player.findViewById<MediaRouteButton>(R.id.chromecast).routeSelector.isEmpty)
        assertNull(player.castWrapper.sessionManager)
    }
}
