/*
 * Builds OkHttp clients that share 15-second connect, read and write timeouts, in two kinds. One
 * passes every request through the injected AuthorizationInterceptor. The other answers
 * authentication challenges with HTTP Basic credentials. Each call creates a new builder and a new
 * client.
 */
package com.sollevia.mytf1vod

import com.sollevia.mytf1vod.api.IOkHttpProvider
import com.sollevia.mytf1vod.api.interceptor.AuthorizationInterceptor
import com.sollevia.mytf1vod.di.api.ApiScope
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import okhttp3.Authenticator
import okhttp3.Credentials
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

@ApiScope
class OkHttpProvider @Inject constructor(private val authInterceptor: AuthorizationInterceptor) : IOkHttpProvider {

    private fun getBuilder(): OkHttpClient.Builder {
        return OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
    }

    override fun provideBearerAuthorizationOkHttp(): OkHttpClient = getBuilder()
        .addInterceptor(authInterceptor)
        .build()

    override fun provideBasicAuthorizationOkHttp(username: String, password: String): OkHttpClient {
        return getBuilder()
            .authenticator(
                object : Authenticator {
                    // OkHttp calls this only after a challenge response such as 401, so the first
                    // request goes out without credentials. The retry copies that request and sets
                    // the Basic header, replacing any existing Authorization value.
                    override fun authenticate(route: Route?, response: Response): Request? {
                        val credentials = Credentials.basic(username, password)
                        return response.request().newBuilder()
                            .header("Authorization", credentials)
                            .build()
                    }
                }
            )
            .build()
    }
}
