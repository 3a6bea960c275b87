/*
 * Builds OkHttp clients: one for bearer-token authorization and one for basic authorization with
 * the given credentials.
 */
package com.sollevia.mytf1vod.api

import okhttp3.OkHttpClient

interface IOkHttpProvider {

    fun provideBearerAuthorizationOkHttp(): OkHttpClient

    fun provideBasicAuthorizationOkHttp(username: String, password: String): OkHttpClient
}
