/*
 * Shows the user's owned videos, films or seasons, in a paged RecyclerView built on
 * InfiniteAdapter. Assigning `ownerships` redraws the whole list, while `load` shows the loading
 * row and asks `loadMoreListener` for more, which then arrive through `addOwnerships`. Each bound
 * row is handed to `homePresenter.onViewBound` with a callback whose download counts go through
 * `handleCountUpdate` to the row's badge. Recycled rows are handed to
 * `homePresenter.onViewRecycled`, and row and badge clicks go to the two click lambdas.
 */
package com.sollevia.mytf1vod.home.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.core.utils.GlideProvider
import com.sollevia.mytf1vod.core.utils.date.DateFormatter
import com.sollevia.mytf1vod.core.utils.date.TimeLeftComputator
import com.sollevia.mytf1vod.core.utils.extensions.gone
import com.sollevia.mytf1vod.core.utils.extensions.isIndexWithinBounds
import com.sollevia.mytf1vod.core.utils.extensions.visible
import com.sollevia.mytf1vod.core.utils.recyclerview.InfiniteAdapter
import com.sollevia.mytf1vod.di.activity.ActivityScope
import com.sollevia.mytf1vod.home.presenter.HomePresenter
import com.sollevia.mytf1vod.home.views.BadgeView
import com.sollevia.mytf1vod.repository.download.OnDownloadStatusUpdated
import com.sollevia.mytf1vod.repository.user.model.Ownership

import javax.inject.Inject

@ActivityScope
class MyVideosAdapter @Inject constructor(
        private val context: Context,
        private val timeLeftComputator: TimeLeftComputator,
        private val dateFormatter: DateFormatter) : InfiniteAdapter() {
    /**
     * When null, rows still bind, but the presenter gets no bind or recycle calls, so badges never
     * update.
     */
    var homePresenter: HomePresenter? = null
    /**
     * Replacing the list redraws every row, whereas `addOwnerships` adds to this same list in
     * place and notifies only the new range.
     */
    var ownerships: MutableList<Ownership>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var ownershipClicked: ((ownership: Ownership) -> Unit)? = null
    var onOwnershipDownloadClicked: ((ownership: Ownership) -> Unit)? = null

    var loadMoreListener: (() -> Unit)? = null

    /**
     * Only view types this adapter handles get a my-videos row; any other type is built by
     * InfiniteAdapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = if (shouldHandleHolderCreation(viewType)) {
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.home_my_videos_row, parent, false), timeLeftComputator, dateFormatter)
    } else {
        super.onCreateViewHolder(parent, viewType)
    }

    override fun bindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            ownerships?.let {
                val ownership = it[position]
                ownership?.let {
                    holder.bind(it, context, ownershipClicked, onOwnershipDownloadClicked)
                    // The callback keeps the holder, which may show another row by the time counts
                    // arrive, so `handleCountUpdate` reads the holder's current position again.
                    homePresenter?.onViewBound(ownership, object : OnDownloadStatusUpdated {
                        override fun numberOfDownloadedElementsUpdated(numberOfDownloads: Int) {
                            handleCountUpdate(holder, numberOfDownloads)
                        }
                    })
                }
            }
        }
    }

    /**
     * The loading row is shown before the listener runs, and `addOwnerships` hides it again.
     */
    override fun load() {
        displayLoading()
        loadMoreListener?.invoke()
    }

    override fun count() = ownerships?.size ?: 0

    /**
     * Any ownership without `media` counts as a season, even one with no season either; a null
     * list also yields VIEW_TYPE_SEASON.
     */
    override fun getItemViewType(position: Int): Int {
        return if (shouldHandleViewType(position)) {
            if (ownerships?.get(position)?.media != null) {
                VIEW_TYPE_FILM
            } else VIEW_TYPE_SEASON
        } else {
            super.getItemViewType(position)
        }
    }

    // Films show an image badge once downloaded; seasons show the number of downloaded episodes.
    fun handleCountUpdate(holder: ViewHolder?, numberOfDownloads: Int) {
        // Example: a film with 1 download shows the image badge, and a film with 2 leaves the
        // badge unchanged. A season with 3 shows "3", and any row with 0 hides the badge.
        holder?.let {
            // `adapterPosition` can be `RecyclerView.NO_POSITION` (-1) or stale, so it is checked
            // against the list before use.
            if (ownerships != null && ownerships!!.isIndexWithinBounds(holder.adapterPosition)) {
                val ownership = ownerships?.get(holder.adapterPosition)
                if (ownership?.media != null) {
                    if (numberOfDownloads == 1) {
                        it.itemView.findViewById<BadgeView>(R.id.download).visible()
                        it.itemView.findViewById<BadgeView>(R.id.download).showImage()
                    }
                } else if (ownership?.season != null && numberOfDownloads > 0) {
                    it.itemView.findViewById<BadgeView>(R.id.download).visible()
                    it.itemView.findViewById<BadgeView>(R.id.download).setText(numberOfDownloads.toString())
                }
            }
            // This sits outside the position check, so a count of 0 hides the badge even when the
            // row's position cannot be resolved.
            if (numberOfDownloads == 0) {
                it.itemView.findViewById<BadgeView>(R.id.download).gone()
                it.itemView.findViewById<BadgeView>(R.id.download).hideAll()
            }
        }

    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        // The ownership is looked up by the holder's current position, and nothing is sent if that
        // position is outside the list.
        if (holder is ViewHolder &&
                ownerships?.isIndexWithinBounds(holder.adapterPosition) == true) {
            val ownership = ownerships?.get(holder.adapterPosition)
            homePresenter?.onViewRecycled(ownership)
        }
    }

    /**
     * Example: with 10 rows and 5 new ownerships, positionStart is read after `hideLoading`, so
     * the insert reports rows 10 to 14.
     */
    fun addOwnerships(newOwnerships: List<Ownership>) {
        hideLoading()
        val positionStart = itemCount
        ownerships?.addAll(newOwnerships)
        notifyItemRangeInserted(positionStart, newOwnerships.size)
    }


    class ViewHolder(view: View, private val timeLeftComputator: TimeLeftComputator, private val dateFormatter: DateFormatter) : RecyclerView.ViewHolder(view) {
        fun bind(ownership: Ownership, context: Context, ownershipClicked: ((ownership: Ownership) -> Unit)?, onOwnershipDownloadClicked: ((ownership: Ownership) -> Unit)?) {
            val media = ownership.media
            val season = ownership.season

            if (media != null) {
                itemView.findViewById<TextView>(R.id.title).text = media.title
                GlideProvider.load(context, media.image, itemView.findViewById(R.id.image))
                // The bar's max is the duration and its progress the last position, so a duration
                // of 3600 with a last position of 900 fills a quarter of it.
                itemView.findViewById<ProgressBar>(R.id.downloadProgress).max = media.duration
                val lastPosition = media.lastPosition
                if (lastPosition != null) {
                    itemView.findViewById<ProgressBar>(R.id.downloadProgress).progress = lastPosition
                } else {
                    itemView.findViewById<ProgressBar>(R.id.downloadProgress).progress = 0
                }
                val endAt = media.endAt
                // If `formatFullDateTime` returns null, the availability text and colour stay as a
                // recycled row left them.
                if (endAt != null) {
                    dateFormatter.formatFullDateTime(endAt)?.let {
                        val timeLeft = timeLeftComputator.computeTimeLeft(it)
                        itemView.findViewById<TextView>(R.id.availability).text = timeLeft.toLimitedFormattedString(context)
                        // White is set again in the other case, because a recycled row may still
                        // carry the accent colour.
                        if (timeLeft.islessThan()) {
                            itemView.findViewById<TextView>(R.id.availability).setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
                        } else {
                            itemView.findViewById<TextView>(R.id.availability).setTextColor(ContextCompat.getColor(context, R.color.white))
                        }
                    }
                } else {
                    itemView.findViewById<TextView>(R.id.availability).text = context.getString(R.string.time_left_forever)
                    itemView.findViewById<TextView>(R.id.availability).setTextColor(ContextCompat.getColor(context, R.color.white))
                }

            } else if (season != null) {
                itemView.findViewById<TextView>(R.id.title).text = season.title
                GlideProvider.load(context, season.image, itemView.findViewById(R.id.image))
                itemView.findViewById<ProgressBar>(R.id.downloadProgress).progress = 0
                itemView.findViewById<TextView>(R.id.availability).text = ""
            }

            // Every bind starts with the badge hidden, and only `handleCountUpdate` shows it
            // again.
            itemView.findViewById<BadgeView>(R.id.download).gone()
            itemView.findViewById<BadgeView>(R.id.download).hideAll()

            // The listeners are set on every bind so that they capture this row's ownership, not
            // that of the row last shown in this view.
            itemView.setOnClickListener {
                ownershipClicked?.invoke(ownership)
            }
            itemView.findViewById<BadgeView>(R.id.download).setOnClickListener {
                onOwnershipDownloadClicked?.invoke(ownership)
            }
        }
    }

    /**
     * These values are returned by `getItemViewType` for rows this adapter handles.
     */
    companion object {
        const val VIEW_TYPE_FILM = 1
        const val VIEW_TYPE_SEASON = 2
    }
}
