/*
 * View holder that binds the inflated media_variant_row view once, when it is created, so adapters
 * reach its child views through viewBinding.
 */
package com.sollevia.mytf1vod.downloader.adapters

import android.view.View

import com.sollevia.mytf1vod.core.utils.recyclerview.BindableViewHolder
import com.sollevia.mytf1vod.databinding.MediaVariantRowBinding

class FilmDownloaderVariantViewHolder(itemView: View):
        BindableViewHolder<MediaVariantRowBinding>(itemView, MediaVariantRowBinding.bind(itemView))
