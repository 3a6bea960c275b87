/*
 * Wraps the user endpoints so callers never pass the platform: every method prepends the injected
 * "platform" string and returns the interface's Observable or Single unchanged.
 */
package com.sollevia.mytf1vod.api.user

import com.sollevia.mytf1vod.di.api.ApiScope
import javax.inject.Inject
import javax.inject.Named

@ApiScope
class UserApiClient @Inject constructor(@param:Named("platform") private val platform: String,
                                        private val userApiInterface: UserApiInterface) {

    fun ownerships(offset: Int, limit: Int) = userApiInterface.ownerships(platform, offset, limit)

    fun start(mediaId: Int, lastPosition: Int) = userApiInterface.start(platform, mediaId, lastPosition)

    /**
     * Unlike start, ping always sends 1 as watched_time whatever the caller has watched, and stop
     * below does the same.
     */
    fun ping(mediaId: Int, lastPosition: Int) = userApiInterface.ping(platform, mediaId, lastPosition, 1)

    fun stop(mediaId: Int, lastPosition: Int) = userApiInterface.stop(platform, mediaId, lastPosition, 1)

    fun downloadStart(mediaId: Int) = userApiInterface.downloadStart(platform, mediaId)

    fun downloadPing(mediaId: Int, downloadTime: Int, downloadProgress: Int) =
            userApiInterface.downloadPing(platform, mediaId, downloadTime, downloadProgress)

    fun downloadStop(mediaId: Int, downloadTime: Int) = userApiInterface.downloadStop(platform, mediaId, downloadTime)

    /**
     * The return type is inferred from the interface, here Observable<CastTokenResponse>.
     */
    fun refreshCastToken() = userApiInterface.refreshCastToken(platform)
}
