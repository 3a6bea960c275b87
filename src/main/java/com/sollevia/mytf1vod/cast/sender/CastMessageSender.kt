/*
 * Builds single-key JSON text messages and sends them over the current Cast session on a fixed
 * custom namespace. Each public send method picks a key from the companion and passes it either to
 * sendJsonField, which quotes the value as a JSON string, or to sendIntField, which writes a bare
 * number. Both end in sendTextMessage. If no session is current the message is dropped and logged;
 * otherwise the delivery status is logged when it arrives.
 */
package com.sollevia.mytf1vod.cast.sender

import com.google.android.gms.cast.framework.SessionManager
import com.sollevia.mytf1vod.repository.user.model.MediaType
import org.json.JSONObject

import timber.log.Timber

class CastMessageSender(val sessionManager: SessionManager) {

    fun sendTitle(title: String) {
        sendJsonField(titleKey, title)
    }

    fun sendImageUrl(imageUrl: String) {
        sendJsonField(imageUrlKey, imageUrl)
    }

    /**
     * The id goes out as a JSON string, not a number: 42 becomes {"setMediaId":"42"}.
     */
    fun sendMediaId(mediaId: Int) {
        sendJsonField(mediaIdKey, mediaId.toString())
    }

    fun sendUserToken(userToken: String) {
        sendJsonField(userTokenKey, userToken)
    }

    fun sendMediaType(mediaType: MediaType) {
        sendJsonField(mediaTypeKey, mediaType.castReceiverType)
    }

    /**
     * The value is an empty JSON string, so the text sent is {"requestMediaId":""}.
     */
    fun sendRequestMediaId() {
        sendJsonField(requestMediaIdKey, "")
    }

    fun sendRequestTrackMessageKey() {
        sendJsonField(requestTrackMessageKey, "")
    }

    /**
     * Track ids go out as bare JSON numbers, e.g. {"setAudioTrack":3}.
     */
    fun sendAudioTrack(trackId: Int) {
        sendIntField(setAudioTrackKey, trackId)
    }

    fun sendSubtitleTrack(trackId: Int) {
        sendIntField(setSubtitleTrackKey, trackId)
    }

    fun sendIgnoreNextStopRemotePlayerEvent() {
        sendJsonField(ignoreNextStopRemotePlayerEventKey, "")
    }

    private fun sendJsonField(key: String, value: String) {
        // The value is quoted and escaped so it cannot break the JSON message
        sendTextMessage("{\"$key\":${JSONObject.quote(value)}}")
    }

    /**
     * An Int needs no quoting or escaping, so it is written straight into the text.
     */
    private fun sendIntField(key: String, value: Int) {
        sendTextMessage("{\"$key\":$value}")
    }

    private fun sendTextMessage(text: String) {
        // Evaluates to null when there is no current session, and the message is then lost.
        val result = sessionManager.currentCastSession?.sendMessage(channelNamespace, text)

        if (result == null) {
            Timber.e("Cast sender: message not sent: $text")
        } else {
            // The callback only logs the outcome; a failed send is not retried or reported to the
            // caller.
            result.setResultCallback { status ->
                Timber.i("Cast sender: Message: $text, status: ${status.isSuccess}, code: ${status.statusCode}")
            }
        }
    }

    companion object {
        val titleKey = "setMediaTitle"
        val imageUrlKey = "setPosterUrl"
        val mediaIdKey = "setMediaId"
        val userTokenKey = "setUserToken"
        val mediaTypeKey = "setMediaType"
        val requestMediaIdKey = "requestMediaId"
        val requestTrackMessageKey = "requestTrackMessage"
        val setAudioTrackKey = "setAudioTrack"
        val setSubtitleTrackKey = "setSubtitleTrack"
        val ignoreNextStopRemotePlayerEventKey = "ignoreNextStopRemotePlayerEvent"

        private const val channelNamespace = "urn:x-cast:com.viaccess.voplayer"
    }
}
