/*
 * Retrofit declarations for the front-mobile media endpoints, each keyed by a platform path
 * segment. The manifest calls return the raw Retrofit Response, so the client can still read error
 * bodies on non-2xx statuses. The last-position call returns the parsed body directly.
 */
package com.sollevia.mytf1vod.api.media

import com.sollevia.mytf1vod.api.media.model.downloader.ApiDownloaderManifestHolder
import com.sollevia.mytf1vod.api.media.model.player.ApiPlayerManifestWrapper
import com.sollevia.mytf1vod.api.media.model.progress.ApiProgressList
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface MediaApiInterface {
    /**
     * Player manifest for one media and stream type, filtered by an ownership id and a subtitle
     * format.
     */
    @GET("v1/front-mobile/{platform}/media/{media_id}/manifest/{type}")
    fun getManifest(@Path("platform") platform: String,
                    @Path("media_id") mediaId: Int,
                    @Path("type") type: String,
                    @Query("ownership_id") ownershipId: Int,
                    @Query("subtitles") subtitles: String): Observable<Response<ApiPlayerManifestWrapper>>

    /**
     * Same URL as getManifest but without the ownership_id query parameter.
     */
    @GET("v1/front-mobile/{platform}/media/{media_id}/manifest/{type}")
    fun getManifestForTrailer(@Path("platform") platform: String,
                              @Path("media_id") mediaId: Int,
                              @Path("type") type: String,
                              @Query("subtitles") subtitles: String): Observable<Response<ApiPlayerManifestWrapper>>

    /**
     * The download manifest path has no type segment. It returns a Single because one response is
     * expected.
     */
    @GET("v1/front-mobile/{platform}/media/{media_id}/download/manifest")
    fun getManifestForDownloader(@Path("platform") platform: String,
                    @Path("media_id") mediaId: Int,
                    @Query("ownership_id") ownershipId: Int,
                    @Query("subtitles") subtitles: String): Single<Response<ApiDownloaderManifestHolder>>

    /**
     * Retrofit repeats media_ids once per list element. For example, [3, 7] becomes
     * media_ids=3&media_ids=7, and an empty list adds no parameter.
     */
    @GET("v1/front-mobile/{platform}/medias/last-position")
    fun getLastPositionOfMedia(@Path("platform") platform: String,
                               @Query("media_ids") mediaIds:List<Int>):Single<ApiProgressList>
}
