/*
 * Shows a series' episodes, sorted by index, as rows with title, time left, watch progress, cover,
 * a collapsible description and a download control. Binding a row fills it from the presenter's
 * data and sets its initial download state. It then registers a callback with the presenter, so
 * later download updates repaint that same holder. Recycling passes the row's media back to the
 * presenter. Clicks go to the optional listener. The download control switches between default,
 * waiting, progress and downloaded looks according to DownloadStatusModel.State.
 */
package com.sollevia.mytf1vod.details.series.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.core.utils.GlideProvider
import com.sollevia.mytf1vod.core.utils.extensions.gone
import com.sollevia.mytf1vod.core.utils.extensions.invisible
import com.sollevia.mytf1vod.core.utils.extensions.isIndexWithinBounds
import com.sollevia.mytf1vod.core.utils.extensions.isVisible
import com.sollevia.mytf1vod.core.utils.extensions.styleDownloading
import com.sollevia.mytf1vod.core.utils.extensions.styleWaiting
import com.sollevia.mytf1vod.core.utils.extensions.visible
import com.sollevia.mytf1vod.core.utils.image.ImageResolutionPicker
import com.sollevia.mytf1vod.details.series.presenter.SeriesEpisodesListPresenter
import com.sollevia.mytf1vod.di.fragment.FragmentScope
import com.sollevia.mytf1vod.downloader.model.repository.DownloadStatusModel
import com.sollevia.mytf1vod.repository.download.OnDownloadStatusUpdated
import com.sollevia.mytf1vod.repository.user.model.Media
import com.sollevia.mytf1vod.repository.user.model.Ownership
import kotlinx.android.synthetic.main.series_episode_item.view.*
import javax.inject.Inject

@FragmentScope
class EpisodesListAdapter @Inject constructor(
        private val context: Context,
        private val presenter: SeriesEpisodesListPresenter,
        private val imageResolutionPicker: ImageResolutionPicker) : RecyclerView.Adapter<EpisodesListAdapter.ViewHolder>() {

    var listener: EpisodesListClickListener? = null

    /**
     * The setter stores a new list sorted by index and rebinds every row; null empties the list,
     * so getItemCount returns 0.
     */
    var episodes: List<Media>? = null
        set(value) {
            field = value?.sortedBy { it.index }
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodesListAdapter.ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.series_episode_item, parent, false))

    override fun getItemCount() = episodes?.size ?: 0

    override fun onBindViewHolder(holder: EpisodesListAdapter.ViewHolder, position: Int) {
        val media = episodes?.get(position)
        if (media != null) {
            holder.bind(media)
            // The presenter's current state is applied before any update arrives; no percentage
            // goes with it, so a downloading row shows the progress style without a value until
            // the first callback.
            holder.updateState(presenter.getMediaState(media))
            // The callback keeps a reference to this holder; the Ownership half of each update is
            // ignored.
            presenter.onViewBound(media, object : OnDownloadStatusUpdated {
                override fun downloadStatusUpdated(downloadUpdate: Pair<DownloadStatusModel, Ownership?>) {
                    holder.updateStatus(downloadUpdate.first)
                }
            })
        }
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        // A recycled holder's adapterPosition can be RecyclerView.NO_POSITION (-1), so the
        // position is checked against the list before lookup; when it fails, the presenter is not
        // notified.
        if (episodes?.isIndexWithinBounds(holder.adapterPosition) == true) {
            presenter.onViewRecycled(episodes?.get(holder.adapterPosition))
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(media: Media) {
            val progress = presenter.getProgressForMedia(media)
            // Watched position as a percentage of duration, e.g. progress 300 with duration 1200
            // gives 25f; a zero duration gives Infinity, or NaN when progress is also 0.
            itemView.viewProgress.progress = progress.toFloat() / media.duration * 100f
            itemView.episodeName.text = media.title
            itemView.episodeDesc.text = presenter.getTimeLeft(media, context)
            // The result is nullable, so null counts as false and the text stays white.
            if (presenter.isTimeLeftLessThan(media) == true) {
                itemView.episodeDesc.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            } else {
                itemView.episodeDesc.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
            // Both play targets pass the progress read at bind time, not any later value.
            itemView.cover.setOnClickListener {
                listener?.onPlayClick(media, progress)
            }
            itemView.playButton.setOnClickListener {
                listener?.onPlayClick(media, progress)
            }
            // The control is reset to default after notifying the listener, whatever the listener
            // does.
            itemView.progressContainer.setOnClickListener {
                listener?.onProgressClick(media)
                showDefaultState()
            }
            itemView.downloadIcon.setOnClickListener {
                // Waiting is shown only when the listener returns true; with no listener nothing
                // changes.
                if (listener?.onDownloadClick(media) == true) {
                    showWaiting()
                }
            }
            itemView.description.text = media.description
            // Holders are reused, so the description is collapsed on every bind; otherwise one
            // episode's expanded state would carry over to another.
            itemView.description.gone()
            itemView.revealDescription.setImageResource(R.drawable.ic_arrow_down)
            itemView.titlesContainer.setOnClickListener { toggleDescription() }
            itemView.revealDescription.setOnClickListener { toggleDescription() }

            itemView.setOnClickListener { listener?.onItemClick(media) }
            media.backgroundImage?.let {
                // Asks for the 1024 by 576 variant of the background image.
                val url = imageResolutionPicker.setImageResolution(it, "1024", "576")
                GlideProvider.load(context, url, itemView.cover)
            }
            // Resets the download control; onBindViewHolder then applies the real state right
            // after.
            showDefaultState()
        }

        /**
         * Flips description visibility and points the arrow down when collapsed, up when expanded.
         */
        fun toggleDescription() {
            val description = itemView.description
            if (description.isVisible) {
                description.gone()
                itemView.revealDescription.setImageResource(R.drawable.ic_arrow_down)
            } else {
                description.visible()
                itemView.revealDescription.setImageResource(R.drawable.ic_arrow_up)
            }
        }

        fun updateState(status: DownloadStatusModel.State?) {
            updateDownloadStatus(status)
        }

        fun updateStatus(status: DownloadStatusModel?) {
            val state = status?.state
            // With no status or no progress model, the percentage is 0 and the data counts as
            // invalid, so the bar keeps its old value.
            val percentOfProgress = status?.downloadProgressModel?.percentage ?: 0f
            val progressDataIsValid = status?.downloadProgressModel?.progressDataIsValid ?: false
            updateDownloadStatus(state, percentOfProgress, progressDataIsValid)
        }

        private fun updateDownloadStatus(state: DownloadStatusModel.State?, percentOfProgress: Float = 0f, progressDataIsValid: Boolean = false) {
            // Any state not listed, including null, falls to the default look.
            when (state) {
                DownloadStatusModel.State.DOWNLOADING, DownloadStatusModel.State.DOWNLOADED_NOT_PLAYABLE, DownloadStatusModel.State.STARTED -> {
                    showProgress(percentOfProgress, progressDataIsValid)
                }
                DownloadStatusModel.State.QUEUED, DownloadStatusModel.State.QUEUED_SERIES, DownloadStatusModel.State.NEW, DownloadStatusModel.State.INITIALIZED, DownloadStatusModel.State.PREPARED, DownloadStatusModel.State.MANIFEST_DOWNLOADED -> {
                    showWaiting()
                }
                DownloadStatusModel.State.DOWNLOADED, DownloadStatusModel.State.DOWNLOADED_FAILED_TO_SILENT_PLAY -> {
                    showDownloaded()
                }
                else -> {
                    showDefaultState()
                }
            }
        }

        private fun showProgress(progress: Float, progressDataIsValid: Boolean) {
            // Above 100 both the icon and the progress container are hidden, e.g. 100.5 leaves the
            // area blank, while exactly 100 still shows the bar.
            if (progress > 100) {
                itemView.downloadIcon.invisible()
                itemView.progressContainer.invisible()
            } else {
                itemView.downloadIcon.invisible()
                itemView.progressContainer.visible()
                itemView.progress.styleDownloading()
                // Only valid data updates the bar, so an invalid update leaves the last value in
                // place.
                if (progressDataIsValid) {
                    itemView.progress.progress = progress
                    itemView.progress.requestLayout()
                }
            }
            // The stop icon is tinted white while downloading and grey while waiting.
            itemView.stop.setColorFilter(ContextCompat.getColor(context, R.color.white))
        }

        private fun showDownloaded() {
            itemView.downloadIcon.visible()
            itemView.downloadIcon.showImage()
            itemView.progressContainer.invisible()
        }

        /**
         * Public so the download click can show waiting at once, before any status update arrives.
         */
        fun showWaiting() {
            itemView.stop.setColorFilter(ContextCompat.getColor(context, R.color.grey))
            itemView.downloadIcon.hideAll()
            itemView.downloadIcon.invisible()
            itemView.progressContainer.visible()
            itemView.progress.styleWaiting()
        }

        /**
         * Shows the download icon and hides the progress container; it is also the fallback for
         * unknown or null states.
         */
        fun showDefaultState() {
            itemView.downloadIcon.hideAll()
            itemView.downloadIcon.visible()
            itemView.progressContainer.invisible()
        }

    }

}
