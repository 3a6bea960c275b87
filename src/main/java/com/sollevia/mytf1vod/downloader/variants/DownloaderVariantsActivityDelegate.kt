/*
 * Shows the download variant choices for a media item in the shared bottom sheet. handleViews
 * caches the views and sets the title. onDownloadVariants then fills a new adapter, sets the
 * subtitle and expands the sheet.
 */
package com.sollevia.mytf1vod.downloader.variants

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.di.activity.ActivityScope
import com.sollevia.mytf1vod.downloader.adapters.DownloadVariantAdapter
import com.sollevia.mytf1vod.downloader.model.repository.DownloadVariant
import com.sollevia.mytf1vod.repository.user.model.Media
import javax.inject.Inject

@ActivityScope
class DownloaderVariantsActivityDelegate @Inject constructor() : BaseBottomSheetDelegate() {
    /**
     * Both properties are lateinit, so calling onDownloadVariants before init has run handleViews
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var downloadOptions: RecyclerView
    private lateinit var container: View

    fun onDownloadVariants(
        media: Media,
        downloadVariants: List<DownloadVariant>,
        availableToDownloadCount: Int?,
        listener: (DownloadVariant, Boolean) -> Unit
    ) {
        // A fresh adapter is made on every call, receiving availableToDownloadCount, which may be
        // null, along with the variants and the selection listener.
        downloadOptions.adapter = DownloadVariantAdapter(availableToDownloadCount).apply {
            this.downloadVariants = downloadVariants
            onVariantSelected = listener
        }
        // This is the same case-insensitive est check as in the confirm sheet, and any other kind
        // shows the streaming_disabled_while_download text.
        if (media.kind.equals("est", true)) {
            container.findViewById<TextView>(R.id.bottomSheetSubTitle).text = ""
        } else {
            container.findViewById<TextView>(R.id.bottomSheetSubTitle)
                .setText(R.string.streaming_disabled_while_download)
        }
        expand()
    }

    override fun handleViews(container: View) {
        this.container = container
        container.findViewById<TextView>(R.id.bottomSheetTitle).setText(R.string.download_options)
        downloadOptions = container.findViewById(R.id.bottomSheetOption)
    }

}
