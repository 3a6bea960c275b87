/*
 * Draws a horizontal row of five star images. setRating turns the stars up to the given rating
 * yellow and leaves the rest plain.
 */
package com.sollevia.mytf1vod.home.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout

import com.sollevia.mytf1vod.R
import kotlinx.android.synthetic.main.rating_view.view.*

class RatingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val starList: List<ImageView>

    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.rating_view, this, true)
        starList = listOf(ratingStar1, ratingStar2, ratingStar3, ratingStar4, ratingStar5)
    }

    // For a rating of 3, indices 0 to 2 become yellow and indices 3 and 4 plain; a rating of 0 or
    // below leaves all five plain, and any rating above 5 makes all five yellow.
    fun setRating(rating: Int) {
        starList.forEachIndexed { index, view ->
            if ((index + 1) <= rating)
                view.setImageResource(R.drawable.star_yellow)
            else
                view.setImageResource(R.drawable.star)
        }
    }

}
