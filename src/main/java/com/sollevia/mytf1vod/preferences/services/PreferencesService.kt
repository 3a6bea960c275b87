/*
 * Stores user and session settings in the injected SharedPreferences, one key per setting, with a
 * typed setter and getter for each. Enum settings are saved by name and read back with valueOf,
 * falling back to a default constant when the key is absent; the profile is stored as a Gson JSON
 * string. Every write goes through the private edit helpers, which use apply, so new values are
 * visible to later reads at once while the disk write happens in the background.
 */
package com.sollevia.mytf1vod.preferences.services

import android.content.SharedPreferences
import com.google.gson.Gson
import com.sollevia.mytf1vod.di.app.AppScope
import com.sollevia.mytf1vod.gigya.model.Profile
import com.sollevia.mytf1vod.repository.media.model.ManifestType
import com.sollevia.mytf1vod.settings.download.model.ConnectivityRestrictions
import com.sollevia.mytf1vod.settings.language.model.Audio
import com.sollevia.mytf1vod.settings.language.model.Subtitles
import javax.inject.Inject

@AppScope
class PreferencesService @Inject constructor(private val prefs: SharedPreferences,
                                             private val gson: Gson
) {

    /**
     * Preference keys; renaming one leaves any value already saved under the old key unread.
     */
    companion object {
        const val MANIFEST_TYPE = "manifest_type"
        const val COOKIE_NOTICE = "cookie_notice"
        const val SUBTITLES = "subtitles"
        const val CONNECTIVITY_RESTRICTIONS = "connectivity_restrictions"
        const val AUDIO = "audio"
        const val SESSION_TOKEN_REFRESH_RATE = "session_token_refresh_rate"
        const val SESSION_TOKEN_LAST_REFRESH = "session_token_last_refresh"
        const val SESSION_TOKEN = "session_token"
        const val LOGIN_TYPE = "login_type"
        const val PROFILE = "profile"

        enum class LoginType {
            FACEBOOK,
            GOOGLE_PLUS,
            EMAIL
        }
    }

    fun editManifestType(type: ManifestType) = editString(MANIFEST_TYPE, type.toString())

    /**
     * valueOf throws IllegalArgumentException if the stored string matches no ManifestType
     * constant; an absent key yields STANDARD.
     */
    fun manifestType() = ManifestType.valueOf(read(MANIFEST_TYPE, ManifestType.STANDARD.toString()))

    /**
     * Passing null to putString removes the key, so sessionToken then returns null.
     */
    fun editSessionToken(token: String?) = editString(SESSION_TOKEN, token)

    /**
     * An absent key reads as the empty string and is mapped to null, as is a stored empty token.
     */
    fun sessionToken() = read(SESSION_TOKEN, "").let { if (it.isNotEmpty()) it else null }

    fun editSessionTokenRefreshRate(refreshRateInSeconds: Long) = editLong(SESSION_TOKEN_REFRESH_RATE, refreshRateInSeconds)

    /**
     * Defaults to 60 seconds when no rate has been stored.
     */
    fun sessionTokenRefreshRateInSeconds() = read(SESSION_TOKEN_REFRESH_RATE, 60L)

    fun editSessionTokenLastRefresh(lastRefreshInSeconds: Long) = editLong(SESSION_TOKEN_LAST_REFRESH, lastRefreshInSeconds)

    /**
     * Returns 0 until a refresh time has been stored.
     */
    fun sessionTokenLastRefreshInSeconds() = read(SESSION_TOKEN_LAST_REFRESH, 0L)

    fun audio() = Audio.valueOf(read(AUDIO, Audio.FRENCH.name))

    fun audio(audio: Audio) = editString(AUDIO, audio.name)

    fun subtitles() = Subtitles.valueOf(read(SUBTITLES, Subtitles.NO.name))

    fun subtitles(subtitles: Subtitles) = editString(SUBTITLES, subtitles.name)

    fun connectivityRestrictions(connectivityRestrictions: ConnectivityRestrictions)
            = editString(CONNECTIVITY_RESTRICTIONS, connectivityRestrictions.name)

    fun connectivityRestrictions() = ConnectivityRestrictions.valueOf(read(CONNECTIVITY_RESTRICTIONS, ConnectivityRestrictions.ALLOW_STREAMING_ON_CELLULAR.name))

    fun cookieNotice(value: Boolean) = editBoolean(COOKIE_NOTICE, value)

    fun cookieNotice() = readBoolean(COOKIE_NOTICE, false)

    fun saveLoginType(loginType: LoginType) = editString(LOGIN_TYPE, loginType.name)

    /**
     * With no stored value the login type falls back to EMAIL.
     */
    fun getLoginType() : LoginType {
        return LoginType.valueOf(read(LOGIN_TYPE, LoginType.EMAIL.name))
    }

    fun saveProfile(profile: Profile) = editString(PROFILE, gson.toJson(profile))

    fun clearProfile() {
        prefs.edit().remove(PROFILE).apply()
    }

    /**
     * The contains check makes a never-saved or cleared profile return null without calling Gson.
     */
    fun readProfile() : Profile? {
        if (prefs.contains(PROFILE)) {
            return gson.fromJson(prefs.getString(PROFILE, ""), Profile::class.java)
        } else {
           return null
        }
    }

    private fun editBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
    private fun readBoolean(key: String, defaultValue: Boolean) = prefs.getBoolean(key, defaultValue)

    private fun editString(key: String, value: String?) = prefs.edit().putString(key, value).apply()
    private fun read(key: String, defaultValue: String): String = prefs.getString(key, defaultValue)

    private fun editLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()
    private fun read(key: String, defaultValue: Long) = prefs.getLong(key, defaultValue)

}
