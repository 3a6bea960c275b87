/*
 * Shows a list of media as download rows in a RecyclerView and keeps each row in step with status
 * updates from the presenter. Binding a row gives the presenter, through onViewBound, a status
 * callback for that media; each update then rewrites the row's titles, progress text, progress
 * bar, visible buttons and colours. A map shared by all rows, keyed by media id, holds the
 * previous status so that a move from downloading to ERROR is reported to the fragment listener.
 * Recycling a row is passed on to the presenter, and replacing the list redraws every row.
 */
package com.sollevia.mytf1vod.downloader.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.core.utils.extensions.gone
import com.sollevia.mytf1vod.core.utils.extensions.isIndexWithinBounds
import com.sollevia.mytf1vod.core.utils.extensions.visible
import com.sollevia.mytf1vod.downloader.fragment.DownloaderFragmentListener
import com.sollevia.mytf1vod.downloader.model.repository.DownloadStatusModel
import com.sollevia.mytf1vod.downloader.presenter.DownloadPresenter
import com.sollevia.mytf1vod.repository.download.OnDownloadStatusUpdated
import com.sollevia.mytf1vod.repository.user.model.Media
import com.sollevia.mytf1vod.repository.user.model.Ownership

import java.util.HashMap

import javax.inject.Inject

import kotlinx.android.synthetic.main.downloader_item_row.view.*

import timber.log.Timber

/**
 * The presenter, listener and remove callback are assigned after construction and stay null until
 * then; while null, the actions that use them do nothing.
 */
class DownloadItemsAdapter @Inject constructor(private val context: Context) : RecyclerView.Adapter<DownloadItemsAdapter.ViewHolder>() {

    /**
     * Setting the list logs it and redraws every row; a null list shows zero rows.
     */
    var videoDatas: List<Media>? = null
        set(value) {
            Timber.i(value.toString())
            field = value
            notifyDataSetChanged()
        }

    var downloadPresenter: DownloadPresenter? = null
    var downloaderFragmentListener: DownloaderFragmentListener? = null
    /**
     * Read when a holder is created, so a value assigned later reaches only holders created after
     * that.
     */
    var onDownloadRemoveClicked: ((Media) -> Unit)? = null

    // Last known download status per media id, used to detect an error following an ongoing download
    private var mediaIdDownloadStatus: MutableMap<Int, DownloadStatusModel> = HashMap()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.downloader_item_row, parent, false)
        return ViewHolder(view, onDownloadRemoveClicked)
    }

    override fun getItemCount(): Int = videoDatas?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        videoDatas?.let { holder.bind(it[position], downloadPresenter) }
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        videoDatas?.let {
            // adapterPosition can be RecyclerView.NO_POSITION (-1) once the item is gone, so the
            // bounds check keeps the list lookup from throwing.
            val itemIndex = holder.adapterPosition
            if (it.isIndexWithinBounds(itemIndex)) {
                downloadPresenter?.onViewRecycled(it[holder.adapterPosition])
            }
        }
    }

    /**
     * Declared inner so the callback can reach the adapter's listener and the shared status map.
     */
    inner class ViewHolder(view: View, val onDownloadRemoveClicked: ((Media) -> Unit)?) : RecyclerView.ViewHolder(view) {
        fun bind(media: Media, downloadPresenter: DownloadPresenter?) {
            itemView.downloadedItemTitle.text = media.title
            itemView.downloadedItemSubtitle.text = media.mediaType?.displayableName

            // Statuses delivered through this callback redraw this row via handleStatusUpdate; the
            // lines after the call reset the controls to their idle layout.
            downloadPresenter?.onViewBound(
                media,
                object : OnDownloadStatusUpdated {
                    override fun onError(throwable: Throwable) {
                        super.onError(throwable)

                        // The exception message replaces the subtitle, and the listener is told
                        // which media failed.
                        itemView.downloadedItemSubtitle.text = throwable.message
                        downloaderFragmentListener?.onDownloaderFragmentError(media)
                    }

                    override fun downloadStatusUpdated(downloadUpdate: Pair<DownloadStatusModel, Ownership?>) {
                        // The ownership half of the pair must be non-null; the !! throws
                        // NullPointerException otherwise.
                        handleStatusUpdate(this@ViewHolder, downloadUpdate.first, downloadUpdate.second!!)
                        // The stored status is read before it is replaced. For example, a stored
                        // DOWNLOADING followed by ERROR reports the error, while a stored QUEUED
                        // followed by ERROR, or a first update with no stored entry, does not.
                        if ((mediaIdDownloadStatus[downloadUpdate.first.media.id]?.state == DownloadStatusModel.State.DOWNLOADING ||
                                    mediaIdDownloadStatus[downloadUpdate.first.media.id]?.state == DownloadStatusModel.State.DOWNLOADED_NOT_PLAYABLE)
                            && downloadUpdate.first.state == DownloadStatusModel.State.ERROR) downloaderFragmentListener?.onDownloaderFragmentError(media)

                        // Saved after the check so the next update is compared with this one.
                        mediaIdDownloadStatus[downloadUpdate.first.media.id] = downloadUpdate.first
                    }

                    // The download count is ignored by rows.
                    override fun numberOfDownloadedElementsUpdated(numberOfDownloads: Int) {}
                }
            )
            itemView.download.setOnClickListener { downloadPresenter?.onDownloadItemClicked(media) }
            // Stop and remove call the same callback with the same media.
            itemView.stop.setOnClickListener { onDownloadRemoveClicked?.invoke(media) }
            itemView.remove.setOnClickListener { onDownloadRemoveClicked?.invoke(media) }

            // Idle layout: progress hidden, download shown, remove hidden, progress text empty.
            itemView.progressContainer.gone()
            itemView.download.visible()
            itemView.remove.gone()
            itemView.progress.text = ""
        }

        /**
         * Runs with the holder as receiver, so itemView refers to the holder that was passed in.
         */
        private fun handleStatusUpdate(holder: ViewHolder, downloadStatusModel: DownloadStatusModel, ownership: Ownership) = with(holder) {
            val context = itemView.context

            // For a season, the title shows the season and the subtitle shows the episode;
            // otherwise they show the media title and its type name.
            when (ownership.isSeason) {
                true -> {
                    itemView.downloadedItemTitle.text = ownership.season?.title
                    itemView.downloadedItemSubtitle.text = downloadStatusModel.media.title
                }
                false -> {
                    itemView.downloadedItemTitle.text = downloadStatusModel.media.title
                    itemView.downloadedItemSubtitle.text = downloadStatusModel.media.mediaType?.displayableName
                }
            }

            // Zero progress shows the awaiting text. Otherwise the unit depends on the total size:
            // under 1000 MB both numbers are shown in MB; from 1000 MB up both are divided by
            // 1000.0, so 250 of 1500 MB reads as 0.25 of 1.5 GB.
            itemView.progress.text =
                when {
                    downloadStatusModel.downloadProgressModel.estimatedProgressInMB == 0 -> context.getString(R.string.download_is_awaiting)
                    downloadStatusModel.downloadProgressModel.estimatedSizeInMB < 1000 -> context.getString(
                        R.string.download_progress_mb,
                        downloadStatusModel.downloadProgressModel.estimatedProgressInMB,
                        downloadStatusModel.downloadProgressModel.estimatedSizeInMB
                    )
                    else -> context.getString(
                        R.string.download_progress_gb,
                        downloadStatusModel.downloadProgressModel.estimatedProgressInMB / 1000.0,
                        downloadStatusModel.downloadProgressModel.estimatedSizeInMB / 1000.0
                    )
                }

            // When the progress data is not valid, the bar keeps its previous value.
            if (downloadStatusModel.downloadProgressModel.progressDataIsValid) itemView.progressBar.progress =
                downloadStatusModel.downloadProgressModel.percentage

            // Picks which of progress, download and remove are visible for the state.
            when (downloadStatusModel.state) {
                DownloadStatusModel.State.NEW,
                DownloadStatusModel.State.QUEUED,
                DownloadStatusModel.State.QUEUED_SERIES,
                DownloadStatusModel.State.STARTED,
                DownloadStatusModel.State.RENEWINGKEYS,
                DownloadStatusModel.State.PREPARED,
                DownloadStatusModel.State.INITIALIZED -> {
                    itemView.progressContainer.visible()
                    itemView.download.gone()
                    itemView.remove.gone()
                }
                // These states use the same layout as the preparing states above.
                DownloadStatusModel.State.DOWNLOADING,
                DownloadStatusModel.State.MANIFEST_DOWNLOADED,
                DownloadStatusModel.State.DOWNLOADED_NOT_PLAYABLE -> {
                    itemView.progressContainer.visible()
                    itemView.download.gone()
                    itemView.remove.gone()
                }
                // A paused download shows the download button again, as in IDLE.
                DownloadStatusModel.State.PAUSED -> {
                    itemView.progressContainer.gone()
                    itemView.download.visible()
                    itemView.remove.gone()
                }
                DownloadStatusModel.State.DOWNLOADED_FAILED_TO_SILENT_PLAY,
                DownloadStatusModel.State.DOWNLOADED -> {
                    itemView.progressContainer.gone()
                    itemView.download.gone()
                    itemView.remove.visible()
                    // The finished text switches unit on the downloaded amount: 800 reads as 800
                    // MB and 2300 as 2.3 GB.
                    itemView.progress.text = when {
                        downloadStatusModel.downloadProgressModel.estimatedProgressInMB < 1000 -> context.getString(
                            R.string.download_progress_finished_mb,
                            downloadStatusModel.downloadProgressModel.estimatedProgressInMB
                        )
                        else -> context.getString(
                            R.string.download_progress_finished_gb,
                            downloadStatusModel.downloadProgressModel.estimatedProgressInMB / 1000.0
                        )
                    }
                }
                DownloadStatusModel.State.IDLE -> {
                    itemView.progressContainer.gone()
                    itemView.download.visible()
                    itemView.remove.gone()
                }
                // Cancelled, failed and unavailable downloads show only the remove button.
                DownloadStatusModel.State.CANCELLED,
                DownloadStatusModel.State.ERROR,
                DownloadStatusModel.State.UNAVAILABLE -> {
                    itemView.progressContainer.gone()
                    itemView.download.gone()
                    itemView.remove.visible()
                }
                else -> Unit
            }

            // The track and stop icon are grey for the preparing states and MANIFEST_DOWNLOADED,
            // and white for every other state, DOWNLOADING included.
            when (downloadStatusModel.state) {
                DownloadStatusModel.State.NEW,
                DownloadStatusModel.State.QUEUED,
                DownloadStatusModel.State.QUEUED_SERIES,
                DownloadStatusModel.State.STARTED,
                DownloadStatusModel.State.RENEWINGKEYS,
                DownloadStatusModel.State.PREPARED,
                DownloadStatusModel.State.INITIALIZED,
                DownloadStatusModel.State.MANIFEST_DOWNLOADED -> {
                    itemView.progressBar.backgroundProgressBarColor = ContextCompat.getColor(context, R.color.grey)
                    itemView.stop.setColorFilter(ContextCompat.getColor(context, R.color.grey))
                }
                else -> {
                    itemView.progressBar.backgroundProgressBarColor = ContextCompat.getColor(context, R.color.white)
                    itemView.stop.setColorFilter(ContextCompat.getColor(context, R.color.white))
                }
            }

            // The debug view is hidden on every update.
            itemView.debug.gone()

            Timber.d("from adapter ${downloadStatusModel.state}")
        }
    }
}
