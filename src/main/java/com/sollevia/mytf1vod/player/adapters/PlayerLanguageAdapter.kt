/*
 * Lists track variants as rows with single selection: setting trackVariants redraws the whole list
 * and remembers the first selected entry. Tapping a different row flips its selected flag, clears
 * the remembered one, refreshes both rows and reports the pick to onNewItemSelected.
 */
package com.sollevia.mytf1vod.player.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.player.model.TrackVariant

class PlayerLanguageAdapter : RecyclerView.Adapter<PlayerLanguageViewHolder>() {
    /**
     * Row treated as the current selection; a tap on this same variant is ignored.
     */
    private var lastSelectedTrackVariant: TrackVariant? = null

    var onNewItemSelected: OnNewItemSelected? = null

    var trackVariants: List<TrackVariant>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
            // Null when no variant is selected or the list is null, so the first tap then clears
            // nothing.
            lastSelectedTrackVariant = value?.firstOrNull { it.selected }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayerLanguageViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.player_language_row, parent, false)
        return PlayerLanguageViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list shows zero rows.
        return if (trackVariants != null) trackVariants!!.size else 0
    }

    override fun onBindViewHolder(holder: PlayerLanguageViewHolder, position: Int) {
        if (trackVariants == null) return
        val variant = trackVariants!![position]
        holder.viewBinding.item = variant
        holder.viewBinding.languageOptionText.setOnClickListener {
            if (lastSelectedTrackVariant != variant) {
                variant.selected = !variant.selected
                lastSelectedTrackVariant?.selected = false
                // Refreshes the old row before the next line replaces the reference, since after
                // that its index could no longer be looked up.
                trackVariants?.let { notifyItemChanged(it.indexOf(lastSelectedTrackVariant)) }
                lastSelectedTrackVariant = variant
                notifyItemChanged(position)
                onNewItemSelected?.onNewItemSelected(variant, position)
            }
        }
    }

    interface OnNewItemSelected {
        fun onNewItemSelected(trackVariant: TrackVariant, position: Int)
    }
}
