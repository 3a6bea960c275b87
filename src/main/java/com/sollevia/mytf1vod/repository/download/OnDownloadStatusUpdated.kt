/*
 * Listener for download changes; every method has a default body, so implementers override only
 * what they need, and errors are logged by default.
 */
package com.sollevia.mytf1vod.repository.download

import com.sollevia.mytf1vod.downloader.model.repository.DownloadStatusModel
import com.sollevia.mytf1vod.repository.user.model.Ownership
import timber.log.Timber

interface OnDownloadStatusUpdated {
    fun downloadStatusUpdated(downloadUpdate: Pair<DownloadStatusModel, Ownership?>) {}
    fun numberOfDownloadedElementsUpdated(numberOfDownloadedElements: Int) {}
    fun onError(t: Throwable) {
        Timber.e(t)
    }
}
