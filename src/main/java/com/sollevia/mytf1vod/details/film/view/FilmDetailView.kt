/*
 * Film detail view contract: the base detail activity view plus a request to show details.
 */
package com.sollevia.mytf1vod.details.film.view

import com.sollevia.mytf1vod.details.core.views.BaseDetailActivityView

interface FilmDetailView : BaseDetailActivityView {
    fun showDetails()
}
