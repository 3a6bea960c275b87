/*
 * Wraps one VOPlayer and its surface view to load online streams or offline content served by a
 * local NanoHTTPD server, then reports playback to registered listeners. setSurfaceView must run
 * first: it creates the player once and registers this wrapper for the player's events. A load
 * call then prepares the stream asynchronously. When onPrepared fires, the wrapper sets the
 * prepared flag that gates play, pause and seekTo, applies the preferred tracks, starts at a saved
 * or supplied position, and begins a one-second tick for tick listeners. onDestroy stops the tick,
 * detaches and releases the player, and stops the server.
 */
package com.sollevia.mytf1vod.player.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.SurfaceHolder
import com.google.android.gms.cast.framework.CastContext
import com.sollevia.mytf1vod.api.media.model.downloader.ApiSubtitle
import com.sollevia.mytf1vod.cast.sender.CastTrackSender
import com.sollevia.mytf1vod.cast.sender.PlayerCastTrackWrapper
import com.sollevia.mytf1vod.core.rx.ioMain
import com.sollevia.mytf1vod.core.utils.extensions.fromMillisToSeconds
import com.sollevia.mytf1vod.core.vo.VOConfigurationProvider
import com.sollevia.mytf1vod.di.app.AppScope
import com.sollevia.mytf1vod.player.model.TrackVariant
import com.sollevia.mytf1vod.preferences.services.PreferencesService
import com.sollevia.mytf1vod.settings.language.model.Subtitles
import com.telvanex.drm.VOWidevineAgent
import com.telvanex.vodownloader.NanoHTTPD
import com.telvanex.voplayer.VOCCastExternalSubtitle
import com.telvanex.voplayer.VOPlayer
import com.telvanex.voplayer.VOSurfaceView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Acts as the player's event listener and as a surface holder callback; only the player events in
 * setupMediaPlayer and the surface callbacks below are wired to it.
 */
@AppScope
class PlayerWrapper @Inject constructor(
    private val appContext: Context,
    private val voConfigurationProvider: VOConfigurationProvider,
    private val pref: PreferencesService,
    private val castTrackSender: CastTrackSender
) : SimpleVOPlayerListener, SurfaceHolder.Callback {

    /**
     * Set to false by each load and by onDestroy, and to true only in onPrepared; until then play,
     * pause and seekTo do nothing.
     */
    private var prepared: Boolean = false
    /**
     * Used as the monitor for initPlayer and onDestroy so that setup and teardown cannot
     * interleave.
     */
    private val lock = Unit

    /**
     * Created in initPlayer and nulled in onDestroy; every use goes through a safe call, so calls
     * before setup or after destroy are no-ops.
     */
    var voPlayer: VOPlayer? = null
    var voSurfaceView: VOSurfaceView? = null
        private set

    /**
     * Serves files under the configured root path on a fixed port for offline playback; it is
     * stopped before being replaced and in onDestroy.
     */
    private var nanoHTTPD: NanoHTTPD? = null
    private var tickDisposable: Disposable? = null
    /**
     * Holds the last tracks applied through the pick methods, so resendPickedTrack can apply them
     * again.
     */
    var pickedSoundTrack: TrackVariant? = null
    var pickedSubtitleTrack: TrackVariant? = null

    private var playerCastTrackWrapper: PlayerCastTrackWrapper? = null

    /**
     * Position in milliseconds restored from saved state; the next onPrepared uses it in place of
     * onPreparedListener's result, then resets it to 0.
     */
    private var progressForced: Int = 0

    private val tickListeners: MutableList<(Int, Int) -> Unit> = mutableListOf()
    private val onTrackAppeardListeners: MutableList<(List<TrackVariant>?, List<TrackVariant>?) -> Unit> = mutableListOf()
    private val completionListeners: MutableList<() -> Unit> = mutableListOf()
    private val errorListeners: MutableList<(Int, Int, PlayerError.PlayerErrorDescription) -> Unit> = mutableListOf()
    /**
     * Its return value is the start position passed to play; the default 0 starts from the
     * beginning.
     */
    var onPreparedListener: () -> Int = { 0 }
    /**
     * The property already generates a JVM setter with this signature, so the function is renamed
     * on the JVM to avoid a clash.
     */
    @JvmName("setOnPrepared") fun setOnPreparedListener(listener: () -> Int) { onPreparedListener = listener }

    /**
     * Must be called before loading, because it creates the player; each call attaches the view
     * again and builds a new cast track wrapper.
     */
    fun setSurfaceView(surfaceView: VOSurfaceView) {
        voSurfaceView = surfaceView
        initPlayer()
    }

    private fun initPlayer() {
        synchronized(lock) {
            Timber.i("Player init started".toUpperCase())

            // Added on every init and removed in onDestroy.
            voSurfaceView?.holder?.addCallback(this)
            playerCastTrackWrapper = PlayerCastTrackWrapper(this, castTrackSender).init()
            // The player is built and its listeners wired only while none exists, so repeated
            // setSurfaceView calls reuse it.
            if (voPlayer == null) {
                voPlayer = VOPlayer(appContext).apply {
                    setHttpStreamingTypicalBitrate(1024)
                }
                Timber.i("voPlayer created")
                setupMediaPlayer()
            }
            Timber.i("video view added")

            voSurfaceView?.setUIOnTop(true)
            voSurfaceView?.setSubtitleCustomCSSStyling(".text-sub {font-size:5vh!important;overflow:visible!important;}")

            voPlayer?.setVideoView(voSurfaceView)

            Timber.i("Player inited".toUpperCase())
        }
    }

    /**
     * The surface callbacks do nothing; the view is reattached in onResume instead.
     */
    override fun surfaceCreated(holder: SurfaceHolder?) = Unit

    override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) = Timber.i("surfaceChanged")

    override fun surfaceDestroyed(holder: SurfaceHolder?) = Unit

    /**
     * Registers the same seven events that onDestroy unregisters.
     */
    private fun setupMediaPlayer() {
        voPlayer?.apply {
            setOnInfoListener(this@PlayerWrapper)
            setOnErrorListener(this@PlayerWrapper)
            setOnPreparedListener(this@PlayerWrapper)
            setOnVideoSizeChangedListener(this@PlayerWrapper)
            setOnSeekCompleteListener(this@PlayerWrapper)
            setOnBufferingUpdateListener(this@PlayerWrapper)
            setOnCompletionListener(this@PlayerWrapper)
            setScreenOnWhilePlaying(true)

        }
    }

    /**
     * Returns without loading when either argument is null; otherwise sets the licence URL, starts
     * a server over the root path, and prepares the local URL.
     */
    fun loadOfflineVideo(licenseAcquisitionURL: String?, localServerUrl: String?) {
        Timber.i("playing offline video localServerUrl = $localServerUrl licenseAcquisitionURL = $licenseAcquisitionURL voPlayer = $voPlayer")
        if (localServerUrl == null || licenseAcquisitionURL == null) return
        voPlayer?.apply {
            agentWidevine.licenseAcquisitionURL = licenseAcquisitionURL

            val root = File(voConfigurationProvider.rootPath)
            // A reload on the same screen (retry, licence renewal) stops the last server first,
            // so the fixed port is free for the new one.
            nanoHTTPD?.stop()
            nanoHTTPD = NanoHTTPD(voConfigurationProvider.localServerPort, root)

            setDataSource(appContext, Uri.parse(localServerUrl))
            enableSubtitlesOSD(true)
            // Reset so play and seek wait for this source's onPrepared.
            prepared = false
            prepareAsync()
        }
    }


    /**
     * External subtitles and the licence settings are applied only when a licence URL is given;
     * without one, the manifest is still loaded and prepared.
     */
    @Throws(IOException::class)
    fun loadVideo(manifest: String, licenseAcquisitionURL: String?, externalSubtitles: List<ApiSubtitle>?) {
        Timber.i("playing online video manifest = $manifest licenseAcquisitionURL = $licenseAcquisitionURL voPlayer = $voPlayer")
        voPlayer?.apply {
            licenseAcquisitionURL?.let {
                addExternalSubtitles(externalSubtitles)
                agentWidevine.licenseAcquisitionType = VOWidevineAgent.EDrmLicenseAcquisitionType.TEMPORARY
                agentWidevine.licenseAcquisitionURL = it
            }

            setDataSource(appContext, Uri.parse(manifest))
            enableSubtitlesOSD(true)
            prepared = false
            prepareAsync()
        }
    }

    /**
     * Keeps only subtitles whose language Subtitles.forLanguage recognizes; if none are
     * recognized, the Chromecast parameters are not set at all.
     */
    private fun addExternalSubtitles(externalSubtitles: List<ApiSubtitle>?) {
        val vocCastExternalSubtitles = mutableListOf<VOCCastExternalSubtitle>()
        externalSubtitles?.forEach {
            val subtitlesEnum = Subtitles.forLanguage(it.language)
            subtitlesEnum?.let { subtitles ->
                vocCastExternalSubtitles.add(VOCCastExternalSubtitle(subtitles.voPlayerName, it.language, it.fileUrl))
            }
        }
        if (vocCastExternalSubtitles.isNotEmpty()) {
            voPlayer?.setChromeCastAlternateParameters(null, null, null, null, null, null, vocCastExternalSubtitles.toTypedArray())
        }
    }

    /**
     * The flag is set before play, which ignores calls while unprepared. Example: with
     * progressForced 42000 and a listener result of 10000, playback starts at 42000.0; with
     * progressForced 0 it starts at 10000; if both are 0, start() is used.
     */
    override fun onPrepared(voPlayer: VOPlayer) {
        super.onPrepared(voPlayer)
        Timber.i("on prepared")
        prepared = true
        voPlayer.changeDisplayMode(0)
        resolveTracks(voPlayer)
        val progress = onPreparedListener()
        play((if (progressForced > 0) progressForced else progress).toDouble())
        progressForced = 0

        // Disposes the previous interval so repeated prepares do not stack ticks.
        tickDisposable?.dispose()
        tickDisposable = Observable.interval(1, TimeUnit.SECONDS).ioMain()
            .subscribe({
                update()
            }, {
                Timber.e(it, "Player tick interval error")
            })

    }

    /**
     * Selection follows the saved preferences, not the player: each track's own selected flag is
     * overwritten. Example: subtitle tracks [fr, en] with preference en selects and applies en,
     * and the list becomes [no-subtitles (false), fr, en]. If nothing matches, the no-subtitles
     * entry is marked selected and no track is applied. A null or empty subtitle list gets no such
     * entry.
     */
    private fun resolveTracks(voPlayer: VOPlayer) {
        val subtitleTracks = voPlayer.subtitleTracks?.map {
            TrackVariant.createForSubtitle(it.getName(), it.subtitleType, it.IsSelected())
        }?.toMutableList()
        val pickedLang = pref.subtitles()
        subtitleTracks?.forEach {
            it.selected = false
            if (it.voPlayerName == pickedLang.voPlayerName) {
                it.selected = true
            }
        }
        if (subtitleTracks.isNullOrEmpty().not()) {
            val selected = subtitleTracks?.find { it.selected }
            selected?.let { pickSubtitleTrack(it) }
            // "No subtitles" entry goes first, selected when no track matches the preference
            subtitleTracks?.add(
                0,
                TrackVariant.createForSubtitle(Subtitles.NO.voPlayerName, -1, selected == null)
            )
        }

        // Audio gets no "none" entry; when no track matches the preference, no audio track is
        // applied.
        val audioTracks = voPlayer.audioTracks?.map {
            TrackVariant.createForAudio(it.getName(), it.IsSelected())
        }
        val pickedAudio = pref.audio()
        audioTracks?.forEach {
            it.selected = false
            if (it.voPlayerName == pickedAudio.voPlayerName) {
                it.selected = true
            }
        }
        if (audioTracks.isNullOrEmpty().not()) {
            val selectedVariant = audioTracks?.find { it.selected }
            selectedVariant?.let { pickAudioTrack(it) }
        }

        // Listeners receive the audio list first and the subtitle list second; either may be null.
        onTrackAppeardListeners
            .forEach { it.invoke(audioTracks, subtitleTracks) }
    }

    override fun onCompletion(voPlayer: VOPlayer?) {
        super.onCompletion(voPlayer)
        completionListeners.forEach { it.invoke() }
    }

    /**
     * Maps the codes to a description through PlayerError and passes all three to each error
     * listener.
     */
    override fun onError(voPlayer: VOPlayer?, what: Int, extra: Int): Boolean {
        super.onError(voPlayer, what, extra)

        val description = PlayerError.getDescriptionForParams(what, extra)
        errorListeners.forEach { it.invoke(what, extra, description) }
        return true
    }

    /**
     * Teardown order matters: the tick stops first so update cannot read a releasing player, and
     * listeners are unhooked before stop and release. Only tick listeners are cleared here; error,
     * completion and track listeners stay registered.
     */
    fun onDestroy() {
        synchronized(lock) {
            Timber.i("destroying player".toUpperCase())
            tickDisposable?.dispose()
            tickListeners.clear()
            voPlayer?.apply {
                setOnInfoListener(null)
                setOnErrorListener(null)
                setOnPreparedListener(null)
                setOnVideoSizeChangedListener(null)
                setOnSeekCompleteListener(null)
                setOnBufferingUpdateListener(null)
                setOnCompletionListener(null)
            }

            Log.e("SURFACE", "RELEASING SURFACE VIEW NOW")
            voPlayer?.apply {
                setVideoView(null)
                stop()
                release()
            }

            pickedSubtitleTrack = null
            pickedSoundTrack = null
            voSurfaceView?.holder?.removeCallback(this@PlayerWrapper)
            voSurfaceView?.onPause()
            voSurfaceView = null
            voPlayer = null
            playerCastTrackWrapper = null
            nanoHTTPD?.stop()
            nanoHTTPD = null
            prepared = false

            Timber.i("Player destroyed".toUpperCase())
        }
    }

    /**
     * Pauses only when the player reports it is playing.
     */
    fun onPause() {
        voPlayer?.let {
            if (it.isPlaying) {
                pause()
            }
        }
    }

    /**
     * Reattaches the current view, which is null after onDestroy.
     */
    fun onResume() {
       voPlayer?.setVideoView(voSurfaceView)
    }

    fun addErrorListener(errorListener: (Int, Int, PlayerError.PlayerErrorDescription) -> Unit) {
        errorListeners.add(errorListener)
    }

    fun removeErrorListener(errorListener: (Int, Int, PlayerError.PlayerErrorDescription) -> Unit) {
        errorListeners.remove(errorListener)
    }

    fun addCompletionListener(completionListener: () -> Unit) {
        completionListeners.add(completionListener)
    }

    fun removeCompletionListener(completionListener: () -> Unit) {
        completionListeners.remove(completionListener)
    }

    fun addTickListener(tickListener: (Int, Int) -> Unit) {
        tickListeners.add(tickListener)
    }

    fun removeTickListener(tickListener: (Int, Int) -> Unit) {
        tickListeners.remove(tickListener)
    }

    fun addTrackAppeardListener(listener: (List<TrackVariant>?, List<TrackVariant>?) -> Unit) {
        onTrackAppeardListeners.add(listener)
    }

    fun removeTrackAppeardListener(listener: (List<TrackVariant>?, List<TrackVariant>?) -> Unit) {
        onTrackAppeardListeners.remove(listener)
    }

    /**
     * Returns null when there is no player.
     */
    fun getBitmap(progress: Int): Bitmap? {
        Timber.i("obtaining bitmap for $progress")
        return voPlayer?.getFrameAt(progress)
    }

    /**
     * Passes the current position and the duration, both read from the player, to each tick
     * listener.
     */
    private fun update() {
        voPlayer?.let { player ->
            tickListeners.forEach { it.invoke(player.currentPosition, player.duration) }
        }
    }

    val duration: Int?
        get() = voPlayer?.duration

    /**
     * Resets the cast sender's audio pick, records the choice, then applies it to the player.
     */
    fun pickAudioTrack(trackVariant: TrackVariant) {
        castTrackSender.resetAudioTrackPicked()
        pickedSoundTrack = trackVariant
        voPlayer?.setAudioTrack(trackVariant.voPlayerName)
    }

    fun pickSubtitleTrack(trackVariant: TrackVariant) {
        castTrackSender.resetSubtitleTrackPicked()
        pickedSubtitleTrack = trackVariant
        voPlayer?.setSubtitleTrack(trackVariant.voPlayerName, trackVariant.voType)
    }

    /**
     * Relative seek from the current position, so negative values rewind: at 30000 ms with -10000
     * it seeks to 20000. Unlike seekTo, it does not check the prepared flag.
     */
    fun changeTime(timeInMilis: Int) {
        voPlayer?.let {
            it.seekTo(it.currentPosition + timeInMilis)
        }
    }

    companion object {
        /**
         * Bundle key for the saved position in milliseconds.
         */
        private const val PLAYER_PROGRESS = "player_progress"

        private const val UPDATE_INTERVAL = 1000L
    }

    fun pause() {
        if (prepared) {
            Timber.i("PAUSE")
            voPlayer?.pause()
        }
    }

    /**
     * A positive initSeek uses startAt; zero or a negative value starts from wherever the player
     * is. Calls before prepare are ignored, and an IllegalStateException is logged rather than
     * thrown.
     */
    fun play(initSeek: Double = 0.0) {
        if (prepared) {
            Timber.i("PLAY, init seek: $initSeek")
            try {
                if (initSeek > 0) {
                    voPlayer?.startAt(initSeek)
                } else {
                    voPlayer?.start()
                }
            } catch (e: IllegalStateException) {
                Timber.e("PLAY, error: $e")
            }
        }
    }

    /**
     * Returns the state read right after toggling, so it returns false when play was ignored
     * because the player was not prepared.
     */
    fun togglePlay(): Boolean {
        if (voPlayer?.isPlaying == true) pause() else play()
        return voPlayer?.isPlaying ?: false
    }

    /**
     * Converts seconds to milliseconds: 90 becomes 90000.
     */
    fun seekToSeconds(progressSeconds: Int) {
        seekTo(progressSeconds * 1000)
    }

    fun seekTo(progress: Int) {
        if (prepared) {
            voPlayer?.seekTo(progress)
        }
    }

    /**
     * Prefers a restored position that has not yet been applied, so a second save before
     * onPrepared keeps it rather than saving the player's current position.
     */
    fun onSaveInstanceState(outState: Bundle?) {
        outState?.also { bundle ->
            voPlayer?.let { bundle.putInt(PLAYER_PROGRESS, if (progressForced > 0) progressForced else it.currentPosition) }
        }
    }

    /**
     * A null bundle or missing key gives 0 and changes nothing. A positive value is kept for the
     * next onPrepared and is also sought to immediately if the player is already prepared.
     */
    fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        val playerProgress = savedInstanceState?.getInt(PLAYER_PROGRESS) ?: 0

        playerProgress.also {
            if (playerProgress > 0) progressForced = playerProgress
            seekTo(it)
        }
    }

    /**
     * Gives the player the cast context and the custom channel namespace used for casting.
     */
    fun setCastContext(castContext: CastContext) {
        voPlayer?.setCastContext(castContext)
        voPlayer?.setCastChannelName("urn:x-cast:com.viaccess.voplayer")
    }

    val isPlaying get() = voPlayer?.isPlaying ?: false

    /**
     * Returns 0 when there is no player.
     */
    fun progressSeconds() = voPlayer?.let { it.currentPosition.fromMillisToSeconds() } ?: 0

    /**
     * Reapplies the stored picks through the pick methods, which also reset the cast sender's
     * picks.
     */
    fun resendPickedTrack() {
        pickedSoundTrack?.let { pickAudioTrack(it) }
        pickedSubtitleTrack?.let { pickSubtitleTrack(it) }
    }
}
