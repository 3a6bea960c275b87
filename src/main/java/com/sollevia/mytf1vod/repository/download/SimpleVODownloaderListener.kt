/*
 * Gives VODownloader's error, info and prepared callbacks default bodies that only log, so an
 * implementer overrides just the callbacks it needs.
 */
package com.sollevia.mytf1vod.repository.download

import com.telvanex.vodownloader.VODownloader
import timber.log.Timber

interface SimpleVODownloaderListener : VODownloader.OnErrorListener, VODownloader.OnInfoListener,
        VODownloader.OnPreparedListener {

    override fun onError(voDownloader: VODownloader, what: Int, extra: Int): Boolean {
        Timber.i("onError VODownloader = $voDownloader p1 = $what p2 = $extra")
        // Reports false for every error, and implementers that handle errors override this.
        return false
    }

    override fun onInfo(voDownloader: VODownloader, what: Int, extra: Int): Boolean {
        Timber.i("onInfo VODownloader = $voDownloader what = $what extra = $extra")
        return false
    }

    override fun onPrepared(voDownloader: VODownloader) {
        Timber.i("onPrepared VODownloader = $voDownloader")
    }
}
