/*
 * Retrofit GET for the version check, with both arguments sent in the query string as version and
 * os.
 */
package com.sollevia.mytf1vod.api.update

import com.sollevia.mytf1vod.api.update.model.ApiUpdateStatus
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface UpdateApiInterface {

    @GET("v1/front-mobile/android_mobile/check/version")
    fun checkVersionValidity(@Query("version") version: String, @Query("os") platform: String): Observable<ApiUpdateStatus>
}
