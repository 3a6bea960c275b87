/*
 * A player view with no visible picture that drives a PlayerPresenter with alwaysCasting set, for
 * playback that is controlled remotely. At construction it injects its dependencies and attaches
 * itself to the presenter. Each play call then follows the same path: it shows progress,
 * re-initialises the presenter, attaches the presenter's player wrapper and registers the cast
 * button again. One second later, on the main thread, it resumes the presenter and starts the
 * chosen episode, media or news item. Progress calls are forwarded to an optional listener. Errors
 * hide progress, are logged and raise a dialog.
 */
package com.sollevia.mytf1vod.cast.remote

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.mediarouter.app.MediaRouteButton
import com.afollestad.materialdialogs.MaterialDialog
import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.core.TF1Activity
import com.sollevia.mytf1vod.core.utils.extensions.gone
import com.sollevia.mytf1vod.core.utils.extensions.visible
import com.sollevia.mytf1vod.di.Injector
import com.sollevia.mytf1vod.player.activity.PlayerView
import com.sollevia.mytf1vod.player.presenter.PlayerPresenter
import com.sollevia.mytf1vod.player.views.PlayerSurfaceViewContainer
import com.sollevia.mytf1vod.repository.news.model.News
import com.sollevia.mytf1vod.repository.user.model.Ownership
import timber.log.Timber
import javax.inject.Inject

class RemoteHiddenPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PlayerSurfaceViewContainer(context, attrs, defStyleAttr), PlayerView {

    /**
     * Filled by Injector.inject in init, so it is usable from the end of construction onward.
     */
    @Inject
    lateinit var presenter: PlayerPresenter

    private var mediaRouteButton: MediaRouteButton? = null
    /**
     * Optional. While it is null, showProgress and hideProgress do nothing.
     */
    var remoteProgressListener: RemoteProgressListener? = null

    init {
        // The context must be a TF1Activity or this cast throws. Injection has to run before the
        // presenter is touched on the next line.
        Injector.inject(this, context as TF1Activity)
        presenter.attachView(this)
        presenter.alwaysCasting = true
    }

    fun setMediaRouteButton(mediaRouteButton: MediaRouteButton) {
        this.mediaRouteButton = mediaRouteButton
        // Registers straight away. initPlayer registers the button again after each
        // presenter.init(), so a button set before playback stays tied to the re-initialised
        // presenter.
        presenter.registerChromecast(mediaRouteButton)
    }

    /**
     * progress defaults to 0, so playback starts from the beginning unless told otherwise.
     */
    fun playEpisode(ownership: Ownership, index: Int, progress: Int = 0) {
        initPlayer { playEpisodeWithReadyPlayer(ownership, index, progress) }
    }

    fun playMedia(ownership: Ownership, progress: Int) {
        initPlayer { playMediaWithReadyPlayer(ownership, progress) }
    }

    fun playNews(news: List<News>, index: Int) {
        initPlayer { playNewsWithReadyPlayer(news, index) }
    }

    /**
     * The play call returns before playback starts, because the operation only runs after the
     * posted delay. If the view is called twice within that second, both operations still run.
     */
    private fun initPlayer(operation: () -> Unit) {
        showProgress()
        presenter.init()
        attachPlayerWrapper(presenter.playerWrapper)
        // Nothing is registered if setMediaRouteButton has not been called yet.
        mediaRouteButton?.let { presenter.registerChromecast(it) }

        // resume the player and run the operation one second later
        Handler(Looper.getMainLooper()).postDelayed({
            presenter.onResume()
            operation()
        }, 1000)
    }

    private fun playEpisodeWithReadyPlayer(ownership: Ownership, index: Int, progress: Int) {
        // index is the episode's position in the season's list. With no season or no episode
        // there, nothing is played.
        val episode = ownership.season?.episodes?.getOrNull(index)
        episode?.let { presenter.playMedia(it, progress, ownership) }
    }

    private fun playMediaWithReadyPlayer(ownership: Ownership, progress: Int) {
        // A null media means nothing is played. In that case progress stays shown, since nothing
        // here hides it.
        ownership.media?.let { presenter.playMedia(it, progress, ownership) }
    }

    private fun playNewsWithReadyPlayer(news: List<News>, index: Int) {
        // An index outside 0 until size plays nothing instead of throwing. For example, index 3 on
        // a three-item list is skipped.
        if (news.isNotEmpty() && index in news.indices) {
            presenter.playNews(news[index])
        }
    }

    override fun showProgress() {
        remoteProgressListener?.showProgress()
    }

    override fun hideProgress() {
        remoteProgressListener?.hideProgress()
    }

    override fun onPlayError(throwable: Throwable) {
        hideProgress()
        Timber.e(throwable)
        // Building or showing the dialog can throw, for example when the context can no longer
        // host a window. Such a failure is only logged. No click handler is attached to the retry
        // button here.
        try {
            MaterialDialog.Builder(context)
                .content(context.getString(R.string.api_manifest_generic_error))
                .positiveText(R.string.retry)
                .show()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * These PlayerView callbacks need no action from this view.
     */
    override fun closeCurrentView() {}
    override fun onCompletion() {}
    override fun onPlayerPrepared() {}
    override fun showChromecastIcon() {}
    override fun hideChromecastIcon() {}

    /**
     * true hides the button with gone and false shows it. There is no effect while no button has
     * been set.
     */
    override fun setCastButtonVisibility(noDevices: Boolean) {
        if (noDevices) mediaRouteButton?.gone()
        else mediaRouteButton?.visible()
    }
}
