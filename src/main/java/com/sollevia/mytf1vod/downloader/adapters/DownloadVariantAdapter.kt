/*
 * RecyclerView adapter for exactly two download variants. Each row is labelled optimal or fast by
 * comparing the two bitrates and shows an estimated size, multiplied by availableToDownloadCount
 * when one is given. A row click passes the variant and an optimal flag to onVariantSelected. Row
 * colours come from BaseOptionAdapter.
 */
package com.sollevia.mytf1vod.downloader.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.downloader.model.repository.DownloadVariant

class DownloadVariantAdapter(private val availableToDownloadCount: Int?) : BaseOptionAdapter<FilmDownloaderVariantViewHolder>() {

    /**
     * getTextForVariant reads indexes 0 and 1 directly, so this list must hold exactly two items.
     */
    var downloadVariants: List<DownloadVariant>? = null
        set(value) {
            // Null is rejected as well, so once variants have been set they cannot be cleared.
            if (value == null || value.size != 2) {
                throw IllegalStateException("Expected 2 items!")
            }
            field = value
            // The whole list is redrawn, because both rows' labels depend on comparing the two
            // items.
            notifyDataSetChanged()
        }

    var onVariantSelected : ((variant: DownloadVariant, optimal: Boolean) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilmDownloaderVariantViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.media_variant_row, parent, false)
        return FilmDownloaderVariantViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Zero rows until downloadVariants is first set.
        return (downloadVariants?.size ?: 0)
    }

    override fun onBindViewHolder(holder: FilmDownloaderVariantViewHolder, position: Int) = downloadVariants?.let { list ->
        val context = holder.viewBinding.root.context

        val variant = list[position]
        val textForVariant = getTextForVariant(context, position)
        holder.viewBinding.optionName.text = textForVariant
        // When a count is given the size is multiplied by it, for example 700 MB × 3 = 2100 MB;
        // when it is null the single-variant size is used.
        val sizeInMB = availableToDownloadCount?.let { variant.estimatedSizeInMB * it } ?: variant.estimatedSizeInMB
        // The threshold is decimal: 2100 MB is shown through the GB string as 2100 / 1000.0 = 2.1,
        // while 999 stays in MB.
        holder.viewBinding.optionSize.text = if (sizeInMB < 1000) {
            context.getString(R.string.download_variant_mb, sizeInMB)
        } else {
            context.getString(R.string.download_variant_gb, sizeInMB / 1000.0)
        }
        val colors = getColorsForPosition(context, position)
        holder.viewBinding.variantContainer.setBackgroundResource(colors.second)
        holder.viewBinding.optionSize.setTextColor(colors.first)
        holder.viewBinding.optionName.setTextColor(colors.first)
        holder.viewBinding.variantContainer.setOnClickListener {
            // The optimal flag is worked out by comparing the row's label with the optimal string,
            // so it always matches what the row shows.
            onVariantSelected?.invoke(variant, textForVariant == context.getString(R.string.download_optimal))
        }
    } ?: Unit

    /**
     * The row with the strictly higher bitrate is optimal; for bitrates 3000 and 1500, row 0 is
     * optimal and row 1 fast. Equal bitrates label both rows fast.
     */
    private fun getTextForVariant(context: Context, position: Int): String {
        return downloadVariants?.let {
            if (position == 0) {
                if (it[0].bitrate > it[1].bitrate) {
                    context.getString(R.string.download_optimal)
                } else {
                    context.getString(R.string.download_fast)
                }
            } else {
                if (it[1].bitrate > it[0].bitrate) {
                    context.getString(R.string.download_optimal)
                } else {
                    context.getString(R.string.download_fast)
                }
            }
        } ?: ""
    }
}
