/*
 * Shows news trailers in a RecyclerView. Assigning `news` refreshes the whole list. Each row is
 * inflated from `home_trailer_row` and filled by `ViewHolder.bind` with a title, a description, an
 * image and an optional rating. A row click reports the row's current adapter position through
 * `onTrailerClicked`.
 */
package com.sollevia.mytf1vod.home.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.core.utils.GlideProvider
import com.sollevia.mytf1vod.core.utils.date.DateFormatter
import com.sollevia.mytf1vod.core.utils.extensions.gone
import com.sollevia.mytf1vod.core.utils.extensions.visible
import com.sollevia.mytf1vod.di.activity.ActivityScope
import com.sollevia.mytf1vod.repository.news.model.News
import kotlinx.android.synthetic.main.home_trailer_row.view.*

import javax.inject.Inject
import kotlin.properties.Delegates

@ActivityScope
class TrailersAdapter @Inject constructor(private val context: Context,
                                           private val dateFormatter: DateFormatter) : RecyclerView.Adapter<TrailersAdapter.ViewHolder>() {

    /**
     * Every assignment calls notifyDataSetChanged, even of the same list, so all rows rebind;
     * assigning null makes getItemCount return 0.
     */
    var news: List<News>? by Delegates.observable<List<News>?>(null) { property, oldValue, newValue ->
        notifyDataSetChanged()
    }
    /**
     * Its value is captured when a row is bound, so replacing it later reaches a row only after
     * that row binds again.
     */
    var onTrailerClicked: ((adpterPosition: Int) -> Unit)? = null

    override fun getItemCount() = news?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.home_trailer_row, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        news?.also {
            holder.bind(it[position], onTrailerClicked, dateFormatter)
        }
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {


        fun bind(news: News, onTrailerClicked: ((adpterPosition: Int) -> Unit)?, dateFormatter: DateFormatter) {
            itemView.title.text = news.title
            // The rating check only decides whether the description ends with a separator for the
            // rating shown after it.
            itemView.description.text = createDescriptionString(news, dateFormatter, news.rating != null)
            GlideProvider.load(itemView.image.context, news.image, itemView.image)

            // The listener reads adapterPosition at click time, so it stays correct after items
            // move without a rebind.
            itemView.setOnClickListener {
                onTrailerClicked?.invoke(adapterPosition)
            }

            // Holders are recycled, so both branches must set the visibility of the rating and
            // allocine views.
            news.rating?.also {
                itemView.rating.setRating(it)
                itemView.allocine.visible()
                itemView.rating.visible()
            } ?: run {
                itemView.allocine.gone()
                itemView.rating.gone()
            }
        }

        /**
         * With a rating present the result reads "genre - time - year - ", where time is the
         * formatted duration; without one, the trailing " - " is left off.
         */
        private fun createDescriptionString(newsItem: News, dateFormatter: DateFormatter, ratingExist: Boolean): String {
            val sb = StringBuilder().apply {
                append(newsItem.genre)
                append(" - ")
                append(dateFormatter.formatTimeForTrailer(newsItem.duration))
                append(" - ")
                append(newsItem.year)
                if (ratingExist)
                    append(" - ")
            }
            return sb.toString()
        }

    }
}
