/*
 * Obtains a token by forwarding a signed user identity to the generate endpoint; the client adds
 * the injected "device_id" value itself, so callers pass only the three signature values.
 */
package com.sollevia.mytf1vod.api.tf1gigya

import com.sollevia.mytf1vod.api.tf1gigya.model.ApiTokenResponse
import com.sollevia.mytf1vod.di.api.ApiScope
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Named

@ApiScope
class TF1GigyaApiClient @Inject constructor(@param:Named("device_id") private val deviceId: String,
                                            private val tF1GigyaApiInterface: TF1GigyaApiInterface) {

    fun generateToken(uid: String, uidSignature: String, signatureTimestamp: String): Observable<ApiTokenResponse> =
            tF1GigyaApiInterface.generateToken(uid, uidSignature, signatureTimestamp, deviceId)
}
