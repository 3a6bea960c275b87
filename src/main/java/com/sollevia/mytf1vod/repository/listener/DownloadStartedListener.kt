package com.sollevia.mytf1vod.repository.listener

/**
 * Lets the screen in front learn that DownloadManager has just started a download, so it can tell
 * the user.
 */
interface DownloadStartedListener {
    fun downloadStarted()
}
