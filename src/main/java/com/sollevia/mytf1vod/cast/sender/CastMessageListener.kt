/*
 * Receives messages on one fixed custom namespace from the current cast session and dispatches
 * them by substring match. A media-ended marker goes to the attached CastWrapper, "tracksloaded"
 * messages go to CastTrackSender and "mediaId" messages go to CastReconnectionService. register
 * and unregister act only on the session that is current at the moment of the call. Both log
 * exceptions and swallow them.
 */
package com.sollevia.mytf1vod.cast.sender

import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.framework.SessionManager
import com.sollevia.mytf1vod.di.app.AppScope
import timber.log.Timber
import javax.inject.Inject

@AppScope
class CastMessageListener @Inject constructor(
    val castTrackSender: CastTrackSender,
                val castReconnectionService: CastReconnectionService)
    : Cast.Listener(), Cast.MessageReceivedCallback {

    /**
     * Set separately through attachCastWrapper. Until that happens, media-ended messages are
     * dropped.
     */
    private var castWrapper: CastWrapper? = null

    fun attachCastWrapper(castWrapper: CastWrapper) {
        this.castWrapper = castWrapper
    }

    fun register(sessionManager: SessionManager) {
        try {
            // With no current session, nothing is registered and no exception is raised.
            sessionManager.currentCastSession?.setMessageReceivedCallbacks("urn:x-cast:com.viaccess.voplayer", this)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    fun unregister(sessionManager: SessionManager) {
        try {
            sessionManager.currentCastSession?.removeMessageReceivedCallbacks("urn:x-cast:com.viaccess.voplayer")
        } catch (e: Exception) {
            Timber.e(e)
        }

    }

    override fun onMessageReceived(device: CastDevice?, namespace: String?, message: String?) {
        Timber.e("Cast message: $namespace, $message")
        // A null message is ignored. So is any message containing "error" anywhere, even one that
        // would also match the checks below.
        if (message == null || message.contains("error")) return
        else {
            // This is an exact substring with no spaces, so {"type": "mediaended"} with a space
            // would not match. The checks are independent, so one message can reach several
            // handlers.
            if (message.contains("{\"type\":\"mediaended\"}")) {
                castWrapper?.castedItemFinished()
            }

            if (message.contains("tracksloaded")) {
                castTrackSender.handleTracksMessage(message)
            }

            if (message.contains("mediaId")) {
                castReconnectionService.handleMediaIdMessage(message)
            }
        }
    }

}
