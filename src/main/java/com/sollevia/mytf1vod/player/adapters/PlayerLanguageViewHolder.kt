/*
 * Row holder that binds the inflated row view so the adapter can set its item and click target.
 */
package com.sollevia.mytf1vod.player.adapters

import android.view.View
import com.sollevia.mytf1vod.core.utils.recyclerview.BindableViewHolder
import com.sollevia.mytf1vod.databinding.PlayerLanguageRowBinding

class PlayerLanguageViewHolder(itemView: View) :
    BindableViewHolder<PlayerLanguageRowBinding>(itemView, PlayerLanguageRowBinding.bind(itemView))
