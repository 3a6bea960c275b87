package com.sollevia.mytf1vod.cast

import android.content.Context

import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.home.activity.HomeActivity

/**
 * Supplies the Cast framework configuration: receiver id, media notification and session
 * providers. The receiver id is a setting. The notification cannot carry an item for the player, so
 * a tap opens the home screen, whose remote overlay shows and controls what the TV plays.
 */
class CastOptionsProvider : OptionsProvider {

    override fun getCastOptions(context: Context): CastOptions {
        val notificationOptions = NotificationOptions.Builder()
                .setTargetActivityClassName(HomeActivity::class.java.name).build()
        val mediaOptions = CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions)
                .build()
        return CastOptions.Builder()
                .setReceiverApplicationId(context.getString(R.string.cast_receiver_app_id))
                .setCastMediaOptions(mediaOptions)
                .build()
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        // Null means no session types beyond the default Cast session are offered.
        return null
    }
}
