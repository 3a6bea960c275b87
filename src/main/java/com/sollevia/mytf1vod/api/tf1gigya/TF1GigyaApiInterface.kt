/*
 * Retrofit declaration of the token request, sent as a form-encoded POST.
 */
package com.sollevia.mytf1vod.api.tf1gigya

import com.sollevia.mytf1vod.api.tf1gigya.model.ApiTokenResponse
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TF1GigyaApiInterface {

    @FormUrlEncoded
    @POST("v1/token/gigya/generate")
    fun generateToken(@Field("UID") uid: String,
                      @Field("UIDSignature") uidSignature: String,
                      @Field("signatureTimestamp") signatureTimestamp: String,
                      @Field("device_uid") deviceUID: String): Observable<ApiTokenResponse>
}
