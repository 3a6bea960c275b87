/*
 * Asks the server whether a given app version is still accepted on a platform.
 */
package com.sollevia.mytf1vod.api.update

import com.sollevia.mytf1vod.api.update.model.ApiUpdateStatus
import com.sollevia.mytf1vod.di.api.ApiScope
import io.reactivex.Observable
import javax.inject.Inject

@ApiScope
class UpdateApiClient @Inject constructor(private val updateApiInterface: UpdateApiInterface) {

    /**
     * Both arguments pass through unchanged, and the platform string becomes the "os" query value.
     */
    fun checkVersionValidity(version: String, platform: String): Observable<ApiUpdateStatus> {
        return updateApiInterface.checkVersionValidity(version, platform)
    }
}
