/*
 * Contract the download presenter uses to report loaded items, load or removal failures, and
 * completed removals.
 */
package com.sollevia.mytf1vod.downloader.fragment

import com.sollevia.mytf1vod.core.BaseView
import com.sollevia.mytf1vod.repository.user.model.Media

interface DownloadView : BaseView {
    fun onDownloadItemsLoaded(media: List<Media>)
    fun onDownloadItemsError(throwable: Throwable)
    fun onDownloadItemRemoved(media: Media)
}
