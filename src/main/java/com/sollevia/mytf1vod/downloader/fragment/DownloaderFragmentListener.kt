package com.sollevia.mytf1vod.downloader.fragment

import com.sollevia.mytf1vod.repository.user.model.Media

/**
 * Notified when downloading [media] failed, so that the user can be offered a retry.
 */
interface DownloaderFragmentListener {
    /**
     * The fragment ignores new calls while its retry dialog is still showing.
     */
    fun onDownloaderFragmentError(media: Media)
}
