/*
 * Picks download variants for an ownership's episodes and reuses a quality once it has been
 * chosen. getVariants prepares one media through DownloadManager, queues every episode when no
 * media is given, and narrows the variants to any bitrate saved for the ownership. downloadMedia
 * saves the chosen bitrate and starts the download.
 */
package com.sollevia.mytf1vod.repository.download

import com.sollevia.mytf1vod.core.utils.extensions.getBitrateMatchingVariant
import com.sollevia.mytf1vod.db.DatabaseManager
import com.sollevia.mytf1vod.db.DownloadStatusManager
import com.sollevia.mytf1vod.di.app.AppScope
import com.sollevia.mytf1vod.downloader.model.repository.DownloadVariant
import com.sollevia.mytf1vod.repository.user.model.Media
import com.sollevia.mytf1vod.repository.user.model.Ownership
import io.reactivex.Single
import javax.inject.Inject

@AppScope
class SeasonDownloader @Inject constructor(private val downloadManager: DownloadManager,
                                           private val databaseManager: DatabaseManager,
                                           private val downloadStatusManager: DownloadStatusManager) {

    fun getVariants(ownership: Ownership, media: Media? = null): Single<Pair<Media, List<DownloadVariant>>> {
        // The choice is kept for this call, so another call for the same ownership before
        // prepareDownload emits does not change it.
        val wholeSeason = media == null

        // With no media, the season's first episode is prepared, so its episodes list must then be
        // non-empty.
        val firstMedia = media ?: ownership.season?.episodes!![0]

        return downloadManager.prepareDownload(listOf(firstMedia))
                .map {
                    if (wholeSeason) {
                        // This runs only after preparation succeeds, and it covers every episode.
                        ownership.season?.episodes?.forEach { downloadManager.markDownloadAsQueuedInSeries(it) }
                    }

                    // Check if user has already clicked on a quality to download : if yes, choose the same bitrate media
                    val pair = it[0]
                    // Only one media was prepared, so only the first pair matters. If a bitrate is
                    // saved, its variants shrink to the single one that matches it.
                    if (databaseManager.hasBitrateForOwnership(pair.first.ownershipId)) {
                        Pair(pair.first, listOf(pair.second.getBitrateMatchingVariant(
                                databaseManager.getBitrateForOwnership(pair.first.ownershipId))))
                    } else pair
                }
    }

    fun downloadMedia(ownership: Ownership, media: Media, downloadVariant: DownloadVariant): Single<Boolean> {
        return downloadManager.startDownload(media, downloadVariant)
                .doOnSubscribe {
                    // The bitrate is saved on subscribe, before the download runs, so later
                    // getVariants calls for this ownership reuse it.
                    databaseManager.saveBitrateForOwnership(media.ownershipId, downloadVariant.bitrate)
                }
    }
}
