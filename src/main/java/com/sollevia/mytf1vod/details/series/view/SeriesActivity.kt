/*
 * Hosts the series detail screen. start puts an Ownership into the launch intent, and inject reads
 * it back under the same key to build the dependency graph that supplies the presenter. onCreate
 * then binds the activity to that presenter and asks it to load, and the presenter answers through
 * showSeasonEpisodesList.
 */
package com.sollevia.mytf1vod.details.series.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.details.core.module.MediaDetailsComponent
import com.sollevia.mytf1vod.details.core.views.BaseDetailActivity
import com.sollevia.mytf1vod.details.series.presenter.SeriesDetailPresenter
import com.sollevia.mytf1vod.di.Injector
import com.sollevia.mytf1vod.repository.user.model.Ownership
import com.sollevia.mytf1vod.repository.user.model.Season
import javax.inject.Inject

class SeriesActivity : BaseDetailActivity(), SeriesDetailsView {

    @Inject
    @Suppress("LateinitUsage")
    override lateinit var presenter: SeriesDetailPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is attached before loadData so that results coming back from the presenter have
        // a view to reach.
        presenter.attachView(this)
        presenter.loadData()
    }

    /**
     * Returning null means this screen sets up no toolbar.
     */
    override fun getToolbar(): Toolbar? = null

    /**
     * Each call replaces the fragment shown in infoContainer.
     */
    override fun showSeasonEpisodesList(season: Season) {
        // The season argument is not handed to the fragment, since newInstance takes no arguments.
        supportFragmentManager.beginTransaction()
            .replace(findViewById<FrameLayout>(R.id.infoContainer).id, SeriesEpisodesListFragment.newInstance())
            .commit()
    }

    override fun inject(): MediaDetailsComponent {
        val ownership: Ownership = intent.getParcelableExtra(OWNERSHIP)
        return Injector.inject(this, ownership)
    }

    companion object {
        /**
         * The same key is used to write the extra in start and to read it in inject.
         */
        private const val OWNERSHIP = "ownership"

        fun start(context: Context, ownership: Ownership) {
            val intent = Intent(context, SeriesActivity::class.java)
            intent.putExtra(OWNERSHIP, ownership)
            context.startActivity(intent)
        }
    }
}
