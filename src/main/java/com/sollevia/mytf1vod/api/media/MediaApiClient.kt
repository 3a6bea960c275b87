/*
 * Wraps MediaApiInterface calls, supplying the injected platform value and asking for TTML
 * subtitles on every manifest call. Manifest responses are unwrapped. A 2xx response with a body
 * passes through as is. Otherwise the error body is parsed with Gson into the same model type, so
 * callers get the model either way. Last-position lookups return the interface result untouched.
 */
package com.sollevia.mytf1vod.api.media

import com.google.gson.Gson
import com.sollevia.mytf1vod.api.media.model.downloader.ApiDownloaderManifestHolder
import com.sollevia.mytf1vod.api.media.model.downloader.ApiSubtitle
import com.sollevia.mytf1vod.api.media.model.player.ApiPlayerManifestWrapper
import com.sollevia.mytf1vod.api.media.model.progress.ApiProgressList
import com.sollevia.mytf1vod.di.api.ApiScope
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import retrofit2.Response
import timber.log.Timber

@ApiScope
class MediaApiClient @Inject constructor(
    @param:Named("platform") private val platform: String,
    private val mediaApiInterface: MediaApiInterface,
    private val gson: Gson
) {
    fun getManifest(mediaId: Int, type: String, ownershipId: Int): Observable<ApiPlayerManifestWrapper> = mediaApiInterface.getManifest(platform, mediaId, type, ownershipId, ApiSubtitle.Format.TTML.code)
        .map(this::processError)

    fun getManifestForTrailer(mediaId: Int, type: String): Observable<ApiPlayerManifestWrapper> = mediaApiInterface.getManifestForTrailer(platform, mediaId, type, ApiSubtitle.Format.TTML.code)
        .map(this::processError)

    /**
     * Returns the body only when the status is 2xx and a body exists. Otherwise it reads the error
     * body once, because string() consumes it, and logs it before parsing.
     */
    private fun processError(it: Response<ApiPlayerManifestWrapper>): ApiPlayerManifestWrapper? {
        return if (it.isSuccessful && it.body() != null) {
            it.body()
        } else {
            val errorBody = it.errorBody()?.string()
            Timber.i("Processing error $errorBody")
            // A null or empty error body makes Gson return null. RxJava 2's map then signals a
            // NullPointerException as onError instead of emitting.
            gson.fromJson(errorBody, ApiPlayerManifestWrapper::class.java)
        }
    }

    fun getManifestForDownloader(mediaId: Int, ownershipId: Int): Single<ApiDownloaderManifestHolder> = mediaApiInterface.getManifestForDownloader(platform, mediaId, ownershipId, ApiSubtitle.Format.TTML.code)
        .map(this::processDownloaderError)

    /**
     * Same unwrapping as processError, applied to the downloader manifest type.
     */
    private fun processDownloaderError(it: Response<ApiDownloaderManifestHolder>): ApiDownloaderManifestHolder? {
        return if (it.isSuccessful && it.body() != null) {
            it.body()
        } else {
            val errorBody = it.errorBody()?.string()
            Timber.i("Processing error $errorBody")
            gson.fromJson(errorBody, ApiDownloaderManifestHolder::class.java)
        }
    }

    /**
     * The error body is not parsed here. A non-2xx status reaches subscribers as a Retrofit
     * HttpException through the Single.
     */
    fun getLastPositionOfMedia(mediaIds:List<Int>): Single<ApiProgressList> {
        return mediaApiInterface.getLastPositionOfMedia(platform,mediaIds)
    }
}
