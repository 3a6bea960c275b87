/*
 * Plays one video full screen in landscape, chosen from the launching intent: a season episode, a
 * single media from an Ownership extra, or one entry of a news list. onCreate reports analytics,
 * sets the title and previous/next buttons, and wires the seek bar, the ±10 s buttons and the
 * track drawer to PlayerPresenter. When the keyguard is not locked, it schedules initializePlayer,
 * which waits one second, attaches the presenter's player wrapper, registers the error and tick
 * listeners and calls startPlay. startPlay reads the intent again to pick what to play. Lifecycle
 * callbacks are forwarded to the presenter, and onDestroy removes both listeners before destroying
 * it.
 */
package com.sollevia.mytf1vod.player.activity

import android.app.KeyguardManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.Navigator
import com.sollevia.mytf1vod.analytics.ATInternetWrapper
import com.sollevia.mytf1vod.api.ApiError
import com.sollevia.mytf1vod.core.TF1Activity
import com.sollevia.mytf1vod.core.rx.ioMain
import com.sollevia.mytf1vod.core.utils.date.DateFormatter
import com.sollevia.mytf1vod.core.utils.extensions.alpha100
import com.sollevia.mytf1vod.core.utils.extensions.alpha50
import com.sollevia.mytf1vod.core.utils.extensions.gone
import com.sollevia.mytf1vod.core.utils.extensions.isTablet
import com.sollevia.mytf1vod.core.utils.extensions.visible
import com.sollevia.mytf1vod.core.utils.external.ExternalIntent
import com.sollevia.mytf1vod.di.Injector
import com.sollevia.mytf1vod.di.activity.ActivityComponent
import com.sollevia.mytf1vod.player.fragment.TracksFragment
import com.sollevia.mytf1vod.player.presenter.PlayerPresenter
import com.sollevia.mytf1vod.player.utils.PlayerError
import com.sollevia.mytf1vod.repository.news.model.News
import com.sollevia.mytf1vod.repository.user.model.Media
import com.sollevia.mytf1vod.repository.user.model.Ownership

import io.reactivex.Observable

import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.android.synthetic.main.player_activity.*

import timber.log.Timber

/**
 * Serves as the PlayerView the presenter calls back for prepared, completion, play errors and cast
 * button state. Its only input is the intent extras named in the companion, and setupPlayerView,
 * startPlay and renewDRMAndStartPlay each read them again.
 */
class PlayerActivity : TF1Activity(), PlayerView {

    @Inject
    lateinit var dateFormatter: DateFormatter

    @Inject
    lateinit var externalIntent: ExternalIntent

    @Inject
    lateinit var playerPresenter: PlayerPresenter

    /**
     * Set once a DRM renewal has been started after a player error, so a second DRM error goes to
     * the dialog instead of looping into another renewal. It is cleared whenever the error dialog
     * path is taken.
     */
    private var isDRMRenewRetried = false

    /**
     * These hold the exact lambda instances so onDestroy can pass them back to the presenter for
     * removal. They stay null until the delayed block in initializePlayer has run, for example
     * when the screen opened while the keyguard was locked.
     */
    private var errorListener: ((what: Int, extra: Int, description: PlayerError.PlayerErrorDescription) -> Unit)? = null
    private var tickListener: ((videoPosition: Int, duration: Int) -> Unit)? = null

    /**
     * Intent extra keys read here: an Ownership with an optional episode position and start
     * progress, or a News list with a position.
     */
    companion object {
        const val OWNERSHIP_PARAM = "ownership_param"
        const val PROGRESS_PARAM = "progress_param"
        const val SELECTED_EPISODE_PARAM = "selected_episode_param"
        const val NEWS_PARAM = "news_param"
        const val NEWS_POSITION_PARAM = "news_position_param"
    }

    /**
     * News mode is chosen only when the NEWS_PARAM extra is present.
     */
    private fun isNews() = news != null

    /**
     * A getter, not a stored value: each access reads the list out of the intent again.
     */
    private val news: ArrayList<News>?
        get() = intent.getParcelableArrayListExtra(NEWS_PARAM)

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.i("ENTERING ${PlayerActivity::class.java.simpleName}")

        /**
         * PlayerActivity always starts in landscape orientation.
         */
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

        super.onCreate(savedInstanceState)

        // While the keyguard restricts input, initializePlayer is not called here, so this
        // instance registers no listeners and starts nothing. The views below are still set up.
        val keyguard = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        val isLocked = keyguard.inKeyguardRestrictedInputMode()

        if (!isLocked) {
            initializePlayer()
        }

        // This runs synchronously, before the one-second delay in initializePlayer has elapsed, so
        // the presenter already has its view when init runs.
        playerPresenter.attachView(this)

        setupPlayerView()

        // The touch overlay shows and auto-hides controlsContainer. onResume, onStop and onDestroy
        // run, stop and kill its timer.
        touchCatchView.viewToHide = controlsContainer

        // The loading indicator stays up and the transport controls stay hidden until the first
        // tick swaps them.
        progress.visible()
        playbackControls.gone()

        // The offset passed is 10000 forward or back; the rewind button passes -10000.
        next10s.setOnClickListener { playerPresenter.changeTime(+10000) }

        back10s.setOnClickListener { playerPresenter.changeTime(-10000) }

        // togglePlay returns the new playing state, and the icon shows the opposite action: pause
        // while playing, play while paused.
        playPause.setOnClickListener {
            playPause.setImageResource(if (playerPresenter.togglePlay()) R.drawable.picto_pause else R.drawable.picto_play)
        }

        progressBarContainer.dateFormatter = dateFormatter

        // Fills both time labels from a position and a duration. With progress 65000 and duration
        // 300000, the labels get the formatted values of 65000 elapsed and 235000 remaining.
        progressBarContainer.progressBarDataProvider = { progress, duration ->
            val playTime = dateFormatter.formatTimeForPlayer(progress)
            val remainingTime = dateFormatter.formatTimeForPlayer(duration - progress)
            elapsedTime.text = playTime
            videoDuration.text = remainingTime
        }
        // Only the position finally chosen on the bar reaches the presenter as a seek.
        progressBarContainer.onNewPositionSelectedListener = {
            playerPresenter.seekTo(it)
        }
        // While the flag is true, playback is paused and the overlay is told not to auto-hide.
        // When it turns false, playback resumes and the controls may hide again.
        progressBarContainer.positionChangedListener = {
            touchCatchView.dontHideControls = it
            if (it) {
                playerPresenter.pause()
                playPause.setImageResource(R.drawable.picto_play)
            } else {
                playerPresenter.play()
                playPause.setImageResource(R.drawable.picto_pause)
            }
        }

        // Only a true value acts, by re-showing the controls; false is ignored.
        progressBarContainer.keepControlsVisible = {
            if (it) {
                Timber.i("Keeping visible")
                touchCatchView.show()
            }
        }

        // The language button and the track drawer start hidden and locked closed. They are
        // enabled only when TracksFragment reports tracks, and never for news.
        language.gone()
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        language.setOnClickListener { drawerLayout.openDrawer(GravityCompat.END) }

        (supportFragmentManager.findFragmentById(R.id.tracksFragmentContainer) as TracksFragment)
            .let { tracksFragment ->
                tracksFragment.notifyTracksAppeard = { appeared ->
                    if (appeared && !isNews()) {
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                        language.visible()
                    }
                }
                // The fragment closes itself by asking the activity to close the end drawer.
                tracksFragment.onFragmentClose = { drawerLayout.closeDrawer(GravityCompat.END) }
            }
    }

    private fun initializePlayer() {
        // The one-second delay runs through ioMain before the block. An error in the chain is only
        // logged, and the subscription is kept through storeDisposable.
        storeDisposable(
            Observable.just(Unit)
                .delay(1, TimeUnit.SECONDS)
                .ioMain()
                .subscribe({
                    playerPresenter.init()
                    playerSurfaceContainer.attachPlayerWrapper(playerPresenter.playerWrapper)
                    playerPresenter.registerChromecast(findViewById(R.id.chromecast))

                    // A DRM error gets one renewal attempt while online. Any other case, or a
                    // renewal that could not start, shows a dialog whose buttons come from the
                    // description's available actions.
                    val onError: (Int, Int, PlayerError.PlayerErrorDescription) -> Unit = { what, extra, description ->
                        try {
                            // extra is cut to its low 8 bits as a signed byte before hex
                            // formatting, so 0x1FF logs as -1 and 0x7F logs as 7f.
                            val tmpExtra = Integer.toString(extra.toByte().toInt(), 16)
                            val tmpDesc = Integer.toString(description.message, 16)
                            Timber.e("Player error, what: $what, extra: $extra, extra/hex: $tmpExtra, description: $tmpDesc")

                            val shouldRenewDRM = playerPresenter.isDRMError(what, extra)
                            // The order matters. renewDRMAndStartPlay comes last so it runs only
                            // for a DRM error that has not been retried while the device is
                            // online, because calling it starts the renewal and sets the retry
                            // flag. It returns false when no media can be resolved from the
                            // intent.
                            val shouldRenew =
                                shouldRenewDRM && !isDRMRenewRetried && connectivityStatus.isOnline && renewDRMAndStartPlay()

                            if (shouldRenew) {
                                Timber.e("Player error, what: DRM renewing.")
                            } else {
                                // Reset so that a later DRM error, after this dialog, may again
                                // try one renewal.
                                isDRMRenewRetried = false

                                MaterialDialog.Builder(this)
                                    .content(getString(description.message, extra))
                                    .positiveText(R.string.retry)
                                    .apply {
                                        // availableActions must hold at least one action. The
                                        // first becomes the positive button, and a second one, if
                                        // present, becomes the negative button.
                                        positiveText(description.availableActions[0].message)
                                        onPositive { _, _ ->
                                            handleErrorReaction(description.availableActions[0])
                                        }
                                        if (description.availableActions.size == 2) {
                                            negativeText(description.availableActions[1].message)
                                            onNegative { _, _ ->
                                                handleErrorReaction(description.availableActions[1])
                                            }
                                        }
                                    }.show()
                            }
                        } catch (e: Exception) {
                            // Any exception while formatting or building the dialog is logged and
                            // otherwise dropped, so no dialog appears for that error.
                            Timber.e(e)
                        }
                    }
                    // The same lambda is stored in the field so onDestroy can remove it.
                    playerPresenter.addErrorListener(onError)
                    errorListener = onError

                    // Each tick hides the loader and shows the controls, then updates the labels
                    // and the bar on the UI thread. At 30000 of 120000, the labels show the
                    // formatted 30000 elapsed and 90000 remaining.
                    val onTick: (Int, Int) -> Unit = { videoProgress, duration ->
                        progress.gone()
                        playbackControls.visible()
                        runOnUiThread {
                            val playTime = dateFormatter.formatTimeForPlayer(videoProgress)
                            val remainingTime = dateFormatter.formatTimeForPlayer(duration - videoProgress)
                            elapsedTime.text = playTime
                            videoDuration.text = remainingTime
                            progressBarContainer.visible()
                            progressBarContainer.updateProgress(videoProgress, duration)
                        }
                    }
                    playerPresenter.addTickListener(onTick)
                    tickListener = onTick

                    // Playback starts only after both listeners are registered, so this screen
                    // receives the first error and the first tick.
                    startPlay()
                }, {
                    Timber.e(it)
                })
        )
    }

    /**
     * Reports page and rich-media analytics, sets the toolbar title and configures previous/next
     * navigation. An Ownership extra takes precedence over news, and within it a season takes
     * precedence over a media. With none of these extras, nothing here is set up.
     */
    private fun setupPlayerView() {
        val ownership = intent.getParcelableExtra<Ownership>(OWNERSHIP_PARAM)
        val news = news

        if (ownership != null) {
            val season = ownership.season
            val media = ownership.media

            if (season != null) {
                // Without the extra this is -1. It is a position in this season's episode list,
                // here as in startPlay and renewDRMAndStartPlay.
                val selectedEpisode = intent.getIntExtra(SELECTED_EPISODE_PARAM, -1)

                // Kind and HD flag come from the first episode, and the episode count fills two
                // fields, so an empty episode list throws on index 0.
                ATInternetWrapper.reportPage(
                    15,
                    season.id.toString(),
                    "player",
                    listOf(
                        1 to if (isTablet(this)) "tablette" else "mobile",
                        2 to "3",
                        3 to "1",
                        5 to season.id.toString(),
                        7 to season.title,
                        9 to ATInternetWrapper.type(season.episodes[0].kind),
                        10 to season.episodes.size.toString(),
                        11 to season.episodes.size.toString(),
                        13 to if (season.episodes[0].hd) "2" else "1",
                        18 to "1",
                        19 to "1"
                    )
                )
                // Unlike startPlay, which uses getOrNull, this indexes the episode directly, so
                // the default -1 or an out-of-range position throws here. The content label joins
                // id, title, the literal null and the position, e.g. 12-Title-null-3.
                ATInternetWrapper.reportRichMedia(
                    "vod_integrale_episode",
                    season.title,
                    "${season.id}-${season.title}-null-${selectedEpisode}",
                    season.episodes[selectedEpisode].duration
                )

                setTitle(season.title)
                // The episode count lets the last episode disable next.
                setupSeasonView(selectedEpisode, season.episodes.size, ownership)
            } else if (media != null) {
                ATInternetWrapper.reportPage(
                    15,
                    media.id.toString(),
                    "player",
                    listOf(
                        1 to if (isTablet(this)) "tablette" else "mobile",
                        2 to "3",
                        3 to "1",
                        5 to media.id.toString(),
                        7 to media.title,
                        9 to ATInternetWrapper.type(media.kind),
                        13 to if (media.hd) "2" else "1",
                        18 to "1",
                        19 to "1"
                    )
                )
                // A film has no episode position, so its label ends in -null-null, e.g.
                // 40-Title-null-null.
                ATInternetWrapper.reportRichMedia(
                    "vod_integrale_film",
                    media.title,
                    "${media.id}-${media.title}-null-null",
                    media.duration
                )

                setTitle(media.title)
                // A single media has no neighbours, so previous/next are hidden at every API
                // level.
                hidePrevNextButtons()
            }
        } else if (news != null) {
            // Defaults to the first item. The position is used unchecked, so one beyond the list
            // throws.
            val selectedNews = intent.getIntExtra(NEWS_POSITION_PARAM, 0)
            val newsItem = news[selectedNews]
            ATInternetWrapper.reportPage(
                15,
                newsItem.id.toString(),
                "player",
                listOf(
                    1 to if (isTablet(this)) "tablette" else "mobile",
                    2 to "4"
                )
            )
            ATInternetWrapper.reportRichMedia(
                "vod_bande-annonces",
                newsItem.title,
                "${newsItem.id}-${newsItem.title}-null-null",
                newsItem.duration
            )

            // News uses a fixed title from resources, not the item's own title.
            val newsTitle = getString(R.string.player_title_home)
            setTitle(newsTitle)
            setupNewsView(news, selectedNews)
        }
    }

    /**
     * Finds the media to renew from the intent the same way startPlay does, marks the retry and
     * asks the presenter to renew. When the callback comes, it replays through startPlay whatever
     * succeeded says. It returns true only when a media was found; news never resolves one, so
     * news always returns false.
     */
    private fun renewDRMAndStartPlay(): Boolean {
        val ownership = intent.getParcelableExtra<Ownership>(OWNERSHIP_PARAM)
        var selectedMedia: Media? = null

        ownership?.let {
            val season = it.season
            if (season != null) {
                val selectedEpisode = intent.getIntExtra(SELECTED_EPISODE_PARAM, -1)
                selectedMedia = season.episodes.getOrNull(selectedEpisode)
            } else {
                selectedMedia = it.media
            }
        }

        selectedMedia?.let { media ->
            isDRMRenewRetried = true
            playerPresenter.renewDRM(media) { renewedMedia, succeeded ->
                Timber.i("DRM renew: succeeded: $succeeded for media: ${media.id} ${media.title}")
                startPlay()
            }
            return true
        }

        return false
    }

    /**
     * Chooses a season episode at SELECTED_EPISODE_PARAM starting from PROGRESS_PARAM, or a single
     * media with that progress. The news item at NEWS_POSITION_PARAM is used only when there is no
     * Ownership extra. An out-of-range episode position plays nothing, silently. Because the
     * extras are read again, RETRY and DRM renewal restart from the launch progress, not from
     * where playback stopped.
     */
    private fun startPlay() {
        val ownership = intent.getParcelableExtra<Ownership>(OWNERSHIP_PARAM)
        val news = intent.getParcelableArrayListExtra<News>(NEWS_PARAM)
        var media: Media?

        ownership?.let {
            val season = it.season
            val itemMedia = it.media

            if (season != null) {
                val selectedEpisode = intent.getIntExtra(SELECTED_EPISODE_PARAM, -1)
                val progress = intent.getIntExtra(PROGRESS_PARAM, 0)

                media = season.episodes.getOrNull(selectedEpisode)
                media?.let { it ->
                    playMedia(it, progress, ownership)
                }
                // Returns from startPlay itself, so the news branch is not reached.
                return
            } else if (itemMedia != null) {
                val progress = intent.getIntExtra(PROGRESS_PARAM, 0)

                media = itemMedia
                media?.let { playMedia(it, progress) }
                hidePrevNextButtons()
            }
        } ?: news?.let {
            val selectedNews = intent.getIntExtra(NEWS_POSITION_PARAM, 0)
            val newsItem = it[selectedNews]
            playNews(newsItem)
        }
    }

    /**
     * Called by the presenter once the player is prepared; the icon switches to pause.
     */
    override fun onPlayerPrepared() {
        playPause.setImageResource(R.drawable.picto_pause)
    }

    /**
     * Maps a dialog action. FAQ opens the settings screen on its faq section, RETRY replays from
     * the intent through startPlay, and CLOSE finishes. Any other action does nothing.
     */
    private fun handleErrorReaction(availableAction: PlayerError.AvailableAction) {
        when (availableAction) {
            PlayerError.AvailableAction.FAQ -> Navigator.settingsActivity(this, "faq")
            PlayerError.AvailableAction.RETRY -> startPlay()
            PlayerError.AvailableAction.CLOSE -> finish()
            else -> {}
        }
    }

    /**
     * Below API 26 both buttons are hidden. Otherwise both show, and at the first or last position
     * the matching button is dimmed to half alpha with an empty click listener. A tap opens a new
     * player at the neighbouring position and finishes this one. With three items at position 2,
     * back opens position 1 and next is dimmed.
     */
    private fun setupNewsView(news: ArrayList<News>, newsPosition: Int) {
        language.gone()
        if (shouldHidePrevNextButtons()) {
            back.gone()
            next.gone()
        } else {
            back.alpha100()
            next.alpha100()
            back.visible()
            next.visible()
            if (newsPosition == 0) {
                back.alpha50()
                next.alpha100()
                back.setOnClickListener { }
            } else {
                back.setOnClickListener {
                    // ignore repeated taps while the other player opens
                    back.setOnClickListener { }
                    Navigator.playerActivity(this, news, newsPosition - 1)
                    finish()
                }
            }

            if (newsPosition == news.size - 1) {
                next.alpha50()
                back.alpha100()
                next.setOnClickListener { }
            } else {
                next.setOnClickListener {
                    next.setOnClickListener { }
                    Navigator.playerActivity(this, news, newsPosition + 1)
                    finish()
                }
            }
        }
    }

    /**
     * The title goes into a toolbar TextView that also closes the player when tapped. The action
     * bar's own title is blanked.
     */
    private fun setTitle(title: String) {
        toolbarTitle.text = title
        toolbarTitle.visible()
        toolbarTitle.setOnClickListener { finishWithRotationFix() }
        supportActionBar?.title = ""
    }

    private fun hidePrevNextButtons() {
        next.gone()
        back.gone()
    }

    /**
     * The episode counterpart of setupNewsView: a tap launches the player for the neighbouring
     * episode of the same ownership, passing 0 as the last argument. With size 5, episode 4 dims
     * next and episode 0 dims back.
     */
    private fun setupSeasonView(selectedEpisode: Int, size: Int, ownership: Ownership) {
        if (shouldHidePrevNextButtons()) {
            back.gone()
            next.gone()
        } else {
            back.alpha100()
            next.alpha100()
            back.visible()
            next.visible()
            if (selectedEpisode == 0) {
                back.alpha50()
                next.alpha100()
                back.setOnClickListener { }
            } else {
                back.setOnClickListener {
                    // ignore repeated taps while the other player opens
                    back.setOnClickListener { }
                    Navigator.playerActivity(this, ownership, selectedEpisode - 1, 0)
                    finish()
                }
            }
            if (selectedEpisode == size - 1) {
                next.alpha50()
                back.alpha100()
                next.setOnClickListener { }
            } else {
                next.setOnClickListener {
                    next.setOnClickListener { }
                    Navigator.playerActivity(this, ownership, selectedEpisode + 1, 0)
                    finish()
                }
            }
        }
    }

    /**
     * Previous/next navigation is offered only on API 26 and above.
     */
    private fun shouldHidePrevNextButtons(): Boolean {
        return Build.VERSION.SDK_INT < 26
    }

    private fun playNews(news: News) {
        playerPresenter.playNews(news)
    }

    private fun playMedia(media: Media, progress: Int = 0, ownership: Ownership? = null) {
        playerPresenter.playMedia(media, progress, ownership)
    }

    /**
     * API codes -22 and -17 show the device-limit text, -8 shows the manifest error text, and
     * other codes show the error's own message; OK closes the player. An ApiError with no message
     * goes to handleUnknownError. A socket timeout gets its own dialog.
     */
    override fun onPlayError(throwable: Throwable) {
        Timber.e(throwable)
        if (throwable is ApiError) {
            val error = when (throwable.code) {
                "-22", "-17" -> {
                    getString(R.string.device_limi_reached)
                }
                "-8" -> {
                    getString(R.string.api_manifest_generic_error)
                }
                else -> {
                    throwable.message
                }
            }
            error?.let {
                MaterialDialog.Builder(this)
                    .content(it)
                    .positiveText(android.R.string.ok)
                    .onPositive { _, _ ->
                        finishWithRotationFix()
                    }.show()
            } ?: run {
                handleUnknownError(throwable)
            }
        } else if (throwable is SocketTimeoutException) {
            MaterialDialog.Builder(this)
                .content(R.string.timeout_error)
                .positiveText(android.R.string.ok)
                .onPositive { _, _ ->
                    finishWithRotationFix()
                }.show()
        } else {
            handleUnknownError(throwable)
        }
    }

    /**
     * The screen closes as soon as the presenter reports that playback has completed.
     */
    override fun onCompletion() {
        finish()
    }

    private fun handleUnknownError(throwable: Throwable) {
        Timber.e(throwable)
        // Shows the throwable's message in a long toast, then closes the player.
        Toast.makeText(this, "Failed to load video + ${throwable.message}", Toast.LENGTH_LONG).show()
        finishWithRotationFix()
    }

    /**
     * These are hooks for the base activity: the player's toolbar, the layout and the injection
     * component.
     */
    override fun getToolbar(): Toolbar? {
        return findViewById(R.id.playerToolbar)
    }

    override fun setupView() {
        setContentView(R.layout.player_activity)
    }

    override fun inject(): ActivityComponent = Injector.inject(this)

    override fun onResume() {
        super.onResume()
        // From API 27, when isDeviceUnLockedOrScreenAwake is true, orientation is set to fixed
        // landscape rather than sensor landscape. The icon resets to play and the controls timer
        // restarts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && isDeviceUnLockedOrScreenAwake()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        playerPresenter.onResume()
        playPause.setImageResource(R.drawable.picto_play)
        touchCatchView.runTimer()
    }

    override fun onPause() {
        super.onPause()
        // On pause, phones on API 27 and above request sensor portrait; tablets keep their
        // orientation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && !isTablet(this) && isDeviceUnLockedOrScreenAwake()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
        playerPresenter.onPause()
    }

    override fun onStop() {
        // The overlay timer is stopped before the presenter's onStop and the base onStop.
        touchCatchView.stopTimer()
        playerPresenter.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        touchCatchView.killTimer()
        // The tick and error listeners are removed here, before the presenter is destroyed: the
        // player wrapper is app-wide, so a closed screen must not react to a later film's events.
        tickListener?.let {
            playerPresenter.removeTickListener(it)
        }
        errorListener?.let {
            playerPresenter.removeErrorListener(it)
        }
        playerPresenter.onDestroy()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back first closes an open track drawer; only the next back leaves the player.
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Tells the base activity that this screen sets its own orientation, as onCreate, onResume and
     * onPause do.
     */
    override fun overrideDeviceOrientation(): Boolean = true

    private fun finishWithRotationFix() {
        finish()
    }

    private fun androidOreoRotationIssueWorkaround() {
        requestedOrientation = if (!isTablet(this)) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Each time focus returns, the immersive-sticky full-screen flags are applied again,
        // hiding the status and navigation bars.
        if (hasFocus) {
            val decorView = window.decorView
            decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter's state is saved with the activity's and handed back on restore.
        playerPresenter.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        playerPresenter.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * The base activity's cast overlay is turned off on this screen.
     */
    override fun shouldShowCastRemoteOverlay(): Boolean = false

    override fun setCastButtonVisibility(noDevices: Boolean) {
        // A true noDevices hides only the cast button. showChromecastIcon and hideChromecastIcon
        // toggle its container.
        if (noDevices) {
            chromecast.gone()
        } else {
            chromecast.visible()
        }
    }

    /**
     * Lets the presenter close the player.
     */
    override fun closeCurrentView() {
        finishWithRotationFix()
    }

    override fun showChromecastIcon() {
        chromecastContainer.visible()
    }

    override fun hideChromecastIcon() {
        chromecastContainer.gone()
    }

}
