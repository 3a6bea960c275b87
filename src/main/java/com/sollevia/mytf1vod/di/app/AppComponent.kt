/*
 * Dagger component that owns the app-wide object graph: it is built from AppModule plus the
 * bindings exported by an ApiComponent instance, and injects the App's fields. Bindings annotated
 * with AppScope are created once per AppComponent instance and then shared. The provision methods
 * below are the only bindings a dependent component such as ServiceComponent can see, so a type
 * its injected classes need has to be exposed here.
 */
package com.sollevia.mytf1vod.di.app

import android.content.SharedPreferences

import com.sollevia.mytf1vod.cast.sender.CastControlService
import com.sollevia.mytf1vod.cast.sender.CastWrapper
import com.sollevia.mytf1vod.cast.service.ChromecastTokenRefreshService
import com.sollevia.mytf1vod.core.App
import com.sollevia.mytf1vod.core.network.ConnectivityStatus
import com.sollevia.mytf1vod.core.utils.date.DateFormatter
import com.sollevia.mytf1vod.core.utils.image.ImageResolutionPicker
import com.sollevia.mytf1vod.core.vo.VOConfigurationProvider
import com.sollevia.mytf1vod.db.DatabaseManager
import com.sollevia.mytf1vod.db.DownloadStatusManager
import com.sollevia.mytf1vod.di.api.ApiComponent
import com.sollevia.mytf1vod.gigya.GigyaWrapper
import com.sollevia.mytf1vod.player.utils.PlayerWrapper
import com.sollevia.mytf1vod.preferences.services.PreferencesService
import com.sollevia.mytf1vod.repository.download.DownloadManager
import com.sollevia.mytf1vod.repository.download.DownloaderLicenseAcquisitionPlayer
import com.sollevia.mytf1vod.repository.download.SeasonDownloader
import com.sollevia.mytf1vod.repository.media.MediaRepository
import com.sollevia.mytf1vod.repository.news.NewsRepository
import com.sollevia.mytf1vod.repository.session.SessionManager
import com.sollevia.mytf1vod.repository.update.UpdateManager
import com.sollevia.mytf1vod.repository.user.UserRepository

import dagger.Component

/**
 * AppScope has to match the scope used on this component's scoped bindings; Dagger rejects a
 * component whose bindings carry a different scope.
 */
@AppScope
@Component(modules = [AppModule::class], dependencies = arrayOf(ApiComponent::class))
interface AppComponent {
    /**
     * Members-injection entry point: it fills App's injectable fields and properties from this
     * graph, so it has to run before App uses them.
     */
    fun inject(app: App)

    /**
     * Method names do not matter to Dagger, only return types, so the mixed provides/provide
     * prefixes have no effect.
     */
    fun providesUserRepository(): UserRepository
    fun providesVOConfigurationProvider(): VOConfigurationProvider
    fun providesSessionManager(): SessionManager
    fun providesGigyaWrapper(): GigyaWrapper
    fun providesDatabaseManager(): DatabaseManager
    fun providesDownloadStatusManager(): DownloadStatusManager
    /**
     * Resolved through AppModule.preferences, which has no scope, so each request calls it again.
     */
    fun providesSharedPreferences(): SharedPreferences
    fun providesDownloaderLicenseAcquisitionPlayer(): DownloaderLicenseAcquisitionPlayer
    fun providesDownloaderManager(): DownloadManager
    fun providesSeasonDownloader(): SeasonDownloader
    fun provideCastWrapper(): CastWrapper
    fun providePlayerWrapper(): PlayerWrapper
    fun provideUpdateManager(): UpdateManager
    fun providesMediaRepository(): MediaRepository
    fun providesConnectivityStatus(): ConnectivityStatus
    fun providesDateFormatter(): DateFormatter
    fun providesPreferencesService(): PreferencesService
    fun providesNewsRepository(): NewsRepository
    fun provideCastControlService(): CastControlService
    fun provideChromecastTokenRefreshService(): ChromecastTokenRefreshService
    fun providesImageResolutionPicked(): ImageResolutionPicker
}
