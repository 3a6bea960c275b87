/*
 * Connects the Cast framework's session callbacks to the app. On construction it links itself to
 * the track sender, the message listener and the reconnection service, then subscribes to the
 * SessionManager. When a session starts or resumes it marks the session active, notifies
 * registered CastListeners, re-registers the message listener and asks the receiver for tracks.
 * Outgoing data goes through short-lived CastMessageSender instances built from the session
 * manager. While a session lives, the token service pushes refreshed tokens back through
 * tokenUpdated, and onSessionEnded tears all of this down.
 */
package com.sollevia.mytf1vod.cast.sender

import androidx.mediarouter.app.MediaRouteButton

import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.sollevia.mytf1vod.analytics.ATInternetWrapper
import com.sollevia.mytf1vod.cast.model.CastControlMode
import com.sollevia.mytf1vod.cast.model.CastItem
import com.sollevia.mytf1vod.cast.service.CastTokenObserver
import com.sollevia.mytf1vod.cast.service.ChromecastTokenRefreshService
import com.sollevia.mytf1vod.core.App
import com.sollevia.mytf1vod.core.rx.ioMain
import com.sollevia.mytf1vod.core.rx.store
import com.sollevia.mytf1vod.core.utils.rx.RxHelper
import com.sollevia.mytf1vod.di.app.AppScope
import com.sollevia.mytf1vod.player.utils.PlayerWrapper

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

@AppScope
class CastWrapper @Inject constructor(
    private val app: App,
    private val tokenService: ChromecastTokenRefreshService,
    private val castMessageListener: CastMessageListener,
    private val castReconnectionService: CastReconnectionService,
    private val castTrackSender: CastTrackSender,
    private val rxHelper: RxHelper,
    private val playerWrapper: PlayerWrapper
) : SessionManagerListener<Session>, CastTokenObserver, CastReconnectionMediaListener {

    /**
     * Holds the item last set locally or found after reconnection; it is not cleared when content
     * finishes or the session ends.
     */
    var castItem: CastItem? = null
        private set
    var isCastingContent: Boolean = false
        private set
    var isCastingSessionActive: Boolean = false
        private set
    /**
     * Becomes VIA_PLAYER after setCastItem and DIRECT after castItemFoundAfterReconnection;
     * nothing else changes it.
     */
    var castControlMode: CastControlMode = CastControlMode.VIA_PLAYER
        private set

    /**
     * This is a plain list, so a listener registered twice is notified twice for each event.
     */
    private val castListeners = mutableListOf<CastListener>()
    var sessionManager: SessionManager? = null
        private set

    /**
     * The collaborators are linked before the session manager is fetched, so they are attached
     * even when Cast is unavailable; in that case sessionManager stays null and every
     * session-dependent method below does nothing.
     */
    init {
        castTrackSender.attachCastWrapper(this)
        castMessageListener.attachCastWrapper(this)
        castReconnectionService.castReconnectionMediaListener = this
        try {
            sessionManager = getCastContext()?.sessionManager
            sessionManager?.addSessionManagerListener(this)
        } catch (e: RuntimeException) {
            Timber.e("Cast service not initialized")
        }
    }

    /**
     * The button is set up only when a session manager was obtained, so it stays inert where Cast
     * could not start.
     */
    fun registerButton(chromecast: MediaRouteButton) {
        sessionManager?.let {
            CastButtonFactory.setUpMediaRouteButton(app, chromecast)
        }
    }

    fun destroy() {
        sessionManager?.removeSessionManagerListener(this)
    }

    /**
     * Any failure from getSharedInstance is logged and turned into null, so callers never see the
     * exception.
     */
    fun getCastContext(): CastContext? {
        return try {
            return CastContext.getSharedInstance(app)
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    override fun onSessionStarting(session: Session) {
        Timber.i("ChromeCast Session starting")
        registerMessageListener()
    }

    fun registerCastListener(listener: CastListener) {
        castListeners.add(listener)
    }

    fun unregisterCastListener(listener: CastListener) {
        // remove drops only the first matching entry, so one call undoes one registration.
        if (castListeners.contains(listener))
            castListeners.remove(listener)
    }

    /**
     * Order matters here: the item data goes out before listeners hear castStarted, and the token
     * observer is set before refreshing starts so that tokens produced by the refresh are
     * delivered to tokenUpdated.
     */
    override fun onSessionStarted(session: Session, sessionId: String) {
        Timber.i("ChromeCast Session started")
        isCastingSessionActive = true
        sendCastItemDataToReceiver()
        tokenService.castTokenObserver = this
        tokenService.startRefreshingToken()
        castListeners.forEach {
            it.castStarted()
        }
        registerMessageListener()
        sendTrackRequestToReceiver()
        startMessageListenerOverriding()
    }

    /**
     * Sends each refreshed token to the receiver; the token is dropped when no session manager
     * exists.
     */
    override fun tokenUpdated(token: String) {
        sessionManager?.let {
            CastMessageSender(it).sendUserToken(token)
        }
    }

    override fun onSessionStartFailed(session: Session, error: Int) {
        Timber.e("ChromeCast Session start failed ! Error = $error")
        isCastingSessionActive = false
    }

    override fun onSessionSuspended(session: Session, error: Int) {
        Timber.i("ChromeCast Session suspended")
    }

    override fun onSessionResuming(session: Session, sessionId: String) {
        Timber.i("ChromeCast Session resuming castListeners = ${castListeners.size}")
        registerMessageListener()
    }

    /**
     * Unlike onSessionStarted, this pushes no castItem data and starts no token refresh; instead
     * it asks the receiver for its current media id.
     */
    override fun onSessionResumed(session: Session, wasSuspended: Boolean) {
        Timber.i("ChromeCast Session resumed castListeners = ${castListeners.size}")
        isCastingSessionActive = true
        castListeners.forEach {
            it.castStarted()
        }
        registerMessageListener()
        sendTrackRequestToReceiver()
        sessionManager?.let {
            CastMessageSender(it).sendRequestMediaId()
        }
        startMessageListenerOverriding()
    }

    /**
     * Each call adds another interval to rxHelper, and all of them run until onSessionEnded clears
     * the disposables.
     */
    private fun startMessageListenerOverriding() {
        // Re-registers the message listener every 50 ms while the session lives
        val disposable = Observable.interval(
            50,
            TimeUnit.MILLISECONDS
        )
            .ioMain()
            .repeat()
            .doOnNext { registerMessageListener() }
            .subscribe()

        disposable.store(rxHelper)
    }

    override fun onSessionResumeFailed(session: Session, error: Int) {
        Timber.e("ChromeCast Session resume failed ! castListeners = ${castListeners.size}")
        isCastingSessionActive = false
        castListeners.forEach {
            it.castContentFinished()
        }
    }

    /**
     * Listeners are told that content finished, but isCastingContent is left as it was.
     */
    override fun onSessionEnding(session: Session) {
        Timber.i("ChromeCast Session ending castListeners = ${castListeners.size}")
        isCastingSessionActive = false
        castListeners.forEach {
            it.castContentFinished()
        }
    }

    /**
     * Undoes what onSessionStarted set up; clearing rxHelper's disposables also stops the
     * re-registration started in startMessageListenerOverriding.
     */
    override fun onSessionEnded(session: Session, error: Int) {
        Timber.i("ChromeCast Session ended castListeners = ${castListeners.size}")
        tokenService.stopRefreshingToken()
        tokenService.castTokenObserver = null
        sessionManager?.let { castMessageListener.unregister(it) }
        rxHelper.clearDisposables()
        playerWrapper.onDestroy()
    }

    /**
     * Sends nothing unless both a session manager and a castItem exist. It runs at session start
     * for an item set beforehand, and from setCastItem for an item set during a session. The media
     * type is sent only when present.
     */
    private fun sendCastItemDataToReceiver() {
        sessionManager?.let { sessionManager ->
            castItem?.let { castItem ->
                ATInternetWrapper.reportAction(15, "chromecast", castItem.title, "player")

                with(CastMessageSender(sessionManager)) {
                    sendImageUrl(castItem.imageUrl)
                    sendMediaId(castItem.mediaId)
                    sendTitle(castItem.title)
                    castItem.mediaType?.let { sendMediaType(it) }
                }
            }
        }
    }

    private fun registerMessageListener() {
        sessionManager?.let {
            castMessageListener.register(it)
        }
    }

    private fun sendTrackRequestToReceiver() {
        sessionManager?.let {
            CastMessageSender(it).sendRequestTrackMessageKey()
        }
    }


    /**
     * Listeners are notified before the data is sent, and the control mode is reset to VIA_PLAYER
     * last.
     */
    fun setCastItem(item: CastItem) {
        isCastingContent = true
        this.castItem = item
        castListeners.forEach {
            it.castItemUpdated()
        }
        sendCastItemDataToReceiver()
        castControlMode = CastControlMode.VIA_PLAYER
    }

    /**
     * Clears only the casting flag; castItem and the session are left unchanged.
     */
    fun castedItemFinished() {
        isCastingContent = false
        castListeners.forEach {
            it.castContentFinished()
        }
    }

    /**
     * Called by CastReconnectionService, which init made this class the listener of. It sets
     * control to DIRECT and, unlike setCastItem, sends nothing back to the receiver.
     */
    override fun castItemFoundAfterReconnection(castItem: CastItem) {
        Timber.i("castItemFoundAfterReconnection  castListeners = $castListeners")
        this.castItem = castItem
        castControlMode = CastControlMode.DIRECT
        isCastingContent = true
        castListeners.forEach {
            it.castItemUpdated()
        }
    }

    fun sendIgnoreNextStopRemotePlayerEvent() {
        sessionManager?.let { CastMessageSender(it).sendIgnoreNextStopRemotePlayerEvent() }
    }
}
