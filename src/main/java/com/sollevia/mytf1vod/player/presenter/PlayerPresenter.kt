/*
 * Plays one media item or news trailer on this screen, either streamed or from a local download.
 * playMedia first restores the session, then performPlay builds the cast item, installs a prepared
 * listener that returns the start position, and loads either a streamed manifest or offline
 * credentials. Tick callbacks store the latest position in progress, and reportStop later uses
 * media and progress to report the stop and save progress to the database. Cast state gates
 * lifecycle calls, so onPause and onDestroy leave the player alone while a cast session is active.
 * The cast listener is registered in onResume and unregistered in onPause.
 */
package com.sollevia.mytf1vod.player.presenter

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.framework.CastState
import com.sollevia.mytf1vod.analytics.AnalyticsWrapper
import com.sollevia.mytf1vod.cast.model.CastItem
import com.sollevia.mytf1vod.cast.sender.CastControlService
import com.sollevia.mytf1vod.cast.sender.CastListener
import com.sollevia.mytf1vod.cast.sender.CastWrapper
import com.sollevia.mytf1vod.core.BaseViewPresenter
import com.sollevia.mytf1vod.core.network.ConnectivityStatus
import com.sollevia.mytf1vod.core.rx.ioMain
import com.sollevia.mytf1vod.core.utils.extensions.fromMillisToSeconds
import com.sollevia.mytf1vod.core.utils.extensions.fromSecondsToMillis
import com.sollevia.mytf1vod.core.utils.extensions.biLet
import com.sollevia.mytf1vod.core.utils.rx.RxHelper
import com.sollevia.mytf1vod.db.DatabaseManager
import com.sollevia.mytf1vod.db.DownloadStatusManager
import com.sollevia.mytf1vod.di.activity.ActivityScope
import com.sollevia.mytf1vod.player.activity.PlayerView
import com.sollevia.mytf1vod.player.utils.PlayerError
import com.sollevia.mytf1vod.player.utils.PlayerWrapper
import com.sollevia.mytf1vod.preferences.services.PreferencesService
import com.sollevia.mytf1vod.repository.download.DownloaderLicenseAcquisitionPlayer
import com.sollevia.mytf1vod.repository.media.MediaRepository
import com.sollevia.mytf1vod.repository.news.model.News
import com.sollevia.mytf1vod.repository.session.SessionManager
import com.sollevia.mytf1vod.repository.user.ProgressReporter
import com.sollevia.mytf1vod.repository.user.model.Media
import com.sollevia.mytf1vod.repository.user.model.MediaType
import com.sollevia.mytf1vod.repository.user.model.Ownership
import com.sollevia.mytf1vod.settings.download.model.ConnectivityRestrictions
import io.reactivex.Single
import timber.log.Timber
import javax.inject.Inject

@ActivityScope
class PlayerPresenter @Inject constructor(
        rxHelper: RxHelper,
        private val mediaRepository: MediaRepository,
        val playerWrapper: PlayerWrapper,
        val progressReporter: ProgressReporter,
        private val connectivityStatus: ConnectivityStatus,
        private val downloadStatusManager: DownloadStatusManager,
        val databaseManager: DatabaseManager,
        private val castWrapper: CastWrapper,
        private val prefs: PreferencesService,
        private val sessionManager: SessionManager,
        private val castControlService: CastControlService,
        private val context: Context,
        private val analyticsWrapper: AnalyticsWrapper,
        private val downloaderLicenseAcquisitionPlayer: DownloaderLicenseAcquisitionPlayer
) : BaseViewPresenter<PlayerView>(rxHelper), CastListener {

    /**
     * Set by performPlay and read by onTick and reportStop; reportStop clears it, so a second stop
     * does not report again.
     */
    var media: Media? = null
    private var news: News? = null
    var alwaysCasting: Boolean = false
    private var lastStoppedMediaId: Int? = null
    /**
     * Latest position from onTick; it starts at 0, so a stop before any tick reports zero.
     */
    private var progress: Int? = 0

    fun init() {
        // Any still-playing player is torn down before this presenter adds its own tick and
        // completion listeners; the completion one is added once here and removed in onDestroy.
        destroyOldPlayerInstanceIfStillRunning()
        playerWrapper.addTickListener(this::onTick)
        playerWrapper.addCompletionListener(this::onCompletion)
    }

    /**
     * Acts only while the player reports playing; with a cast session active, the ignore-next-stop
     * event is sent before forceDestroy tears the player down.
     */
    private fun destroyOldPlayerInstanceIfStillRunning() {
        if (playerWrapper.isPlaying) {
            pause()
            if (castWrapper.isCastingSessionActive) castWrapper.sendIgnoreNextStopRemotePlayerEvent()
            forceDestroy()
        }
    }

    fun renewDRM(media: Media, onPreloaded: (Media, Boolean) -> Unit) {
        downloaderLicenseAcquisitionPlayer.preloadDRM(media, onPreloaded)
    }

    /**
     * Nothing is loaded unless restoreSession succeeds; on failure the error is logged and handed
     * to the view.
     */
    fun playMedia(media: Media, progress: Int, ownership: Ownership?) {
        lastStoppedMediaId = null
        sessionManager
                .restoreSession()
                .subscribe({ performPlay(media, ownership, progress) },
                        {
                            Timber.e(it)
                            view?.onPlayError(it)
                        })
                .also { storeDisposable(it) }
    }

    private fun performPlay(media: Media, ownership: Ownership?, progress: Int) {
        this.media = media
        // The season branch uses the season image and needs ownership.season to be non-null; a
        // null background image becomes an empty string in either branch.
        castWrapper.setCastItem(if (ownership != null && ownership.isSeason)
            CastItem(media.id, getTitle(media, ownership), ownership.season?.image!!, media.backgroundImage
                    ?: "", progress, media.mediaType, ownership) else
            CastItem(media.id, getTitle(media, ownership), media.image, media.backgroundImage ?: "", progress, media.mediaType, ownership))

        // The incoming progress is in seconds, and the reporter's start position is kept in
        // milliseconds.
        progressReporter.videoStartPosition = progress.fromSecondsToMillis()

        // The listener's return value is the position to start from: the converted progress when
        // online, otherwise the progress stored in the database for this media, or 0 if none is
        // stored.
        playerWrapper.setOnPreparedListener {
            view?.onPlayerPrepared()
            progressReporter.reportStart(media, progress, isDownloaded(media))
            closeViewIfCasting()
            return@setOnPreparedListener if (connectivityStatus.isOnline)
                progress.fromSecondsToMillis()
            else {
                if (databaseManager.hasProgressForMedia(media)) databaseManager.getProgressForMedia(media) else 0
            }
        }
        val wifi = connectivityStatus.isConnectedWifi
        val cellularConnected = connectivityStatus.isConnectetCellular
        val connectivityRestrictions = prefs.connectivityRestrictions()
        // True on wifi, or on cellular when the restrictions allow streaming with or without
        // downloads. For example, cellular without wifi under any other restriction gives false.
        val cellularDownloadAllowed = (cellularConnected && (connectivityRestrictions
                == ConnectivityRestrictions.ALLOW_STREAMING_AND_DOWNLOAD_ON_CELLULAR ||
                connectivityRestrictions == ConnectivityRestrictions.ALLOW_STREAMING_ON_CELLULAR)) || wifi
        val downloaded = isDownloaded(media)
        // Streams only when the network is allowed and the media is not downloaded; every other
        // case, including a blocked network for a non-downloaded item, takes the offline branch.
        // The Chromecast icon is shown only for streaming.
        if (cellularDownloadAllowed && !downloaded) {
            rxHelper.storeDisposable(mediaRepository
                    .getManifest(media.id, media.ownershipId)
                    .ioMain()
                    .subscribe(
                            {
                                // The pair's second part supplies the file URL and license token,
                                // and its first part supplies the subtitles.
                                val licenseAcquisitionUrl = it!!.second.license.token.la
                                // The analytics label is "series" when the stored ownership is a
                                // season; otherwise it is "films", including when no ownership is
                                // stored.
                                analyticsWrapper.reportVideoDownloadAndPlay(context,
                                        if (databaseManager.getOwnershipForMedia(media)?.isSeason == true)
                                            "series"
                                        else
                                            "films")
                                playerWrapper.loadVideo(it.second.fileUrl, licenseAcquisitionUrl, it.first.subtitles)
                                Timber.i(it.toString())
                            },
                            {
                                view?.onPlayError(it)
                            }
                    ))
            view?.showChromecastIcon()
        } else {

            rxHelper.storeDisposable(downloadStatusManager
                    .loadCredentialsAndLocalServerUrl(media.id)
                    .ioMain()
                    .subscribe(
                            {
                                analyticsWrapper.reportVideoDownloadAndPlay(context,
                                        if (databaseManager.getOwnershipForMedia(media)?.isSeason == true)
                                            "series"
                                        else
                                            "films")
                                playerWrapper.loadOfflineVideo(it.first, it.second)
                            },
                            {
                                view?.onPlayError(it)
                            }
                    ))
            view?.hideChromecastIcon()
        }
    }

    /**
     * Blocks until the download status emits once. It counts as downloaded only when both
     * credential strings are non-empty. onTick, reportStop and the prepared listener each call it,
     * so each of those does this blocking load.
     */
    internal fun isDownloaded(media: Media): Boolean {
        val blob = downloadStatusManager
                .loadCredentialsAndLocalServerUrl(media.id)
                .blockingFirst()

        return blob != null && !TextUtils.isEmpty(blob.first) && !TextUtils.isEmpty(blob.second)
    }

    /**
     * When casting, the milliseconds are converted to seconds and the remote seek is posted to the
     * main looper one second later; otherwise the local player seeks at once.
     */
    private fun seekToMillis(millis: Int) {
        if (alwaysCasting) {
            val timeInSeconds = millis.fromMillisToSeconds()
            Handler(Looper.getMainLooper()).postDelayed({ castControlService.seekToSeconds(timeInSeconds) }, 1000)
        } else {
            playerWrapper.seekTo(millis)
        }
    }

    private fun getTitle(media: Media, ownership: Ownership?): String {
        // With a season, the title has the form "season title - media title", for example "S1 -
        // Pilot"; without one, it is the media title alone.
        return if (ownership?.season != null) ownership.season?.title + " - " + media.title else media.title
    }

    /**
     * Trailers load without a license URL, start at 0 and report no start. The prepared listener
     * is installed after the manifest request is subscribed.
     */
    fun playNews(news: News) {
        this.news = news
        castWrapper.setCastItem(CastItem(news.id, news.title, news.image, "", 0, MediaType.TRAILER, null))

        rxHelper.storeDisposable(mediaRepository.getManifestForTrailer(news.preview)

                .ioMain()
                .subscribe(
                        {
                            analyticsWrapper.reportVideoDownloadAndPlay(context, "trailer")
                            playerWrapper.loadVideo(it!!.second.fileUrl, null, it.first.subtitles)
                            Timber.i(it.toString())
                        },
                        {
                            view?.onPlayError(it)
                        }
                ))

        playerWrapper.setOnPreparedListener {
            view?.onPlayerPrepared()
            closeViewIfCasting()
            0
        }
        view?.showChromecastIcon()
    }

    private fun closeViewIfCasting() {
        // While casting, the view closes only when reportStop runs its callback; otherwise only
        // the progress indicator is hidden.
        if (alwaysCasting || castWrapper.isCastingSessionActive) {
            reportStop {
                this@PlayerPresenter.view?.let { presenterView ->
                    presenterView.hideProgress()
                    presenterView.closeCurrentView()
                }
            }
        } else
            view?.hideProgress()
    }

    fun addErrorListener(errorListener: (Int, Int, PlayerError.PlayerErrorDescription) -> Unit) {
        playerWrapper.addErrorListener(errorListener)
    }

    fun removeErrorListener(errorListener: (Int, Int, PlayerError.PlayerErrorDescription) -> Unit) {
        playerWrapper.removeErrorListener(errorListener)
    }


    fun addTickListener(tickListener: (Int, Int) -> Unit) {
        playerWrapper.addTickListener(tickListener)
    }

    fun removeTickListener(tickListener: (Int, Int) -> Unit) {
        playerWrapper.removeTickListener(tickListener)
    }

    /**
     * Passes the time straight to the player's changeTime, which is a separate call from seekTo.
     */
    fun changeTime(timeInMilis: Int) {
        playerWrapper.changeTime(timeInMilis)
    }

    fun togglePlay() = playerWrapper.togglePlay()

    fun getBitmap(progress: Int) = playerWrapper.getBitmap(progress)

    fun seekTo(progress: Int) {
        playerWrapper.seekTo(progress)
    }

    fun pause() {
        playerWrapper.pause()
    }

    fun play() {
        playerWrapper.play()
    }

    fun onResume() {
        playerWrapper.onResume()
        castWrapper.registerCastListener(this)
    }

    fun onPause() {
        // The empty branch keeps the player running while a cast session is active; the cast
        // listener is unregistered either way.
        if (castWrapper.isCastingSessionActive) else playerWrapper.onPause()
        castWrapper.unregisterCastListener(this)
    }

    fun onStop() {
        reportStop()
    }

    /**
     * Runs only when both media and progress are present; otherwise stopped is invoked at once.
     * The reporter receives stopped plus a second callback that hides the progress indicator and
     * closes the view.
     */
    private fun reportStop(stopped: () -> Unit = { }) {
        media.biLet(progress) { media, progress ->
            progressReporter.reportStop(media, progress, isDownloaded(media),
                    stopped
            ) {
                view?.let { baseView ->
                    baseView.hideProgress()
                    baseView.closeCurrentView()
                }
            }
            // Subscribed without a scheduler, so the save runs on the calling thread, and its
            // outcome is only logged.
            Single.fromCallable {
                databaseManager.saveProgressForMedia(media, progress)
            }.subscribe({ Timber.i("saved progress to db") },
                            { Timber.i("failed to save progress") })
            // Clearing media makes later stops and ticks skip reporting until another performPlay.
            this.media = null


        } ?: stopped()
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Bound references to the same function on the same receiver compare equal, so these calls
        // match the references added in init.
        playerWrapper.removeCompletionListener(this::onCompletion)
        playerWrapper.removeTickListener(this::onTick)
        // While casting, the player is not destroyed, so playback continues on the remote device.
        if (castWrapper.isCastingSessionActive) else playerWrapper.onDestroy()
    }

    fun forceDestroy() {
        // Destroys the player whatever the cast state, unlike onDestroy.
        playerWrapper.onDestroy()
    }

    fun onSaveInstanceState(outState: Bundle?) {
        playerWrapper.onSaveInstanceState(outState)
    }

    fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        playerWrapper.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * Besides reporting the tick, this refreshes the cast button visibility, passing true only
     * when the cast state is NO_DEVICES_AVAILABLE; a null cast context gives false.
     */
    private fun onTick(progress: Int, duration: Int) {
        this.progress = progress
        media?.let { progressReporter.reportTick(it, progress, duration, isDownloaded(it)) }
        view?.setCastButtonVisibility(castWrapper.getCastContext()?.castState == CastState.NO_DEVICES_AVAILABLE)
    }

    private fun onCompletion() {
        Timber.i("onCompletion")
        view?.onCompletion()
    }

    fun registerChromecast(chromecast: MediaRouteButton) {
        castWrapper.registerButton(chromecast)
        // The player receives the cast context only when the wrapper can supply one.
        castWrapper.getCastContext()?.let { playerWrapper.setCastContext(it) }
    }

    override fun castStarted() {

        // When casting starts, the local player screen is closed; the other two cast callbacks do
        // nothing.
        view?.closeCurrentView()

    }

    override fun castContentFinished() {
    }

    override fun castItemUpdated() {
    }

    fun isDRMError(what: Int, extra: Int): Boolean {
        // True when either code is 3100, 3101 or 3102. For example, what = 1 and extra = 3101
        // gives true.
        return (what == 3100 || extra == 3100 || what == 3101 || extra == 3101 || what == 3102
                || extra == 3102)
    }

}
