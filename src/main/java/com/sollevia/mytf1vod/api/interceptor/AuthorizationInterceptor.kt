/*
 * OkHttp interceptor that adds a Bearer Authorization header from a settable token, and passes
 * requests through unchanged while the token is null.
 */
package com.sollevia.mytf1vod.api.interceptor

import com.sollevia.mytf1vod.di.api.ApiScope
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

@ApiScope
class AuthorizationInterceptor @Inject constructor() : Interceptor {

    var token: String? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // The token is read once into a local, so the null check and the header use the same value
        // even if the token is reassigned meanwhile.
        val current = token
        val request = if (current == null) original else original.newBuilder()
            .addHeader("Authorization", "Bearer $current")
            .build()
        return chain.proceed(request)
    }

}
