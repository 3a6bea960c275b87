/*
 * Shows one season's episodes in a list, with a header and a button that downloads the whole
 * season. The presenter is attached and asked to load in onViewCreated, and it answers through the
 * SeriesEpisodesListView methods, which fill the list and header and switch the button's state.
 * Row clicks from the adapter and clicks on the season button go to the presenter. Removing an
 * episode or stopping the season download is first confirmed in a bottom sheet run by the
 * delegate. Play positions are reloaded on every onResume, and the presenter is released in
 * onDestroy.
 */
package com.sollevia.mytf1vod.details.series.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration

import com.afollestad.materialdialogs.MaterialDialog
import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.core.utils.GlideProvider
import com.sollevia.mytf1vod.core.utils.extensions.instance
import com.sollevia.mytf1vod.details.core.model.TimeLeft
import com.sollevia.mytf1vod.details.core.views.BaseDetailActivity
import com.sollevia.mytf1vod.details.core.views.BaseDetailFragment
import com.sollevia.mytf1vod.details.series.presenter.SeriesEpisodesListPresenter
import com.sollevia.mytf1vod.di.Injector
import com.sollevia.mytf1vod.downloader.variants.ConfirmBottomSheetActivityDelegate
import com.sollevia.mytf1vod.repository.user.model.Media
import com.sollevia.mytf1vod.repository.user.model.Season
import com.sollevia.mytf1vod.widgets.downloadbtn.AvailableToDownloadState
import com.sollevia.mytf1vod.widgets.downloadbtn.DownloadAllSeriesState
import com.sollevia.mytf1vod.widgets.downloadbtn.DownloadButtonClickListener
import com.sollevia.mytf1vod.widgets.downloadbtn.DownloadFinishedState
import com.sollevia.mytf1vod.widgets.downloadbtn.InProgressState

import javax.inject.Inject

import kotlinx.android.synthetic.main.episodes_list_fragment.*

class SeriesEpisodesListFragment : BaseDetailFragment(), SeriesEpisodesListView,
    EpisodesListClickListener, DownloadButtonClickListener {

    // Set by inject(), and needed before onViewCreated, which attaches this fragment as the
    // presenter's view.
    @Inject
    lateinit var presenter: SeriesEpisodesListPresenter

    @Inject
    lateinit var confirmBottomSheetActivityDelegate: ConfirmBottomSheetActivityDelegate

    // dagger.Lazy delays building the adapter until the list first needs it, and each get()
    // returns that same adapter, so the list, the collapse callback and row refreshes all share
    // one instance.
    @Inject
    lateinit var adapter: dagger.Lazy<EpisodesListAdapter>

    companion object {
        fun newInstance(): SeriesEpisodesListFragment {
            return SeriesEpisodesListFragment()
        }
    }

    // The host activity is cast, so a host that is not a BaseDetailActivity throws
    // ClassCastException here.
    override fun inject() {
        Injector.inject(this, tF1Activity as BaseDetailActivity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.episodes_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Attaching before loadData gives the presenter's callbacks, such as showEpisodesList and
        // showHeader, a view to reach.
        presenter.attachView(this)
        presenter.loadData()

        downloadButton.downloadClickListener = this

        context?.let { context ->
            val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            ContextCompat.getDrawable(context, R.drawable.downloader_separator_line)

                ?.let { drawable ->
                    dividerItemDecoration.setDrawable(drawable)
                }

            recyclerView.addItemDecoration(dividerItemDecoration)
        }

        // When the bottom sheet collapses, every row is redrawn so that each one shows its current
        // state.
        confirmBottomSheetActivityDelegate.setCollapsedCallback {
            adapter.get()?.notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the screen, not only the first, so the last play positions
        // are fetched again each time.
        presenter.loadLastPositions()
    }

    // The adapter keeps this season's episode list, which showItemNotAllowedToDownload later
    // searches, and the button state is built from availableCount, for example 8 when eight
    // episodes can be downloaded.
    override fun showEpisodesList(season: Season, availableCount: Int) {
        adapter.instance {
            it.listener = this
            it.episodes = season.episodes
            recyclerView.adapter = it
        }

        downloadButton.state = DownloadAllSeriesState(availableCount)
    }

    // Only the image and the title are set, and each is skipped when its view is null.
    override fun showHeader(imageUrl: String?, titleText: String?, subtitleText: String?, timeLeft: TimeLeft?) {
        image?.let { GlideProvider.load(tF1Activity, imageUrl, it) }
        title?.text = titleText
    }

    override fun reloadList() {
        adapter.instance {
            it.notifyDataSetChanged()
        }
    }

    override fun showWholeSeasonIsDownloaded() {
        downloadButton.state = DownloadFinishedState()
    }

    override fun showWholeSeasonDownloadingInProgress() {
        downloadButton.state = InProgressState()
    }

    override fun showWholeSeasonIsAvailableToDownload() {
        downloadButton.state = AvailableToDownloadState()
    }

    // The fraction is cut off, not rounded, so 99.9 becomes 99.
    override fun showOverallProgress(percent: Double) {
        downloadButton.updateProgress(percent.toInt())
    }

    override fun onPlayClick(media: Media, progressForMedia: Int) {
        presenter.onPlayItemClicked(media, progressForMedia)
    }

    override fun onDownloadClick(media: Media): Boolean {
        return presenter.onDownloadItemClicked(media)
    }

    override fun onItemClick(media: Media) {
        presenter.onItemClicked(media)
    }

    // The media reaches the presenter only when the user confirms in the bottom sheet, and either
    // choice hides the sheet.
    override fun onProgressClick(media: Media) {
        confirmBottomSheetActivityDelegate.displayRemoveDialog(media, { onRemove ->
            presenter.onProgressItemClicked(onRemove)
            confirmBottomSheetActivityDelegate.hide()
        }, {
            confirmBottomSheetActivityDelegate.hide()
        })
    }

    // Sets back the in-progress state that onDownloadClick shows before the presenter has acted.
    override fun onNotAllowedToDownload() {
        showWholeSeasonIsAvailableToDownload()
    }

    // The button switches to in progress right away, and if the download is refused,
    // onNotAllowedToDownload returns it to available.
    override fun onDownloadClick() {
        downloadButton.state = InProgressState()
        presenter.onDownloadWholeSeasonClick()
    }

    // Stopping must be confirmed first, and on confirm the button goes back to the download-all
    // state, built here without a count.
    override fun onStopDownloadClick() {
        confirmBottomSheetActivityDelegate.displayRemoveDialog({
            presenter.onStopDownloadClick()
            downloadButton.state = DownloadAllSeriesState()
            confirmBottomSheetActivityDelegate.hide()
        }, {
            confirmBottomSheetActivityDelegate.hide()
        })
    }

    override fun onFinishedClick() {
        presenter.onFinishedDownloadAllSeason()
    }

    // The presenter is released in onDestroy, not onDestroyView, so it is kept while the view is
    // being rebuilt.
    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun showMessage(message: String) {
        context?.let {
            MaterialDialog.Builder(it)
                .content(message)
                .positiveText(android.R.string.ok)
                .show()
        }
    }

    // Only the row equal to this media is redrawn, not the whole list.
    override fun showItemNotAllowedToDownload(media: Media) {
        adapter.instance {
            val position = it.episodes?.indexOf(media)
            if (position != null) {
                it.notifyItemChanged(position)
            }
        }
    }

}
