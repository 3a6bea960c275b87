package com.sollevia.mytf1vod.core.utils.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sollevia.mytf1vod.R

/**
 * An adapter that asks for the next page when its last data row is shown, and shows a loading
 * row (layout infinite_loading_row) after the data while that page is on its way.
 *
 * Subclasses give their rows through count() and bindHolder(), create and type them only when
 * shouldHandleHolderCreation()/shouldHandleViewType() say so (leaving the loading row to this
 * class), and fetch in load(), which normally calls displayLoading() first. The owner turns the
 * paging off with allowInfiniteLoading once the last page has arrived.
 */
abstract class InfiniteAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** When false, reaching the end of the list no longer calls load(). */
    var allowInfiniteLoading: Boolean = true

    private var loadingShown = false

    /** Set between the request for the next page and the load() call it posts. */
    private var loadPending = false

    abstract fun bindHolder(holder: RecyclerView.ViewHolder, position: Int)

    abstract fun load()

    /** Number of data rows, without the loading row. */
    abstract fun count(): Int

    fun shouldHandleHolderCreation(viewType: Int): Boolean = viewType != VIEW_TYPE_LOADING

    fun shouldHandleViewType(position: Int): Boolean = position < count()

    /** Appends the loading row, once. */
    fun displayLoading() {
        if (!loadingShown) {
            loadingShown = true
            notifyItemInserted(count())
        }
    }

    /** Removes the loading row; call it before appending the new page so positions stay right. */
    fun hideLoading() {
        if (loadingShown) {
            loadingShown = false
            notifyItemRemoved(count())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        LoadingViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.infinite_loading_row, parent, false))

    override fun getItemViewType(position: Int): Int = VIEW_TYPE_LOADING

    override fun getItemCount(): Int = count() + if (loadingShown) 1 else 0

    /**
     * Binding the last data row asks for the next page. The request is posted, because load()
     * changes the adapter (displayLoading) and RecyclerView forbids that while it is laying out.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (!shouldHandleViewType(position)) {
            return
        }
        bindHolder(holder, position)
        if (position == count() - 1 && allowInfiniteLoading && !loadingShown && !loadPending) {
            loadPending = true
            holder.itemView.post {
                loadPending = false
                if (allowInfiniteLoading && !loadingShown) {
                    load()
                }
            }
        }
    }

    private class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        /** Distinct from the subclasses' own view types (MyVideosAdapter uses 1 and 2). */
        const val VIEW_TYPE_LOADING = Int.MAX_VALUE
    }
}
