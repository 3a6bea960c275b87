/*
 * Shows the downloaded media as a list, an empty-state message, or a progress indicator, and
 * switches between them as the presenter reports back. onViewCreated attaches the fragment to the
 * presenter, wires the adapter's remove callback, presenter and listener, then asks for the items;
 * results return through the DownloadView callbacks. A removal goes through a confirmation sheet,
 * and once the presenter reports it, the whole list is reloaded. A download failure reported
 * through DownloaderFragmentListener opens a retry dialog, and only one such dialog is shown at a
 * time. cleanUp releases the presenter from both the close button and onDestroy.
 */
package com.sollevia.mytf1vod.downloader.fragment

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.analytics.ATInternetWrapper
import com.sollevia.mytf1vod.core.TF1Fragment
import com.sollevia.mytf1vod.core.utils.chrometabs.ChromeCustomTabsHelper
import com.sollevia.mytf1vod.core.utils.extensions.gone
import com.sollevia.mytf1vod.core.utils.extensions.isTablet
import com.sollevia.mytf1vod.core.utils.extensions.visible
import com.sollevia.mytf1vod.core.utils.recyclerview.DividerItemDecoration
import com.sollevia.mytf1vod.di.Injector
import com.sollevia.mytf1vod.downloader.adapters.DownloadItemsAdapter
import com.sollevia.mytf1vod.downloader.presenter.DownloadPresenter
import com.sollevia.mytf1vod.downloader.variants.ConfirmBottomSheetActivityDelegate
import com.sollevia.mytf1vod.repository.user.model.Media
import javax.inject.Inject
import kotlinx.android.synthetic.main.downloader_fragment.*
import timber.log.Timber

class DownloaderFragment : TF1Fragment(), DownloadView, DownloaderFragmentListener {

    @Inject
    lateinit var chromeCustomTabsHelper: ChromeCustomTabsHelper

    @Inject
    lateinit var confirmBottomSheetActivityDelegate: ConfirmBottomSheetActivityDelegate

    @Inject
    lateinit var downloadPresenter: DownloadPresenter

    @Inject
    lateinit var downloadItemsAdapter: DownloadItemsAdapter

    private var errorDialog: MaterialDialog? = null
    lateinit var bottomSheetContainer: ViewGroup

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated with attachToRoot false because the fragment machinery adds the
        // returned view itself.
        return LayoutInflater.from(context).inflate(R.layout.downloader_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Attaching first means the view is in place before loadItemsSelectedToDownload can
        // deliver results.
        downloadPresenter.attachView(this)

        // Close releases the presenter before removing the fragment; onDestroy calls cleanUp again
        // later.
        close.setOnClickListener {
            cleanUp()
            removeSelf()
        }

        // The layout manager and divider are set only while a context is available.
        context?.let { context ->
            downloads.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

            // 1 = vertical orientation
            val separatorIconDecoration = DividerItemDecoration(context, 1)
            // If the drawable lookup returns null, the divider keeps its default drawable.
            ContextCompat.getDrawable(context, R.drawable.downloader_separator_line)?.let {
                separatorIconDecoration.setDrawable(it)
            }
            downloads.addItemDecoration(separatorIconDecoration)
        }
        // The first lambda runs on confirm and the second on cancel; both close the sheet.
        downloadItemsAdapter.onDownloadRemoveClicked = { media ->
            confirmBottomSheetActivityDelegate.displayRemoveDialog(media, {
                downloadPresenter.onDownloadRemoveClicked(it)
                // The list stays hidden behind the progress view until onDownloadItemRemoved
                // reloads it or onDownloadItemsError shows it again.
                downloads?.gone()
                progressContainer?.visible()
                confirmBottomSheetActivityDelegate.hide()
            }, {
                confirmBottomSheetActivityDelegate.hide()
            })
        }
        downloads.adapter = downloadItemsAdapter
        downloadItemsAdapter.downloadPresenter = downloadPresenter
        downloadItemsAdapter.downloaderFragmentListener = this

        // The outcome arrives through onDownloadItemsLoaded or onDownloadItemsError.
        downloadPresenter.loadItemsSelectedToDownload()

        noDownloads.setOnClickListener { chromeCustomTabsHelper.openCustomTab("https://vod.example/webview/faq") }

        // The page view carries two indexed values, and the first distinguishes tablet from
        // mobile.
        ATInternetWrapper.reportPage(11, "telechargements", "telechargements", listOf(
                1 to if (context?.isTablet() == true) "tablette" else "mobile",
                2 to "6"
        ))
    }

    override fun onDownloadItemsLoaded(media: List<Media>) {
        // A non-empty list goes to the adapter, and the progress and empty-state views are hidden.
        if (media.isNotEmpty()) {
            downloadItemsAdapter.videoDatas = media
            downloads.visible()
            noDownloads.gone()
            progressContainer.gone()
        } else {
            // Color the second part of the text
            val noMyFiles = getString(R.string.no_files_downloaded)
            val learnMore = getString(R.string.learn_more)
            // For example, a 10-character noMyFiles and an 8-character learnMore give a span from
            // 10 to 18, which colours only learnMore.
            val finalStr = noMyFiles + learnMore
            val spannableString = SpannableString(finalStr)

            spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(tF1Activity, R.color.colorAccent)),
                    noMyFiles.length, finalStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // The SPANNABLE buffer type keeps the colour span on the displayed text.
            noFilesLearn.setText(spannableString, TextView.BufferType.SPANNABLE)

            noDownloads.visible()
            downloads.gone()
            progressContainer.gone()
        }
    }

    override fun onDownloadItemsError(throwable: Throwable) {
        // The failure is logged, and the current list is shown again in place of the progress.
        Timber.e(throwable)
        // The safe calls skip the view updates if the views are already gone.
        progressContainer?.gone()
        downloads?.visible()
    }


    override fun onDownloaderFragmentError(media: Media) {
        // While a dialog is showing, later failures are dropped, including the retry for their
        // media.
        if (errorDialog?.isShowing == true) {
            return
        }
        // Positive retries the failed media, and negative only dismisses the dialog.
        errorDialog = MaterialDialog.Builder(tF1Activity)
                .content(tF1Activity.getString(R.string.error_message_download))
                .positiveText(R.string.retry)
                .onPositive { _, _ -> downloadPresenter.onDownloadRetry(media) }
                .negativeText(R.string.cancel)
                .show()
    }

    override fun onDownloadItemRemoved(media: Media) {
        // The full reload ends in onDownloadItemsLoaded, which clears the progress view and shows
        // either the list or the empty state.
        downloadPresenter.loadItemsSelectedToDownload()
    }

    /**
     * Injection must fill the lateinit fields before onViewCreated uses them.
     */
    override fun inject() = Injector.inject(this, tF1Activity)

    fun cleanUp() {
        downloadPresenter.onDestroy()
    }

    override fun onDestroy() {
        cleanUp()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        val TAG: String = DownloaderFragment::class.java.simpleName
    }
}
