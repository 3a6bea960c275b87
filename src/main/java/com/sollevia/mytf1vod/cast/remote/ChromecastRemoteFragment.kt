/*
 * Drives an on-screen remote for media playing on a cast device. It shows the title, artwork, play
 * state and progress, and forwards button and seek-bar input to the presenter. The presenter
 * pushes state back through the view callbacks, while play requests go to remoteHiddenPlayerView,
 * which has this fragment as its progress listener. Small and full remote layouts are swapped by
 * visibility. The seek bar's 0–100 scale maps to a 0–1 fraction both ways, and
 * suppressProgressUpdate stops programmatic moves from coming back as seeks.
 */
package com.sollevia.mytf1vod.cast.remote

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.cast.model.CastItem
import com.sollevia.mytf1vod.core.TF1Activity
import com.sollevia.mytf1vod.core.TF1Fragment
import com.sollevia.mytf1vod.core.utils.GlideProvider
import com.sollevia.mytf1vod.core.utils.extensions.executeSuppressingFlag
import com.sollevia.mytf1vod.core.utils.extensions.getScreenHeight
import com.sollevia.mytf1vod.core.utils.extensions.getScreenWidth
import com.sollevia.mytf1vod.core.utils.extensions.gone
import com.sollevia.mytf1vod.core.utils.extensions.printForPlayer
import com.sollevia.mytf1vod.core.utils.extensions.toSecondsDuration
import com.sollevia.mytf1vod.core.utils.extensions.visible
import com.sollevia.mytf1vod.core.utils.image.ImageResolutionPicker
import com.sollevia.mytf1vod.di.Injector
import com.sollevia.mytf1vod.repository.news.model.News
import com.sollevia.mytf1vod.repository.user.model.Ownership

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

import kotlinx.android.synthetic.main.chromecast_fragment.*

import org.joda.time.Duration

class ChromecastRemoteFragment : TF1Fragment(), CastRemoteContract.View, RemoteProgressListener {

    @Inject
    lateinit var presenter: CastRemotePresenter

    @Inject
    lateinit var imageResolutionPicker: ImageResolutionPicker

    private var isSeeking = false

    /**
     * Set by setSeekBarDuration; while it is null, updateProgressPercent does nothing, so progress
     * cannot be shown before a duration arrives.
     */
    var mediaDuration: Duration? = null
    /**
     * Is true only while updateProgressPercent writes seekBar.progress; onProgressChanged checks
     * it to ignore that write.
     */
    val suppressProgressUpdate = AtomicBoolean(false)

    override fun inject() {
        Injector.inject(this, getTF1Activity())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.chromecast_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter gets this view before the listeners and the cast button are wired, so the
        // first click or registration already has a view to call back into.
        presenter.attachView(this)
        setListeners()
        presenter.registerChromecast(chromecast)
        // The hidden player view is given the same route button as the presenter and reports
        // progress to this fragment.
        remoteHiddenPlayerView.setMediaRouteButton(chromecast)
        remoteHiddenPlayerView.remoteProgressListener = this
    }

    private fun setListeners() {
        chromecastDown.setOnClickListener { showSmallRemote() }
        extendRemoteButton.setOnClickListener { showFullRemote() }
        playPause.setOnClickListener { presenter.togglePlayClicked() }
        togglePlayInnerImage.setOnClickListener { presenter.togglePlayClicked() }
        back10s.setOnClickListener { presenter.rewindBackClicked() }
        next10s.setOnClickListener { presenter.rewindForwardClicked() }
        previousTrack.setOnClickListener { presenter.previousTrackClicked() }
        nextTrack.setOnClickListener { presenter.nextTrackClicked() }

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (suppressProgressUpdate.get()) {
                    return
                }
                // The fromUser flag is ignored, so every progress change counts as a seek unless
                // the suppress flag is set. A progress of 37 on the 0–100 bar is sent as 0.37.
                presenter.seekBarPositionChanged(seekBar!!.progress / 100f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    private fun showSmallRemote() {
        smallRemoteContainer.visibility = View.VISIBLE
        fullRemoteContainer.visibility = View.GONE
    }

    private fun showFullRemote() {
        smallRemoteContainer.visibility = View.GONE
        fullRemoteContainer.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // When the activity says the overlay should not show, the remote is hidden and the
        // presenter is not resumed, though onPause still calls presenter.pause().
        if (!(activity as TF1Activity).shouldShowCastRemoteOverlay()) {
            hideRemote()
        } else {
            presenter.resume()
        }
    }

    override fun onPause() {
        super.onPause()
        presenter.pause()
    }

    override fun hideRemote() {
        // Changes the activity's container rather than this fragment's own view, and does nothing
        // once the fragment is detached.
        activity?.let { (it as TF1Activity).chromecastRemoteContainer.visibility = View.GONE }
    }

    override fun showRemote() {
        activity?.let { (it as TF1Activity).chromecastRemoteContainer.visibility = View.VISIBLE }
    }

    override fun showCastItem(item: CastItem) {
        mediaTitle.text = item.title
        mediaType.text = item.mediaType?.displayableName.orEmpty()
        smallRemoteTitle.text = item.title
        val backgroundImageUrl = item.backgroundImageUrl
        // The background is requested at the screen's width and height. The small-remote cover is
        // requested at 360 by 360, while the large cover loads the unresized imageUrl.
        val backgroundUrl = imageResolutionPicker.setImageResolution(backgroundImageUrl, activity?.getScreenWidth().toString(), activity?.getScreenHeight().toString())
        val coverImageUrl = imageResolutionPicker.setImageResolution(item.imageUrl, "360", "360")

        // activity!! throws when the fragment is detached, so this must only be called while
        // attached.
        GlideProvider.loadBlurred(activity!!, backgroundUrl, chromecastBackground)
        GlideProvider.load(activity!!, item.imageUrl, chromecastCover)
        GlideProvider.load(activity!!, coverImageUrl, smallRemoteImage)
    }

    fun onBackPressed(): Boolean {
        // Returns true when back collapsed the full remote, and false to let the caller handle
        // back.
        if (fullRemoteContainer.visibility == View.VISIBLE) {
            showSmallRemote()
            return true
        }
        return false
    }

    override fun setPreviousTrackActive(active: Boolean) {
        // INVISIBLE keeps the button's space, so the other controls don't shift when a track
        // button disappears.
        previousTrack.visibility = if (active) View.VISIBLE else View.INVISIBLE
    }

    override fun setNextTrackActive(active: Boolean) {
        nextTrack.visibility = if (active) View.VISIBLE else View.INVISIBLE
    }

    override fun setSeekBarDuration(duration: Duration) {
        mediaDuration = duration
        videoDuration.text = printForPlayer(duration)
    }

    override fun updateProgressPercent(progress: Float) {
        // Local copy so the nullable property can be used as non-null inside the block.
        val mediaDuration = mediaDuration
        mediaDuration?.let {
            val mediaDurationInSeconds = mediaDuration.standardSeconds
            // With a 600 s duration and progress 0.25, elapsed is 150 s, the remaining time is 450
            // s and the bar is set to 25.
            val elapsedTimeInSeconds = (progress * mediaDurationInSeconds).toInt()
            elapsedTime.text = printForPlayer(elapsedTimeInSeconds.toSecondsDuration())

            val remainingTime = mediaDurationInSeconds.toInt() - elapsedTimeInSeconds
            // Overwrites the total duration that setSeekBarDuration wrote, so this label shows the
            // time left once progress updates begin.
            videoDuration.text = printForPlayer(remainingTime.toSecondsDuration())

            // Keeps this programmatic update from being reported back to the presenter as a seek
            suppressProgressUpdate.executeSuppressingFlag {
                seekBar.progress = (progress * 100).toInt()
            }
        }
    }

    override fun updatePlayButton(playing: Boolean) {
        if (playing) {
            playPause.setImageResource(R.drawable.picto_pause)
            togglePlayInnerImage.setImageResource(R.drawable.picto_pause)
        } else {
            playPause.setImageResource(R.drawable.picto_play)
            togglePlayInnerImage.setImageResource(R.drawable.picto_play)
        }
    }

    override fun playSeriesEpisode(ownership: Ownership, position: Int, progress: Int) {
        // Each play entry point first expands to the full remote and then hands the request to the
        // hidden player view.
        showFullRemote()
        remoteHiddenPlayerView.playEpisode(ownership, position, progress)
    }

    fun playMedia(ownership: Ownership, progress: Int) {
        showFullRemote()
        remoteHiddenPlayerView.playMedia(ownership, progress)
    }

    fun playNews(news: List<News>, index: Int) {
        showFullRemote()
        remoteHiddenPlayerView.playNews(news, index)
    }

    override fun showProgress() {
        progress.visible()
    }

    override fun hideProgress() {
        progress.gone()
    }

    /**
     * Loading state is read straight from the spinner's visibility, which showProgress and
     * hideProgress set.
     */
    fun isLoadingContent() = progress.visibility == View.VISIBLE
}
