/*
 * Sends app analytics to Adobe's mobile SDK: it wires the SDK to the app context and activity
 * lifecycle, links device and account identifiers through AudienceManager, and posts key-value
 * signals for screens, downloads and playback. setContext should run before the other calls, since
 * it hands the SDK the application context. Most reports start from the common map built by
 * preparePageEnter, add their own keys with putAll (which overwrites any shared key) and go out
 * through sendData; reportProgress builds its map alone.
 */
package com.sollevia.mytf1vod.analytics

import android.content.Context
import android.content.res.Configuration

import com.adobe.mobile.AudienceManager
import com.adobe.mobile.Config
import com.gigya.socialize.android.GSAPI
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.sollevia.mytf1vod.core.TF1Activity
import com.sollevia.mytf1vod.core.network.ConnectivityStatus
import com.sollevia.mytf1vod.core.rx.doInIo
import com.sollevia.mytf1vod.core.utils.extensions.isTablet
import com.sollevia.mytf1vod.core.utils.extensions.to01String
import com.sollevia.mytf1vod.gigya.GigyaWrapper
import com.sollevia.mytf1vod.preferences.services.PreferencesService
import com.sollevia.mytf1vod.preferences.services.PreferencesService.Companion.LoginType
import com.sollevia.mytf1vod.repository.session.SessionManager
import com.sollevia.mytf1vod.repository.user.model.Media
import com.sollevia.mytf1vod.repository.user.model.MediaType
import com.sollevia.mytf1vod.repository.user.model.Participant

import dagger.Lazy

import io.reactivex.Single

import javax.inject.Inject

import org.joda.time.DateTime

import timber.log.Timber

/**
 * SessionManager comes through dagger Lazy, so it is created only on the first get(), which
 * happens while building a page map.
 */
class AnalyticsWrapper @Inject constructor(private val preferencesService: PreferencesService,
                                           private val sessionManager: Lazy<SessionManager>,
                                           private val gigyaWrapper: GigyaWrapper,
                                           private val connectivityStatus: ConnectivityStatus) {

    /**
     * Passing applicationContext keeps the SDK from holding an Activity reference.
     */
    fun setContext(context: Context) {
        Config.setDebugLogging(false)
        Config.setContext(context.applicationContext)
    }

    /**
     * Pairs with onPause; Adobe's lifecycle metrics rely on each resume being matched by a pause.
     */
    fun onResume(activity: TF1Activity) {
        Config.collectLifecycleData(activity)
    }

    fun onPause() {
        Config.pauseCollectingLifecycleData()
    }

    fun setDpidAndDpuuid(context: Context) {
        // getAdvertisingIdInfo blocks and must not run on the main thread, so it sits inside
        // fromCallable and runs only on subscription; any failure, such as missing Play services,
        // is logged by Timber::e instead of being thrown.
        Single.fromCallable {
            val id = AdvertisingIdClient.getAdvertisingIdInfo(context).id
            Timber.i("SetDpidAndDpuuid: " + id)
            id
        }
                .doInIo()
                .subscribe({ AudienceManager.setDpidAndDpuuid("20914", it) }, Timber::e)
    }

    fun setDpidAndDpuuidOnLogin(email: String) {
        try {
            // The email goes out only as the string returned by AnalyticsHelper.sha256, never as
            // typed; hashing or SDK errors are caught and only logged.
            val shaEmail = AnalyticsHelper.sha256(email)
            Timber.i("setDpidAndDpuuidOnLogin: " + shaEmail)
            AudienceManager.setDpidAndDpuuid("81415", shaEmail)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    fun preparePageEnter(context: Context, pageName: String): MutableMap<String, Any?> {
        // The login type chooses the key under which the session uid is stored, and a null uid is
        // sent as an empty string.
        val loginTypePair = when (preferencesService.getLoginType()) {
            LoginType.FACEBOOK -> "client_fb_id" to (sessionManager.get().uid ?: "")
            LoginType.GOOGLE_PLUS -> "client_gg_id" to (sessionManager.get().uid ?: "")
            LoginType.EMAIL -> "client_id" to (sessionManager.get().uid ?: "")
        }

        val orientation = context.resources.configuration.orientation

        val data = mutableMapOf<String, Any?>()
        data["aip"] = AnalyticsHelper.getHashedIp()
        data["authenticated"] = sessionManager.get().isLoggedIn().to01String()
        data[loginTypePair.first] = loginTypePair.second
        data["moment_heure"] = DateTime().hourOfDay
        // Month and day are not zero-padded, so month 3 and day 5 end the value in "-3-5".
        data["moment_jourdate"] = "${DateTime.now().year}-${DateTime.now().monthOfYear}-${DateTime.now().dayOfMonth}"
        data["s_device"] = if (context.isTablet()) "tablette" else "smartphone"
        data["s_orientation"] = if (orientation == Configuration.ORIENTATION_LANDSCAPE) "paysage" else "portrait"
        data["s_os"] = "android"
        // Wi-Fi wins over any mobile network class reported by ConnectivityStatus.
        data["s_connexion"] = when (connectivityStatus.isConnectedWifi) {
            true -> "WiFi"
            else -> connectivityStatus.getNetworkClass().className
        }
        data["xt_atg"] = AnalyticsHelper.md5(GSAPI.getInstance().apiKey)
        data["xtn2"] = pageName
        data["xtsite"] = "mytf1vod_appli_MT"

        return data
    }

    /**
     * Sends only the common page map with no extra keys.
     */
    fun reportPageEnter(context: Context, pageName: String) {
        sendData(preparePageEnter(context, pageName))
    }

    /**
     * Sends exactly the same data as reportPageEnter.
     */
    fun reportVideoDownloadAndPlay(context: Context, pageName: String) {
        sendData(preparePageEnter(context, pageName))
    }

    /**
     * isHd may be null and is turned into a value by the to01String extension.
     */
    fun reportDownload(context: Context, pageName: String, media: Media, isHd: Boolean?) {
        val data = preparePageEnter(context, pageName)

        // A null media type gives an empty dwl_type rather than a missing key.
        data.putAll(mutableMapOf(
                "dwl_contenu_id" to media.id,
                "dwl_contenu_nom" to media.title,
                "dwl_video_id" to media.id,
                "dwl_qualite" to isHd.to01String(),
                "dwl_type" to (media.mediaType?.getCastReceiverType() ?: "")))

        sendData(data)
    }

    fun enterDetailPage(context: Context, pageName: String,
                        participants: List<Participant>,
                        mediaType: MediaType?,
                        id: Int, title: String) {
        // Each actor's name has its spaces replaced by underscores. A "-" separates consecutive
        // actors. For example, two actors "Jean Dupont" and
        // "Marie Curie" give "Jean_Dupont-Marie_Curie". An empty list gives "".
        val actors = participants
                .filter { it.isActor }
                .joinToString("-") { it.name.replace(" ", "_") }

        // Directors are joined the same way as actors, so two directors "Ana Li" and "Bo Ng" give
        // "Ana_Li-Bo_Ng".
        val directors = participants
                .filter { it.isDirector }
                .joinToString("-") { it.name.replace(" ", "_") }


        val data = preparePageEnter(context, pageName)
        data.putAll(mutableMapOf<String, Any?>(
                "contenu_acteurs" to actors,
                "contenu_page_type" to (mediaType?.getCastReceiverType() ?: ""),
                "contenu_id" to id,
                "contenu_nom" to title,
                "contenu_realisateur" to directors))

        sendData(data)
    }

    /**
     * Builds its map without preparePageEnter, so no Context is needed and no device, session or
     * page fields are sent; the video id here is ownershipId rather than the media id.
     */
    fun reportProgress(media: Media, downloaded: Boolean, progress: Int) {
        val data = mutableMapOf<String, Any?>(
                "lecture_contenu_id" to media.id,
                "lecture_contenu_nom" to media.title,
                "lecture_video_id" to media.ownershipId,
                "lecture_contexte" to "application",
                "lecture_source" to (if(downloaded) "telechargement" else "streaming"),
                "video_reached_duration" to progress,
                "lecture_type" to (media.mediaType?.getCastReceiverType() ?: ""),
                "videoDuration" to media.duration)

        sendData(data)
    }

    private fun sendData(data: Map<String, Any?>) {
        Timber.i("sending " + data)
        // The callback only logs the SDK's response, so the map is logged on send and the reply
        // when it comes back.
        AudienceManager.signalWithData(data) { Timber.i("AudienceCallback: $it") }
    }
}
