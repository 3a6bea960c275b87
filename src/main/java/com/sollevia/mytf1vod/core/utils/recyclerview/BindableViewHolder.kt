package com.sollevia.mytf1vod.core.utils.recyclerview

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * A ViewHolder that keeps the row's data binding, made once when the row is created, so
 * adapters set the row's views and variables through it on every rebind.
 */
open class BindableViewHolder<B : ViewDataBinding>(itemView: View, val viewBinding: B) : RecyclerView.ViewHolder(itemView)
