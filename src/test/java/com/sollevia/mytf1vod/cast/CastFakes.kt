package com.sollevia.mytf1vod.cast

import android.content.Context
import androidx.mediarouter.media.MediaRouteSelector
import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.PendingResults
import com.google.android.gms.common.api.Status
import com.google.android.gms.cast.framework.media.internal.zzk
import com.google.android.gms.cast.internal.zzah
import com.google.android.gms.internal.cast.zzq
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers

/**
 * Listed in robolectric.properties, so every test runs in one sandbox (one backend replacement).
 * The Cast runtime of Play services, faked where the framework meets it. The framework's own
 * CastContext.getSharedInstance still reads the manifest and asks the app's CastOptionsProvider;
 * only the parts that would bind to Play services (the constructors) are skipped, and the
 * session manager, session and remote media client are the small fakes below.
 */
@Implements(CastContext::class)
class ShadowCastContext {
    var options: CastOptions? = null

    @Implementation
    protected fun __constructor__(context: Context, options: CastOptions, providers: List<SessionProvider>?) {
        checkNotNull(sessions) { "Cast is unavailable: no Google Play services" }
        this.options = options
    }

    @Implementation protected fun getCastOptions() = options
    @Implementation protected fun getSessionManager(): SessionManager = sessions!!
    @Implementation protected fun getCastState() = CastState.NOT_CONNECTED
    @Implementation protected fun getMergedSelector(): MediaRouteSelector = MediaRouteSelector.Builder()
        .addControlCategory(CastMediaControlIntent.categoryForCast(options!!.receiverApplicationId)).build()

    companion object {
        /**
         * Set by a cast test before the first screen creates the app's CastWrapper. While null, as
         * in every other test, the Cast context can't be built, as without Play services.
         */
        var sessions: FakeSessionManager? = null

        /** Forgets the test's session and the framework's shared context, so cast is unavailable again. */
        fun unavailable() {
            sessions = null
            ReflectionHelpers.setStaticField(CastContext::class.java, "zzjs", null)
        }
    }
}

@Implements(Session::class)
open class ShadowSession {
    @Implementation protected fun __constructor__(context: Context?, category: String?, id: String?) {}
}

@Implements(CastSession::class)
class ShadowCastSession : ShadowSession() {
    @Implementation
    protected fun __constructor__(context: Context?, category: String?, id: String?, options: CastOptions?, a: zzq?, b: zzk?) {}
}

@Implements(RemoteMediaClient::class)
class ShadowRemoteMediaClient {
    @Implementation protected fun __constructor__(channel: zzah?) {}
}

/** A session manager with one receiver; tests fire the framework's session events through it. */
class FakeSessionManager : SessionManager(null, null) {
    val session = FakeCastSession()
    val listeners = mutableListOf<SessionManagerListener<Session>>()
    var connected = false

    override fun getCurrentCastSession(): CastSession? = if (connected) session else null
    override fun getCurrentSession(): Session? = currentCastSession
    override fun addSessionManagerListener(listener: SessionManagerListener<Session>) { listeners.add(listener) }
    override fun removeSessionManagerListener(listener: SessionManagerListener<Session>) { listeners.remove(listener) }

    fun start() {
        connected = true
        listeners.toList().forEach { it.onSessionStarting(session) }
        listeners.toList().forEach { it.onSessionStarted(session, "session-1") }
    }

    fun resume() {
        connected = true
        listeners.toList().forEach { it.onSessionResumed(session, false) }
    }

    fun end() {
        listeners.toList().forEach { it.onSessionEnding(session) }
        listeners.toList().forEach { it.onSessionEnded(session, 0) }
        connected = false
    }
}

/** The session's custom channel: what the app sent, and the receiver's side to answer with. */
class FakeCastSession : CastSession(null, null, null, null, null, null) {
    val sent: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()
    val callbacks = mutableMapOf<String, Cast.MessageReceivedCallback>()
    val remote = FakeRemoteMediaClient()

    override fun sendMessage(namespace: String, message: String): PendingResult<Status> {
        sent.add(message)
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS)
    }

    override fun setMessageReceivedCallbacks(namespace: String, callback: Cast.MessageReceivedCallback) {
        callbacks[namespace] = callback
    }

    override fun removeMessageReceivedCallbacks(namespace: String) {
        callbacks.remove(namespace)
    }

    override fun getRemoteMediaClient(): RemoteMediaClient = remote

    /** The receiver sends [message] on the app's channel. */
    fun receive(message: String) = callbacks.values.toList().forEach { it.onMessageReceived(null, NAMESPACE, message) }

    /** The values of [key] in the messages sent so far, in order. */
    fun sentValues(key: String) = sent.mapNotNull { org.json.JSONObject(it).opt(key)?.toString() }

    companion object {
        const val NAMESPACE = "urn:x-cast:com.viaccess.voplayer"
    }
}

/** The TV's player: a position, a duration and a play state that the commands change. */
class FakeRemoteMediaClient : RemoteMediaClient(java.util.Optional.empty<zzah>().orElse(null)) {
    var playing = true
    var position = 600_000L

    override fun isPlaying() = playing
    override fun getStreamDuration() = 3_600_000L
    override fun getApproximateStreamPosition() = position
    override fun play(): PendingResult<RemoteMediaClient.MediaChannelResult>? = null.also { playing = true }
    override fun pause(): PendingResult<RemoteMediaClient.MediaChannelResult>? = null.also { playing = false }
    override fun seek(position: Long): PendingResult<RemoteMediaClient.MediaChannelResult>? = null.also { this.position = position }
}
