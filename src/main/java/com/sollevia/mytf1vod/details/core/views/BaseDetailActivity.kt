/*
 * Provides the shared base for media detail screens: it sets the common detail layout and wires
 * two bottom-sheet delegates, one for picking a download variant and one for confirming removal.
 * When a variant list is requested, phones use the delegate's sheet, while tablets slide in a
 * frame with a RecyclerView of variants. Both paths report the pick to analytics, looking up the
 * media's ownership, before passing the variant to the caller's listener. Back presses close the
 * first open sheet or panel, and are ignored while casting content loads or a progress overlay
 * shows. The tablet cancel callback is kept in a field shared by the panel's close button and the
 * back handler.
 */
package com.sollevia.mytf1vod.details.core.views

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.sollevia.mytf1vod.Navigator
import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.analytics.ATInternetWrapper
import com.sollevia.mytf1vod.core.TF1Activity
import com.sollevia.mytf1vod.core.utils.GlideProvider
import com.sollevia.mytf1vod.core.utils.animation.slideDown
import com.sollevia.mytf1vod.core.utils.animation.slideUp
import com.sollevia.mytf1vod.core.utils.extensions.gone
import com.sollevia.mytf1vod.core.utils.extensions.isTablet
import com.sollevia.mytf1vod.core.utils.extensions.isVisible
import com.sollevia.mytf1vod.core.utils.extensions.visible
import com.sollevia.mytf1vod.core.utils.image.ImageResolutionPicker
import com.sollevia.mytf1vod.db.DatabaseManager
import com.sollevia.mytf1vod.details.core.presenter.BaseDetailPresenter
import com.sollevia.mytf1vod.downloader.adapters.DownloadVariantAdapter
import com.sollevia.mytf1vod.downloader.model.repository.DownloadVariant
import com.sollevia.mytf1vod.downloader.variants.ConfirmBottomSheetActivityDelegate
import com.sollevia.mytf1vod.downloader.variants.DownloaderVariantsActivityDelegate
import com.sollevia.mytf1vod.repository.user.model.Media
import javax.inject.Inject

abstract class BaseDetailActivity : TF1Activity(), BaseDetailActivityView {

    @Inject
    lateinit var databaseManager: DatabaseManager
    @Inject
    lateinit var confirmBottomSheetActivityDelegate: ConfirmBottomSheetActivityDelegate
    @Inject
    lateinit var downloadVariantsDelegate: DownloaderVariantsActivityDelegate
    @Inject
    lateinit var imageResolutionPicker: ImageResolutionPicker

    /**
     * Cancel callback for the tablet panel; it is replaced each time the panel opens, and the back
     * handler resets it to a no-op after calling it.
     */
    var tabletVariantCanceled: () -> Unit = {
    }

    /**
     * Supplied by subclasses; it is destroyed together with the activity in onDestroy.
     */
    abstract val presenter: BaseDetailPresenter<*>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These lookups run after super.onCreate, and they only find views if the content view is
        // already set by then.
        initDownloadVariants()

        confirmBottomSheetActivityDelegate.init(findViewById<View>(R.id.removeDownloadContainer))
            .withCollapsingContainer(findViewById<CoordinatorLayout>(R.id.removeSheetCollapsingContainer))
    }

    override fun setupView() {
        setContentView(R.layout.media_detail_activity)
        findViewById<ImageButton>(R.id.close)?.setOnClickListener {
            finish()
        }
    }

    protected fun initDownloadVariants() {
        // If the layout has no options view, the variants delegate is left uninitialised.
        findViewById<View>(R.id.filmDownloaderOptions)?.let {
            downloadVariantsDelegate.init(it)
                .withCollapsingContainer(findViewById<CoordinatorLayout>(R.id.downloadSheetCollapsingContainer))
        }
    }

    override fun showDownloadVariants(
            media: Media,
            downloadVariants: List<DownloadVariant>,
            availableToDownloadCount: Int?,
            listener: (DownloadVariant) -> Unit,
            canceled: () -> Unit) {

        // Tablets get the inline sliding panel; other devices get the collapsing bottom sheet.
        if (isTablet()) {
            handleDownloadSelectionForTablet(
                downloadVariants,
                listener,
                media,
                canceled,
                availableToDownloadCount
            )
        } else {
            // Collapsing the sheet without a pick counts as a cancel.
            downloadVariantsDelegate.setCollapsedCallback { canceled() }
            downloadVariantsDelegate.onDownloadVariants(media, downloadVariants, availableToDownloadCount) { variant, isOptimal ->
                val ownership = databaseManager.getOwnershipForMedia(media)
                // Season ownership is tracked under the series page, with a label of season title
                // and episode count, e.g. "Title-10". Otherwise the media title is used under the
                // film page. Optimal and quick downloads get separate action names.
                if (ownership?.isSeason() == true) {
                    if (isOptimal) ATInternetWrapper.reportAction(15, "telechargement-optimal", "${ownership?.season?.title}-${ownership?.season?.episodes?.size}", "fiche-media-serie")
                    else ATInternetWrapper.reportAction(15, "telechargement-rapide", "${ownership?.season?.title}-${ownership?.season?.episodes?.size}", "fiche-media-serie")
                } else {
                    if (isOptimal) ATInternetWrapper.reportAction(15, "telechargement-optimal", media?.title, "fiche-media-film")
                    else ATInternetWrapper.reportAction(15, "telechargement-rapide", media?.title, "fiche-media-film")
                }
                // The listener runs before the sheet hides. The tablet path does the reverse and
                // hides first.
                listener(variant)
                downloadVariantsDelegate.hide()
            }
        }
    }

    private fun handleDownloadSelectionForTablet(
            availableDownloadVariants: List<DownloadVariant>,
            onVariantSelected: (DownloadVariant) -> Unit,
            media: Media,
            cancelled: () -> Unit,
            availableToDownloadCount: Int?
    ) {

        // Stored so the close button and onBackPressed both invoke the cancel for this particular
        // request.
        this.tabletVariantCanceled = cancelled
        findViewById<FrameLayout>(R.id.downloadOptionsTablet)?.let { frame ->
            frame.animate().slideDown(this, Runnable {
                frame.visible()

                frame.animate().slideUp(this)
            }
            ).start()
            // A new adapter is built on every request, so the count and callbacks from earlier
            // requests are not reused.
            val adapter = DownloadVariantAdapter(availableToDownloadCount)

            val downloadVariantsList = findViewById<RecyclerView>(R.id.bottomSheetOptionTab)
            downloadVariantsList.adapter = adapter
            adapter.downloadVariants = availableDownloadVariants
            adapter.onVariantSelected = { downloadVariant, isOptimal ->
                val ownership = databaseManager.getOwnershipForMedia(media)
                if (ownership?.isSeason() == true) {
                    if (isOptimal) ATInternetWrapper.reportAction(15, "telechargement-optimal", "${ownership?.season?.title}-${ownership?.season?.episodes?.size}", "fiche-media-serie")
                    else ATInternetWrapper.reportAction(15, "telechargement-rapide", "${ownership?.season?.title}-${ownership?.season?.episodes?.size}", "fiche-media-serie")
                } else {
                    if (isOptimal) ATInternetWrapper.reportAction(15, "telechargement-optimal", media?.title, "fiche-media-film")
                    else ATInternetWrapper.reportAction(15, "telechargement-rapide", media?.title, "fiche-media-film")
                }
                hideTabletDownloadOption()
                onVariantSelected(downloadVariant)
            }

            // Media whose kind is "est" (case-insensitive) gets an empty subtitle, and any other
            // kind shows the streaming-disabled-while-downloading notice.
            if (media.kind.equals("est", true)) findViewById<TextView>(R.id.bottomSheetSubTitleTab).text =
                    ""
            else findViewById<TextView>(R.id.bottomSheetSubTitleTab).setText(R.string.streaming_disabled_while_download)
            findViewById<TextView>(R.id.bottomSheetTitleTab).setText(R.string.download_options)
            // The background is requested at 1024x576; a null image URL is passed on as an empty
            // string.
            GlideProvider.load(this, imageResolutionPicker.setImageResolution(media.backgroundImage
                    ?: "", "1024", "576"),  findViewById(R.id.downloadBackgroundImageTab)
            )
            // Hides and cancels, but unlike the back handler it leaves tabletVariantCanceled in
            // place.
            findViewById<ImageButton>(R.id.closeDownloadTab).setOnClickListener {
                hideTabletDownloadOption()
                tabletVariantCanceled()
            }
        }
    }

    override fun onBackPressed() {

        // Back is swallowed while the cast fragment reports it is loading content.
        castRemoteFragment()?.takeIf { it.isLoadingContent() }?.let { return }

        // Either progress overlay being visible also blocks back, so navigation cannot interrupt
        // ongoing work.
        if (findViewById<View>(R.id.progressOverlay)?.getVisibility() == View.VISIBLE) return
        if (findViewById<View>(R.id.activityProgressOverlay)?.getVisibility() == View.VISIBLE) return

        // Only the first open surface is closed per press, checked in this order: variant sheet,
        // confirm sheet, tablet panel. When none is open, normal back navigation happens.
        if (downloadVariantsDelegate.isExtended()) downloadVariantsDelegate.dismiss()
        else if (confirmBottomSheetActivityDelegate.isExtended()) confirmBottomSheetActivityDelegate.dismiss()
        else if (findViewById<FrameLayout>(R.id.downloadOptionsTablet)?.isVisible == true) {
            hideTabletDownloadOption()
            tabletVariantCanceled()
            // Reset so the same cancel cannot fire again from a later press.
            tabletVariantCanceled = {}
        } else super.onBackPressed()
    }

    private fun hideTabletDownloadOption() {
        // The frame is set to gone only when the slide-down animation ends, so it stays visible
        // until then.
        findViewById<FrameLayout>(R.id.downloadOptionsTablet).animate()
            .slideDown(this, Runnable {
                findViewById<FrameLayout>(R.id.downloadOptionsTablet).gone()
            }).start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the variants delegate and the presenter after the superclass teardown.
        downloadVariantsDelegate.onDestroy()
        presenter.onDestroy()
    }

    override fun notAllowedToPlayVideo() {
        // A long toast asking the user to change connectivity before watching.
        Toast.makeText(this, getString(R.string.change_connectivity_to_watch), Toast.LENGTH_LONG).show()
    }

    override fun notAllowedToDownload() {
        // Positive opens settings at the "connectivity" section, while negative just dismisses the
        // dialog.
        MaterialDialog.Builder(this)
            .title(R.string.connection_limited_title)
            .content(R.string.connection_limited_try_again)
            .positiveText(R.string.authorize)
            .onPositive { dialog, which ->
                Navigator.settingsActivity(this, "connectivity")
            }
            .negativeText(R.string.back)
            .onNegative { dialog, which ->
                //do Nothing
            }
            .show()
    }

    override fun showProgress() {
        // Besides showing the overlay, this makes onBackPressed ignore back until hideProgress
        // runs.
        findViewById<View>(R.id.activityProgressOverlay)?.visible()
    }

    override fun hideProgress() {
        findViewById<View>(R.id.activityProgressOverlay)?.gone()
    }

}
