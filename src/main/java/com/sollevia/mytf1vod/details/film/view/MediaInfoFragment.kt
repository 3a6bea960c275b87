/*
 * Shows a film's detail screen and passes the user's actions to an injected MediaInfoPresenter.
 * onViewCreated attaches this fragment to the presenter, asks it to load data, and wires the
 * download and play buttons. The presenter then calls back the show and update methods to fill in
 * the text, images and playback progress. The download button is driven only through setState with
 * the four download states, plus its time, size and progress labels. Views are reached both
 * through findViewById and through synthetic view properties on requireView(), so these callbacks
 * must arrive while the fragment's view exists.
 */
package com.sollevia.mytf1vod.details.film.view

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.core.utils.GlideProvider
import com.sollevia.mytf1vod.core.utils.extensions.gone
import com.sollevia.mytf1vod.core.utils.extensions.isTablet
import com.sollevia.mytf1vod.core.utils.extensions.removeLast
import com.sollevia.mytf1vod.core.utils.extensions.visible
import com.sollevia.mytf1vod.details.core.model.TimeLeft
import com.sollevia.mytf1vod.details.core.views.BaseDetailActivity
import com.sollevia.mytf1vod.details.core.views.BaseDetailFragment
import com.sollevia.mytf1vod.details.film.presenter.MediaInfoPresenter
import com.sollevia.mytf1vod.di.Injector
import com.sollevia.mytf1vod.downloader.variants.ConfirmBottomSheetActivityDelegate
import com.sollevia.mytf1vod.repository.user.model.Participant
import com.sollevia.mytf1vod.widgets.downloadbtn.AvailableToDownloadState
import com.sollevia.mytf1vod.widgets.downloadbtn.DownloadButton
import com.sollevia.mytf1vod.widgets.downloadbtn.DownloadButtonClickListener
import com.sollevia.mytf1vod.widgets.downloadbtn.DownloadFinishedState
import com.sollevia.mytf1vod.widgets.downloadbtn.DownloadQueuedState
import com.sollevia.mytf1vod.widgets.downloadbtn.InProgressState

import javax.inject.Inject

import kotlinx.android.synthetic.main.media_info_fragment.view.*

import timber.log.Timber

class MediaInfoFragment : BaseDetailFragment(), MediaInfoView, DownloadButtonClickListener {

    @Inject lateinit var confirmBottomSheetActivityDelegate: ConfirmBottomSheetActivityDelegate
    @Inject lateinit var presenter: MediaInfoPresenter

    /**
     * The host activity is cast to BaseDetailActivity, so hosting this fragment in any other
     * activity throws ClassCastException at injection.
     */
    override fun inject() = Injector.inject(this, tF1Activity as BaseDetailActivity)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.media_info_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is attached before loadData, so it has a view to call back when data
        // arrives.
        presenter.attachView(this)
        presenter.loadData()
        requireView().findViewById<DownloadButton>(R.id.downloadButton).downloadClickListener = this
        // The play button triggers the same presenter action as a finished-download click.
        requireView().findViewById<FrameLayout>(R.id.playButton).setOnClickListener { presenter.onFinishedClicked() }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume rather than once, so the resume progress is refreshed after
        // returning from playback.
        presenter.loadLastPosition()
    }

    override fun showDescription(desc: String) {
        requireView().description?.text = desc
    }

    override fun showSynopis(s: String) {
        requireView().synopis?.text = s
    }

    /**
     * Builds a comma-joined list from participants flagged isDirector, with only the names in bold
     * after a plain title. For example, directors A and B give the title followed by "A, B".
     */
    override fun showDirectors(participants: List<Participant>) {
        val nameslist = StringBuilder()
        for (p in participants) {
            if (p.isDirector) {
                nameslist.append(p.name).append(", ")
            } else {
                nameslist.append("")
            }
        }
        var names = nameslist.toString()
        // Whenever any name was appended, the built string ends with the separator, and removeLast
        // receives the separator's length, 2.
        names = names.removeLast(", ".length)
        // With no directors the field is cleared instead of showing a title with nothing after it.
        if (names.isEmpty()) {
            requireView().directors?.text = ""
        } else {
            val directorsTitle = getString(R.string.participants_directors_format) + " "
            val textToDisplay = directorsTitle + names
            val highlightedText = SpannableStringBuilder(textToDisplay)
            // The span starts at the title's length, so only the names are bold.
            // EXCLUSIVE_INCLUSIVE means text inserted at the end would also be bold.
            highlightedText.setSpan(StyleSpan(Typeface.BOLD), directorsTitle.length, textToDisplay.length, (Spanned.SPAN_EXCLUSIVE_INCLUSIVE))
            requireView().directors?.text = highlightedText
        }
    }

    /**
     * Mirrors showDirectors, but filters on isActor and uses the actors title resource.
     */
    override fun showActors(participants: List<Participant>) {
        val nameslist = StringBuilder()
        for (p in participants) {
            if (p.isActor) {
                nameslist.append(p.name).append(", ")
            } else {
                nameslist.append("")
            }
        }
        var names = nameslist.toString()
        names = names.removeLast(", ".length)
        if (names.isEmpty()) {
            requireView().actors?.text = ""
        } else {
            val actorsTitle = getString(R.string.participants_actors_format) + " "
            val textToDisplay = actorsTitle + names
            val highlightedText = SpannableStringBuilder(textToDisplay)
            highlightedText.setSpan(StyleSpan(Typeface.BOLD), actorsTitle.length, textToDisplay.length, (Spanned.SPAN_EXCLUSIVE_INCLUSIVE))
            requireView().actors?.text = highlightedText
        }
    }

    override fun showMediaDownloaded() = requireView().findViewById<DownloadButton>(R.id.downloadButton).setState(DownloadFinishedState())

    override fun showMediaAvailableToDownload() = requireView().findViewById<DownloadButton>(R.id.downloadButton).setState(AvailableToDownloadState())

    override fun showMediaDownloadInProgress() = requireView().findViewById<DownloadButton>(R.id.downloadButton).setState(InProgressState())

    /**
     * Integer division truncates the minutes, so 150 seconds shows as 2.
     */
    override fun updateTimeLeft(secondsLeft: Long) = requireView().findViewById<DownloadButton>(R.id.downloadButton).updateTimeLeft(getString(R.string.minutes_left, secondsLeft / 60))

    /**
     * Below 1000 the value goes to the MB format unchanged. Otherwise it is divided by 1000 as a
     * Double for the GB format, so 1500 gives 1.5.
     */
    override fun updateFileSize(fileSize: Int) {
        val fileSizeString: String
        if (fileSize < 1000) {
            fileSizeString = getString(R.string.file_size_mb, fileSize)
        } else {
            val fileSizeGb = fileSize.toDouble() / 1000
            fileSizeString = getString(R.string.file_size_gb, fileSizeGb)
        }
        requireView().findViewById<DownloadButton>(R.id.downloadButton).updateFileSize(fileSizeString)
    }

    override fun updateProgress(progress: Int) = requireView().findViewById<DownloadButton>(R.id.downloadButton).updateProgress(progress)

    override fun showMediaPendingInQueue() = requireView().downloadButton.setState(DownloadQueuedState())

    /**
     * The button switches to the in-progress state only when the presenter returns true. The else
     * branch yields Unit so that both branches of this expression body have the same type.
     */
    override fun onDownloadClick() = if (presenter.onDownloadClicked()) {
        showMediaDownloadInProgress()
    } else {
        Unit
    }

    /**
     * Opens a confirmation sheet. Confirming stops the download through the presenter, resets the
     * button to available and hides the sheet. Cancelling only hides the sheet.
     */
    override fun onStopDownloadClick() {
        confirmBottomSheetActivityDelegate.displayRemoveDialog({
            presenter.onStopClicked()
            requireView().findViewById<DownloadButton>(R.id.downloadButton).setState(AvailableToDownloadState())
            confirmBottomSheetActivityDelegate.hide()
        }, {
            confirmBottomSheetActivityDelegate.hide()
        })
    }

    override fun onFinishedClick() = presenter.onFinishedClicked()

    /**
     * Re-enables the UI and resets the button, so a refused download does not leave it locked or
     * stuck in a busy state.
     */
    override fun onNotAllowedToDownload() {
        unlockUi()
        showMediaAvailableToDownload()
    }

    /**
     * Extends the base lock by also disabling the download button. unlockUi reverses both.
     */
    override fun lockUi() {
        super.lockUi()
        requireView().findViewById<DownloadButton>(R.id.downloadButton).isEnabled = false
    }

    override fun unlockUi() {
        super.unlockUi()
        requireView().findViewById<DownloadButton>(R.id.downloadButton).isEnabled = true
    }

    /**
     * A null timeLeft shows the "forever" text. Otherwise the formatted remaining time is shown in
     * the accent colour when islessThan() is true. In every other case the text is white on
     * tablets and grey elsewhere.
     */
    override fun showHeader(imageUrl: String?, titleText: String?, subtitleText: String?, timeLeft: TimeLeft?) {
        requireView().findViewById<ImageView>(R.id.image)?.let { GlideProvider.load(tF1Activity, imageUrl, it) }
        requireView().findViewById<TextView>(R.id.title)?.text = titleText
        if (timeLeft != null) {
            requireView().findViewById<TextView>(R.id.subtitle).text = timeLeft.toLimitedFormattedString(requireView().subtitle.context)

            if (timeLeft.islessThan()) {
                requireView().subtitle.setTextColor(ContextCompat.getColor(requireView().subtitle.context, R.color.colorAccent))
            } else {
                // activity may be null here, and the == true check then treats it as a non-tablet.
                if (activity?.isTablet() == true) {
                    requireView().subtitle.setTextColor(ContextCompat.getColor(requireView().subtitle.context, R.color.white))
                } else {
                    requireView().subtitle.setTextColor(ContextCompat.getColor(requireView().subtitle.context, R.color.grey))
                }
            }
        } else {
            requireView().subtitle.text = requireView().subtitle.context.getString(R.string.time_left_forever)
            if (activity?.isTablet() == true) {
                requireView().subtitle.setTextColor(ContextCompat.getColor(requireView().subtitle.context, R.color.white))
            } else {
                requireView().subtitle.setTextColor(ContextCompat.getColor(requireView().subtitle.context, R.color.grey))
            }
        }
    }

    /**
     * Float division gives the watched fraction. For example, 1800 of 3600 gives 0.5, which sets
     * the bar to 50 and the label to "resume". Only fractions strictly between 0.05 and 0.95 show
     * "resume". With a duration of 0 the division gives NaN or infinity, and both fall through to
     * "play".
     */
    override fun onProgressLoaded(mediaProgress: Int, duration: Int) {
        val progress = mediaProgress.toFloat() / duration
        requireView().progress.progress = progress * 100
        if (progress > 0.05 && progress < 0.95) {
            requireView().playButtonInfo.text = getString(R.string.resume_the_movie)
        } else {
            requireView().playButtonInfo.text = getString(R.string.play_the_movie)
        }
    }

    /**
     * A failure here is only logged, and the progress bar and label are left unchanged.
     */
    override fun onProgressLoadedError(t: Throwable) {
        Timber.i(t, "Loading progress error")
    }

    override fun showCover(image: String) {
        requireView().findViewById<ImageView>(R.id.cover)?.let { GlideProvider.load(tF1Activity, image, it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the presenter release its resources after the fragment itself is destroyed.
        presenter.onDestroy()
    }

    override fun showMessage(message: String) {
        // When the fragment is detached and has no context, nothing is shown.
        context?.let {
            MaterialDialog.Builder(it)
                    .content(message)
                    .positiveText(android.R.string.ok)
                    .show()
        }
    }

    override fun resetDownloadButtonState() = requireView().downloadButton.setState(AvailableToDownloadState())

    override fun showProgress() {
        requireView().findViewById<View>(R.id.progressOverlay)?.visible()
    }

    override fun hideProgress() {
        requireView().findViewById<View>(R.id.progressOverlay)?.gone()
    }

    companion object {
        fun newInstance() = MediaInfoFragment()
    }
}
