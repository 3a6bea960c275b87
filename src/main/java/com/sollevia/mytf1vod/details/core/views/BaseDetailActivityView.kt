/*
 * Declares what a detail activity must do on top of casting: offer download variants and report
 * refusals to play or download.
 */
package com.sollevia.mytf1vod.details.core.views

import com.sollevia.mytf1vod.cast.presenter.BaseCastView
import com.sollevia.mytf1vod.downloader.model.repository.DownloadVariant
import com.sollevia.mytf1vod.repository.user.model.Media

interface BaseDetailActivityView : BaseCastView {
    /**
     * availableToDownloadCount may be null; listener gets the chosen variant, and canceled is
     * called when no variant is chosen.
     */
    fun showDownloadVariants(media: Media, downloadVariants: List<DownloadVariant>,
                             availableToDownloadCount: Int?, listener: (DownloadVariant) -> Unit, canceled: () -> Unit)

    fun notAllowedToPlayVideo()
    fun notAllowedToDownload()
}
