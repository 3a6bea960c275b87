/*
 * Starts the app's screens from a Context through companion functions, packing extras into Intents
 * keyed by string literals or the target activity's own constants. Every function except
 * splashActivity calls withEnterAnimation on the same context right after starting the activity.
 * The player has three overloads that differ by payload: an ownership with optional progress, an
 * ownership with an episode index, or a news list with a position.
 */
package com.sollevia.mytf1vod

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.sollevia.mytf1vod.core.utils.animation.withEnterAnimation
import com.sollevia.mytf1vod.details.film.view.FilmDetailActivity
import com.sollevia.mytf1vod.details.series.view.SeriesActivity
import com.sollevia.mytf1vod.home.activity.HomeActivity
import com.sollevia.mytf1vod.onboarding.activity.OnBoardingActivity
import com.sollevia.mytf1vod.player.activity.PlayerActivity
import com.sollevia.mytf1vod.repository.news.model.News
import com.sollevia.mytf1vod.repository.user.model.Ownership
import com.sollevia.mytf1vod.settings.main.SettingsActivity
import com.sollevia.mytf1vod.splash.view.SplashActivity

class Navigator {

    companion object {
        fun splashActivity(context: Context) {
            context.startActivity(Intent(context, SplashActivity::class.java))
        }

        fun onBoardingActivity(context: Context, causeLogout: Boolean = false) {
            val intent = Intent(context, OnBoardingActivity::class.java)
            // causeLogout adds CLEAR_TOP so that an onboarding instance already in the task comes
            // forward, with the activities above it cleared.
            if (causeLogout) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            context.startActivity(intent)
            context.withEnterAnimation()
        }

        fun homeActivity(context: Context, mediaId: Int = -1, ownershipId: Int = -1, autoplay: Boolean = false) {
            val intent = Intent(context, HomeActivity::class.java)
            // Extras are written only for a non-negative mediaId, so with the default -1 the
            // ownershipId and autoplay values are dropped too; mediaId 0 with the default
            // ownershipId still writes an ownership of -1.
            if (mediaId > -1) {
                intent.putExtra(HomeActivity.EXTRA_MEDIA_ID, mediaId)
                intent.putExtra(HomeActivity.EXTRA_OWNERSHIP_ID, ownershipId)
                intent.putExtra(HomeActivity.EXTRA_AUTOPLAY, autoplay)
            }
            // CLEAR_TOP clears the activities above an existing home instance; NEW_TASK also lets
            // a non-activity context start it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            context.withEnterAnimation()
        }

        fun playerActivity(context: Context, ownership: Ownership, progressParam: Int?) {
            val intent = Intent(context, PlayerActivity::class.java)
            // The cast needs Ownership to implement Parcelable; if it does not, this throws
            // ClassCastException at runtime.
            intent.putExtra("ownership_param", ownership as Parcelable)
            // A null progressParam leaves the extra absent rather than writing a placeholder
            // value.
            progressParam?.run { intent.putExtra("progress_param", this) }
            context.startActivity(intent)
            context.withEnterAnimation()
        }

        fun playerActivity(context: Context, ownership: Ownership, selectedEpisodeParam: Int, progressParam: Int?) {
            val intent = Intent(context, PlayerActivity::class.java)
            intent.putExtra("ownership_param", ownership as Parcelable)
            intent.putExtra("selected_episode_param", selectedEpisodeParam)
            progressParam?.run { intent.putExtra("progress_param", this) }
            context.startActivity(intent)
            context.withEnterAnimation()
        }

        fun playerActivity(context: Context, news: List<News>, position: Int) {
            val intent = Intent(context, PlayerActivity::class.java)
            // The list is copied into an ArrayList because putParcelableArrayListExtra accepts
            // only that type.
            intent.putParcelableArrayListExtra("news_param", ArrayList(news))
            intent.putExtra("news_position_param", position)
            context.startActivity(intent)
            context.withEnterAnimation()
        }

        fun settingsActivity(context: Context, openAtStart: String? = null) {
            val intent = Intent(context, SettingsActivity::class.java)
            openAtStart?.let { intent.putExtra("open_at_start", it) }
            context.startActivity(intent)
            context.withEnterAnimation()
        }

        /**
         * The detail activity's own start function builds the intent; this function adds only the
         * animation.
         */
        fun filmDetail(context: Context, ownership: Ownership) {
            FilmDetailActivity.start(context, ownership)
            context.withEnterAnimation()
        }

        fun seasonDetail(context: Context, ownership: Ownership) {
            SeriesActivity.start(context, ownership)
            context.withEnterAnimation()
        }
    }
}
