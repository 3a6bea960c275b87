package com.sollevia.mytf1vod.di.api

import com.google.gson.Gson
import com.sollevia.mytf1vod.api.interceptor.AuthorizationInterceptor
import com.sollevia.mytf1vod.api.media.MediaApiClient
import com.sollevia.mytf1vod.api.news.NewsApiClient
import com.sollevia.mytf1vod.api.tf1gigya.TF1GigyaApiClient
import com.sollevia.mytf1vod.api.update.UpdateApiClient
import com.sollevia.mytf1vod.api.user.UserApiClient

import dagger.Component

import javax.inject.Named

/**
 * Network graph, built before AppComponent because AppComponent depends on it. Only the provision
 * methods below are visible to AppComponent, so the Retrofits and OkHttp clients stay private to
 * this component.
 */
@ApiScope
@Component(modules = [ApiModule::class])
interface ApiComponent {
    fun providesGson(): Gson
    fun providesTF1ApiClient(): TF1GigyaApiClient
    fun providesNewsApi(): NewsApiClient
    fun providesUserApi(): UserApiClient
    fun providesMediaApi(): MediaApiClient
    fun providesUpdateApi(): UpdateApiClient

    @Named("platform")
    fun providesPlatform(): String

    /**
     * SessionManager writes the Bearer token into this very instance, which the Bearer client
     * reads on every request.
     */
    fun providesAuthInterceptor(): AuthorizationInterceptor
}
