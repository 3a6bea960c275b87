package com.sollevia.mytf1vod.di.api

import android.content.Context

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sollevia.mytf1vod.OkHttpProvider
import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.api.media.MediaApiInterface
import com.sollevia.mytf1vod.api.news.NewsApiInterface
import com.sollevia.mytf1vod.api.tf1gigya.TF1GigyaApiInterface
import com.sollevia.mytf1vod.api.update.UpdateApiInterface
import com.sollevia.mytf1vod.api.user.UserApiInterface
import com.sollevia.mytf1vod.core.App

import dagger.Module
import dagger.Provides

import java.util.UUID

import javax.inject.Named

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The constructor takes App, so Dagger cannot create this module itself; Injector passes it to the
 * builder. The backend address, the Basic credentials and the platform come from string
 * resources, so pointing the app at another backend needs no code change.
 */
@Module
class ApiModule(private val app: App) {

    companion object {
        private const val DEVICE_PREFERENCES = "device"
        private const val DEVICE_ID = "device_id"
    }

    /**
     * One Gson for both Retrofits and for MediaApiClient's error bodies. MediaType and the other
     * enums map from their JSON names through @SerializedName on the enum entries.
     */
    @Provides
    @ApiScope
    fun getGson(): Gson = GsonBuilder().create()

    /**
     * The backend binds a token to the device that asked for it, so the id must stay the same
     * across launches: a random UUID made on first use and kept in its own preferences file.
     */
    @Provides
    @Named("device_id")
    fun deviceID(): String {
        val preferences = app.getSharedPreferences(DEVICE_PREFERENCES, Context.MODE_PRIVATE)
        return preferences.getString(DEVICE_ID, null)
                ?: UUID.randomUUID().toString().also { preferences.edit().putString(DEVICE_ID, it).apply() }
    }

    @Provides
    @Named("platform")
    fun platform(): String = app.getString(R.string.api_platform)

    /**
     * Used for the token and version calls, which happen before any Bearer token exists.
     */
    @Provides
    @ApiScope
    @BasicAuth
    fun getBasicAuthClient(okHttpProvider: OkHttpProvider): OkHttpClient =
            okHttpProvider.provideBasicAuthorizationOkHttp(
                    app.getString(R.string.api_basic_user),
                    app.getString(R.string.api_basic_password))

    @Provides
    @ApiScope
    @BearerAuth
    fun getBearerAuthClient(okHttpProvider: OkHttpProvider): OkHttpClient =
            okHttpProvider.provideBearerAuthorizationOkHttp()

    @Provides
    @BasicAuth
    fun getBasicAuthRetrofit(@BasicAuth basicAuthClient: OkHttpClient, gson: Gson): Retrofit =
            buildRetrofit(basicAuthClient, gson)

    @Provides
    @BearerAuth
    fun getBearerAuthRetrofit(@BearerAuth bearerAuthClient: OkHttpClient, gson: Gson): Retrofit =
            buildRetrofit(bearerAuthClient, gson)

    @Provides
    fun getTF1Api(@BasicAuth retrofitBasicAuth: Retrofit): TF1GigyaApiInterface =
            retrofitBasicAuth.create(TF1GigyaApiInterface::class.java)

    @Provides
    fun updateApi(@BasicAuth retrofitBasicAuth: Retrofit): UpdateApiInterface =
            retrofitBasicAuth.create(UpdateApiInterface::class.java)

    @Provides
    fun getNewsApi(@BearerAuth retrofitBearerAuth: Retrofit): NewsApiInterface =
            retrofitBearerAuth.create(NewsApiInterface::class.java)

    @Provides
    fun getUserApi(@BearerAuth retrofitBearerAuth: Retrofit): UserApiInterface =
            retrofitBearerAuth.create(UserApiInterface::class.java)

    @Provides
    fun getMediaApi(@BearerAuth retrofitBearerAuth: Retrofit): MediaApiInterface =
            retrofitBearerAuth.create(MediaApiInterface::class.java)

    /**
     * Both Retrofits share one host; the interfaces use relative paths ("v1/..."), so the base URL
     * ends with a slash. Observable and Single return types need the RxJava2 adapter.
     */
    private fun buildRetrofit(client: OkHttpClient, gson: Gson): Retrofit = Retrofit.Builder()
            .baseUrl(app.getString(R.string.api_base_url))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
}
