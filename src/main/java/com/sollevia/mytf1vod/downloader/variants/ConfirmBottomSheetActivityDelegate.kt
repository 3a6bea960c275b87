/*
 * Asks the user to confirm stopping a download in the shared bottom sheet, using a two-row list of
 * stop downloading and back. handleViews caches the sheet and the list and sets the title. Each
 * displayRemoveDialog call installs a fresh adapter carrying the caller's callbacks, sets the
 * subtitle in the media overload and then expands the sheet. Row clicks only invoke the callbacks
 * and do not hide the sheet themselves.
 */
package com.sollevia.mytf1vod.downloader.variants

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.di.activity.ActivityScope
import com.sollevia.mytf1vod.downloader.adapters.BaseOptionAdapter
import com.sollevia.mytf1vod.repository.user.model.Media
import javax.inject.Inject

@ActivityScope
class ConfirmBottomSheetActivityDelegate @Inject constructor() : BaseBottomSheetDelegate() {
    private var container: View? = null
    private var bottomSheetOption: RecyclerView? = null

    override fun handleViews(container: View) {
        this.container = container
        container.findViewById<TextView>(R.id.bottomSheetTitle).setText(R.string.stop_download)
        bottomSheetOption = container.findViewById(R.id.bottomSheetOption)
    }

    fun displayRemoveDialog(
        media: Media,
        onFirstOptionSelected: (Media)->Unit,
        onSecondOptionSelected: (Media)->Unit
    ) {
        // A new layout manager and adapter are created on every call, so callbacks from an earlier
        // call are replaced rather than reused.
        bottomSheetOption?.layoutManager = LinearLayoutManager(bottomSheetOption?.context, RecyclerView.VERTICAL, false)
        bottomSheetOption?.adapter = ConfirmAdapter().apply {
            this.media = media
            this.onFirstOptionSelected = onFirstOptionSelected
            this.onSecondOptionSelected = onSecondOptionSelected
        }
        // The kind is matched ignoring case, so "EST" and "est" both clear the subtitle, and any
        // other kind shows the one_you_remove_download text.
        if (media.kind.equals("est", true)) {
            container?.findViewById<TextView>(R.id.bottomSheetSubTitle)?.text = ""
        } else {

            container?.findViewById<TextView>(R.id.bottomSheetSubTitle)?.setText(R.string.one_you_remove_download)
        }
        expand()
    }

    /**
     * This overload has no media. It fills only the NoMedia callbacks and leaves the subtitle as
     * the last call, or the layout, left it.
     */
    fun displayRemoveDialog(
        onFirstOptionSelected: ()->Unit,
        onSecondOptionSelected: ()->Unit
    ) {
        bottomSheetOption?.layoutManager = LinearLayoutManager(bottomSheetOption?.context, RecyclerView.VERTICAL, false)
        bottomSheetOption?.adapter = ConfirmAdapter().apply {
            this.onFirstOptionSelectedNoMedia = onFirstOptionSelected
            this.onSecondOptionSelectedNoMedia = onSecondOptionSelected
        }
        expand()
    }

    /**
     * The adapter always shows two rows. The media callbacks are used when media is set, and the
     * NoMedia ones otherwise.
     */
    private class ConfirmAdapter : BaseOptionAdapter<ConfirmAdapter.ViewHolder>() {
        var media: Media? = null
        var onFirstOptionSelected: ((Media) -> Unit)? = null
        var onSecondOptionSelected: ((Media) -> Unit)? = null
        var onFirstOptionSelectedNoMedia: (()->Unit)? = null
        var onSecondOptionSelectedNoMedia: (()->Unit)? = null

        private class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            fun bind(text: Int) {
                itemView.findViewById<TextView>(R.id.optionName).setText(text)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because the RecyclerView adds the row to itself.
            val option = inflater.inflate(R.layout.bottom_sheet_row, parent, false)

            return ViewHolder(option)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (position == 0) {
                holder.bind(R.string.stop_downloading)
                holder.itemView.setOnClickListener {
                    // The elvis fires whenever the left side yields null. With media set but
                    // onFirstOptionSelected null, the let returns null, so
                    // onFirstOptionSelectedNoMedia is tried instead.
                    media?.let { media -> onFirstOptionSelected?.invoke(media) } ?: onFirstOptionSelectedNoMedia?.invoke()
                }
            } else {
                holder.bind(R.string.back)
                holder.itemView.setOnClickListener {
                    media?.let { media -> onSecondOptionSelected?.invoke(media) } ?: onSecondOptionSelectedNoMedia?.invoke()
                }
            }
            // The base adapter supplies colors per position: first is applied as the text color
            // and second as the background resource.
            val colors = getColorsForPosition(holder.itemView.context, position)
            holder.itemView.apply {
                findViewById<FrameLayout>(R.id.variantContainer).setBackgroundResource(
                    colors.second
                )
                findViewById<TextView>(R.id.optionName).setTextColor(colors.first)
            }
        }

        override fun getItemCount(): Int = 2
    }
}
