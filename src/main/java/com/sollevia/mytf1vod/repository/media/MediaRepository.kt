/*
 * Fetches playback and download manifests from the media API and turns any response carrying an
 * error code and message into an ApiError. Player and trailer lookups return an Observable that
 * pairs the wrapper with one manifest chosen by the user's quality preference, or null when the
 * wrapper has no manifest list. Downloader lookups send one request per media, translate each
 * holder, then either create a download status or update the license before collecting the pairs
 * into a Single list.
 */
package com.sollevia.mytf1vod.repository.media

import android.content.Context
import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.api.ApiError
import com.sollevia.mytf1vod.api.media.MediaApiClient
import com.sollevia.mytf1vod.api.media.model.downloader.ApiDownloaderManifestHolder
import com.sollevia.mytf1vod.api.media.model.player.ApiPlayerManifest
import com.sollevia.mytf1vod.api.media.model.player.ApiPlayerManifestWrapper
import com.sollevia.mytf1vod.api.media.model.progress.ApiProgressList
import com.sollevia.mytf1vod.core.apiexception.GenericApiManifestException
import com.sollevia.mytf1vod.core.utils.extensions.biLet
import com.sollevia.mytf1vod.db.DownloadStatusManager
import com.sollevia.mytf1vod.di.app.AppScope
import com.sollevia.mytf1vod.preferences.services.PreferencesService
import com.sollevia.mytf1vod.repository.media.model.ManifestType
import com.sollevia.mytf1vod.repository.media.model.downloader.DownloaderManifestHolder
import com.sollevia.mytf1vod.repository.translator.FromApiTranslator
import com.sollevia.mytf1vod.repository.user.model.Media
import io.reactivex.Observable
import io.reactivex.Single
import timber.log.Timber
import javax.inject.Inject

@AppScope
class MediaRepository @Inject constructor(
    private val context: Context,
    internal val mediaApiClient: MediaApiClient,
    internal val downloadStatusManager: DownloadStatusManager,
    internal val fromApiTranslator: FromApiTranslator,
    private val preferencesService: PreferencesService)
{
    fun getManifest(
        mediaId: Int,
        ownershipId: Int
    ): Observable<Pair<ApiPlayerManifestWrapper, ApiPlayerManifest>?> {
        // The widevine variant is requested; an ApiError thrown in doOnNext ends the stream with
        // that error before map runs.
        return mediaApiClient.getManifest(mediaId, "widevine", ownershipId)
            .doOnNext { it.throwIfApiError() }
            .map { wrapper ->
                wrapper.manifests?.let {
                    // pickManifest can throw GenericApiManifestException, which map delivers as a
                    // stream error.
                    Pair(wrapper, it.pickManifest())
                }
            }
    }

    fun getManifestForTrailer(mediaId: Int): Observable<Pair<ApiPlayerManifestWrapper, ApiPlayerManifest>?> {
        return mediaApiClient.getManifestForTrailer(mediaId, "widevine")
            .doOnNext { it.throwIfApiError() }
            .map { wrapper ->
                wrapper.manifests?.let {
                    Pair(wrapper, it.pickManifest())
                }
            }
    }

    private fun ApiPlayerManifestWrapper.throwIfApiError() {
        // The ApiError takes message first, then code; whether it is thrown depends on what biLet
        // does with the two values.
        biLet(code, message) { code, message ->
            throw ApiError(message, code)
        }
    }

    // Picks the manifest matching the preferred quality, falling back to the first one.
    private fun List<ApiPlayerManifest>.pickManifest(): ApiPlayerManifest {
        try {
            // A single manifest is returned as is, without reading preferences.
            if (size == 1) {
                return this[0]
            }

            val manifestType = preferencesService.manifestType()
            return when (manifestType) {
                // STANDARD takes the first hd manifest and OPTIMAL the first non-hd one; for [sd,
                // hd], STANDARD gives hd and OPTIMAL gives sd; with no match, element 0 is used.
                ManifestType.STANDARD -> firstOrNull { it.hd }
                ManifestType.OPTIMAL -> firstOrNull { !it.hd }
            } ?: this[0]
        } catch (e: Exception) {
            Timber.e(e)
            // Any failure, including this[0] on an empty list, is logged and rethrown as
            // GenericApiManifestException with a localized message.
            throw GenericApiManifestException(context.getString(R.string.api_manifest_generic_error))
        }
    }

    /**
     * flatMapSingle runs the requests concurrently, so the list follows completion order rather
     * than input order; one failure fails the whole Single, and statuses already created stay; an
     * empty input gives an empty list.
     */
    fun downloadManifestsForDownloader(medias: List<Media>): Single<List<Pair<Media, DownloaderManifestHolder>>> =
        Observable.just(medias)
            .flatMapIterable { it }
            .flatMapSingle { media ->
                mediaApiClient.getManifestForDownloader(media.id, media.ownershipId)
                    .doOnSuccess { it.throwIfApiError() }
                    .map { fromApiTranslator.translateDownloaderManifestHolder(it) }
                    .doOnSuccess { downloadStatusManager.createDownloadStatus(it, media) }
                    .map { Pair(media, it) }
            }
            .toList()


    /**
     * Same flow as downloadManifestsForDownloader, but each translated holder updates the existing
     * license instead of creating a download status.
     */
    fun downloadManifestsForDownloaderLicense(medias: List<Media>): Single<List<Pair<Media, DownloaderManifestHolder>>> =
        Observable.just(medias)
            .flatMapIterable { it }
            .flatMapSingle { media ->
                mediaApiClient.getManifestForDownloader(media.id, media.ownershipId)
                    .doOnSuccess { it.throwIfApiError() }
                    .map { fromApiTranslator.translateDownloaderManifestHolder(it) }
                    .doOnSuccess { downloadStatusManager.updateLicense(it, media) }
                    .map { Pair(media, it) }
            }
            .toList()

    private fun ApiDownloaderManifestHolder.throwIfApiError() {
        biLet(code, message) { code, message ->
            throw ApiError(message, code)
        }
    }

    /**
     * Passed straight to the API client with no error check or translation.
     */
    fun getLastPositionOfMedia(mediaIds: List<Int>): Single<ApiProgressList> = mediaApiClient.getLastPositionOfMedia(mediaIds)
}
