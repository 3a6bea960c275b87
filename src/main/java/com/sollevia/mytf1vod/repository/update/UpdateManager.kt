/*
 * Asks the update API whether this app version is still valid on android, and returns the API's
 * status stream unchanged.
 */
package com.sollevia.mytf1vod.repository.update

import com.sollevia.mytf1vod.api.update.UpdateApiClient
import com.sollevia.mytf1vod.api.update.model.ApiUpdateStatus
import com.sollevia.mytf1vod.di.app.AppScope
import io.reactivex.Observable
import javax.inject.Inject

@AppScope
class UpdateManager @Inject constructor(
    private val updateApiClient: UpdateApiClient
) {

    fun checkVersionValidity(): Observable<ApiUpdateStatus> {
        // The version sent is this literal, not read from the build, so it changes only when this
        // line changes.
        val versionName = "3.0.10"
        return updateApiClient.checkVersionValidity(versionName, "android")
    }

}
