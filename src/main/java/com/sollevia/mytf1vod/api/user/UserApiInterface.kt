/*
 * Retrofit endpoints under v1/front-mobile/{platform}: a paged ownership list, view and download
 * start/ping/stop reports keyed by media id, and a cast token fetch. In each path, {platform} and
 * {media_id} are filled from @Path arguments, and every other argument is sent as a query
 * parameter.
 */
package com.sollevia.mytf1vod.api.user

import com.sollevia.mytf1vod.api.user.model.ApiOwnershipPage
import com.sollevia.mytf1vod.cast.model.CastTokenResponse
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface UserApiInterface {
    /**
     * Each call returns one ApiOwnershipPage, and callers move through the list by changing offset
     * and limit.
     */
    @GET("v1/front-mobile/{platform}/user/ownerships")
    fun ownerships(@Path("platform") platform: String,
                   @Query("offset") offset: Int,
                   @Query("limit") limit: Int): Observable<ApiOwnershipPage>

    /**
     * Response<Void> discards any body, and with Retrofit's Rx adapter an HTTP error status still
     * arrives as a successful Response, so callers must check isSuccessful themselves.
     */
    @GET("v1/front-mobile/{platform}/user/views/{media_id}/start")
    fun start(@Path("platform") platform: String,
              @Path("media_id") mediaId: Int,
              @Query("last_position") lastPosition: Int): Single<Response<Void>>

    @GET("v1/front-mobile/{platform}/user/views/{media_id}/ping")
    fun ping(@Path("platform") platform: String,
             @Path("media_id") mediaId: Int,
             @Query("last_position") lastPosition: Int,
             @Query("watched_time") watchedTime: Int): Single<Response<Void>>

    @GET("v1/front-mobile/{platform}/user/views/{media_id}/stop")
    fun stop(@Path("platform") platform: String,
             @Path("media_id") mediaId: Int,
             @Query("last_position") lastPosition: Int,
             @Query("watched_time") watchedTime: Int): Single<Response<Void>>

    /**
     * Download reports mirror the view reports but carry download_time and, on ping,
     * download_progress instead of positions.
     */
    @GET("v1/front-mobile/{platform}/user/downloads/{media_id}/start")
    fun downloadStart(@Path("platform") platform: String,
                      @Path("media_id") mediaId: Int): Single<Response<Void>>

    @GET("v1/front-mobile/{platform}/user/downloads/{media_id}/ping")
    fun downloadPing(@Path("platform") platform: String,
                     @Path("media_id") mediaId: Int,
                     @Query("download_time") downloadTime: Int,
                     @Query("download_progress") downloadProgress: Int): Single<Response<Void>>

    @GET("v1/front-mobile/{platform}/user/downloads/{media_id}/stop")
    fun downloadStop(@Path("platform") platform: String,
                     @Path("media_id") mediaId: Int, @Query("download_time")
                     downloadTime: Int): Single<Response<Void>>

    /**
     * Unlike the reporting calls, this one parses a body into CastTokenResponse.
     */
    @GET("v1/front-mobile/{platform}/chromecast/token")
    fun refreshCastToken(@Path("platform") platform: String): Observable<CastTokenResponse>
}
