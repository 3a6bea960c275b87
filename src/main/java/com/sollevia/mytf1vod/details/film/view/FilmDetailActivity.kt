/*
 * Hosts a film's detail screen. start builds the launching intent carrying an Ownership, and
 * inject reads that Ownership back to build the dependency component. onCreate links the presenter
 * to this activity and then starts loading data. When the presenter asks for details, the activity
 * adds a media info fragment into its info container.
 */
package com.sollevia.mytf1vod.details.film.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.details.core.views.BaseDetailActivity
import com.sollevia.mytf1vod.details.film.presenter.FilmDetailPresenter
import com.sollevia.mytf1vod.di.Injector
import com.sollevia.mytf1vod.di.activity.ActivityComponent
import com.sollevia.mytf1vod.repository.user.model.Ownership
import javax.inject.Inject

class FilmDetailActivity : BaseDetailActivity(), FilmDetailView {

    @Inject override lateinit var presenter: FilmDetailPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is attached before loadData, so presenter callbacks made during loading can
        // reach this activity.
        presenter.attachView(this)
        presenter.loadData()
    }

    override fun inject(): ActivityComponent =
            Injector.inject(this, intent.getParcelableExtra(OWNERSHIP) as Ownership)

    override fun showDetails() {
        // If the layout has no infoContainer, nothing is added; otherwise each call adds another
        // fragment under the container's id.
        findViewById<FrameLayout>(R.id.infoContainer)?.run {
            supportFragmentManager.beginTransaction()
                    .add(id, MediaInfoFragment.newInstance())
                    .commit()
        }
    }

    override fun getToolbar(): Toolbar? = null

    companion object {
        /**
         * This key is shared by start and inject, so both read and write the extra with the same
         * string.
         */
        private const val OWNERSHIP = "owenrship"

        fun start(context: Context, ownership: Ownership) {
            with(Intent(context, FilmDetailActivity::class.java)) {
                putExtra(OWNERSHIP, ownership)
                context.startActivity(this)
            }
        }
    }
}
