/*
 * Keeps one DBDownloadStatus row per media, keyed by the media id, in step with the downloader,
 * and reads it back for credentials, ownership lists and the download queue. A row is created by
 * createDownloadStatus once the manifest is fetched, or by markDownloadAsQueuedInSeries. The
 * update methods do nothing until that row exists. Each write reads the current row, changes some
 * fields and writes the whole row back; updateLicense, the two updateDownloadStatus methods and
 * markDownloadAsPaused do this inside a lock on databaseManager. Manifest and variant values pass
 * through toDBTranslator going in and fromDBTranslator coming out.
 */
package com.sollevia.mytf1vod.db

import com.sollevia.mytf1vod.db.dbmodel.DBDownloadStatus
import com.sollevia.mytf1vod.db.translator.FromDBTranslator
import com.sollevia.mytf1vod.db.translator.ToDBTranslator
import com.sollevia.mytf1vod.di.app.AppScope
import com.sollevia.mytf1vod.downloader.model.repository.DownloadStatusModel
import com.sollevia.mytf1vod.downloader.model.repository.DownloadVariant
import com.sollevia.mytf1vod.repository.media.model.downloader.DownloaderManifestHolder
import com.sollevia.mytf1vod.repository.user.model.Media
import com.sollevia.mytf1vod.repository.user.model.Ownership

import io.reactivex.Observable

import javax.inject.Inject

import org.joda.time.DateTime

@AppScope
class DownloadStatusManager @Inject constructor(private val databaseManager: DatabaseManager, private val toDBTranslator: ToDBTranslator, private val fromDBTranslator: FromDBTranslator) {

    fun createDownloadStatus(downloaderManifestHolder: DownloaderManifestHolder, media: Media) {
        var downloadStatus = DBDownloadStatus()
        // A row already found for the media is reused, so fetching the manifest again overwrites
        // that row instead of adding a second one; its status and addedTime are reset below just
        // as for a new row.
        val downloadStatusFound = databaseManager.getDownloadStatus(media.id)
        if (downloadStatusFound != null) {
            downloadStatus = downloadStatusFound
        }
        downloadStatus.id = media.id
        downloadStatus.endAt = media.endAt
        downloadStatus.dbDownloaderManifestHolder = toDBTranslator.translateDownloaderManifestHolder(downloaderManifestHolder)
        downloadStatus.status = DownloadStatusModel.State.MANIFEST_DOWNLOADED
        val currentTime = DateTime.now()
        downloadStatus.addedTime = currentTime.millis
        // The first manifest fills an empty URL, then each later manifest whose hd equals media.hd
        // replaces it, so the last match wins. Example: manifests [hd=false, hd=true] end on the
        // hd=true URL when media.hd is true, and keep the hd=false URL when media.hd is false.
        // license and token must be non-null or this throws.
        for (manifest in downloaderManifestHolder.manifests) {
            if (downloadStatus.licenseAcquisitionURL == null || media.hd == manifest.hd) {
                downloadStatus.licenseAcquisitionURL = manifest.license!!.token!!.la
            }
        }
        databaseManager.saveDownloadStatus(downloadStatus)
    }

    /**
     * Does nothing when no row exists for the media. Status and addedTime stay as they were. The
     * whole row is rewritten, so it is read and written under the lock TF1BaseModel takes for the
     * dialog flags: a stale row would clear them.
     */
    fun updateLicense(downloaderManifestHolder: DownloaderManifestHolder, media: Media) = synchronized(databaseManager) {
        val downloadStatusSaved = databaseManager.getDownloadStatus(media.id)
        if (downloadStatusSaved != null) {
            downloadStatusSaved.dbDownloaderManifestHolder = toDBTranslator.translateDownloaderManifestHolder(downloaderManifestHolder)
            // Same choice as in createDownloadStatus, but when the row already holds a URL only a
            // manifest whose hd matches media.hd replaces it; with no match the old URL stays.
            for (manifest in downloaderManifestHolder.manifests) {
                if (downloadStatusSaved.licenseAcquisitionURL == null || media.hd == manifest.hd) {
                    downloadStatusSaved.licenseAcquisitionURL = manifest.license!!.token!!.la
                }
            }
            databaseManager.updateDownloadStatus(downloadStatusSaved)
        }
    }

    /**
     * Does nothing when no row exists. startTime is reset to now on every call. Under the same
     * lock as updateLicense, for the same reason.
     */
    fun updateDownloadStatusWithSelectedVariant(id: Int, downloadVariant: DownloadVariant, state: DownloadStatusModel.State) = synchronized(databaseManager) {
        val downloadStatus = databaseManager.getDownloadStatus(id)
        if (downloadStatus != null) {
            downloadStatus.dbDownloadVariant = toDBTranslator.translateDownladVariant(downloadVariant)
            downloadStatus.status = state
            val currentTime = DateTime.now()
            downloadStatus.startTime = currentTime.millis
            databaseManager.updateDownloadStatus(downloadStatus)
        }
    }

    /**
     * downloadStatusModel.media must be non-null. The row is read and written under the lock that
     * TF1BaseModel takes to store the dialog flags, so neither write undoes the other's.
     */
    fun updateDownloadStatusWithCurrentState(downloadStatusModel: DownloadStatusModel) = synchronized(databaseManager) {
        val downloadStatus = databaseManager.getDownloadStatus(downloadStatusModel.media!!.id)
        if (downloadStatus != null) {
            downloadStatus.status = downloadStatusModel.state
            // Size estimates are copied on every call, whether or not the progress data is valid.
            downloadStatus.estimatedProgressInMB = downloadStatusModel.downloadProgressModel.estimatedProgressInMB
            downloadStatus.estimatedSizeInMB = downloadStatusModel.downloadProgressModel.estimatedSizeInMB
            // Percentage, progress and duration are only overwritten by valid data, so the last
            // valid values survive; the flag itself is stored unconditionally below, so a reader
            // sees false next to those older numbers.
            if (downloadStatusModel.downloadProgressModel.progressDataIsValid) {
                downloadStatus.percentage = downloadStatusModel.downloadProgressModel.percentage
                downloadStatus.progress = downloadStatusModel.downloadProgressModel.progress
                downloadStatus.duration = downloadStatusModel.downloadProgressModel.duration
            }
            downloadStatus.progressDataIsValid = downloadStatusModel.downloadProgressModel.progressDataIsValid
            // A null URL keeps the stored one instead of clearing it.
            if (downloadStatusModel.localServerUrl != null) {
                downloadStatus.localServerUrl = downloadStatusModel.localServerUrl
            }
            databaseManager.updateDownloadStatus(downloadStatus)
        }
    }

    /**
     * Yields (licenseAcquisitionURL, localServerUrl) only for a DOWNLOADED or
     * DOWNLOADED_FAILED_TO_SILENT_PLAY row, and (null, null) when the row is missing or in any
     * other state. The database read runs when this method is called, not on subscription, since
     * Observable.just only wraps the finished pair.
     */
    fun loadCredentialsAndLocalServerUrl(id: Int): Observable<Pair<String?, String?>> {
        val downloadStatus = databaseManager.getDownloadStatus(id)
        val pair: Pair<String?, String?>
        if (downloadStatus != null) {
            if (downloadStatus.status === DownloadStatusModel.State.DOWNLOADED || downloadStatus.status === DownloadStatusModel.State.DOWNLOADED_FAILED_TO_SILENT_PLAY) {
                pair = Pair(downloadStatus.licenseAcquisitionURL, downloadStatus.localServerUrl)
            } else {
                pair = Pair(null, null)
            }
        } else {
            pair = Pair(null, null)
        }
        return Observable.just(pair)
    }

    fun getDownloadStatusForOwnership(ownership: Ownership): List<DBDownloadStatus> {
        // A season takes precedence over a single media, and with neither the result is empty; a
        // season whose episodes list is null makes the !! below throw.
        val medias = if (ownership.season != null) {
            ownership.season!!.episodes
        } else if (ownership.media != null) {
            listOf<Media>(ownership.media!!)
        } else {
            emptyList<Media>()
        }
        // Only medias that have a row appear, in input order, so the result can be shorter than
        // the media list.
        val downloadStatusList = ArrayList<DBDownloadStatus>()
        for (media in medias!!) {
            val downloadStatus = databaseManager.getDownloadStatus(media.id)
            if (downloadStatus != null) {
                downloadStatusList.add(downloadStatus)
            }
        }
        return downloadStatusList
    }

    fun getNumberOfActiveDownloads(): Int {
        // Counts the same list getActiveDownloads returns, and throws if that list is null.
        return databaseManager.getCurrentlyDownloadingItemsStatuses()!!.size
    }

    fun getActiveDownloads(): List<DBDownloadStatus> {
        return databaseManager.getCurrentlyDownloadingItemsStatuses()
    }

    fun getNumberOfActiveAndQueuedDownloads(): Long {
        return databaseManager.getNumberOfActiveAndQueuedDownloads()
    }

    fun getQueuedMediasAndItsVariants(): List<Pair<Media, DownloadVariant?>> {
        val dBDownloadStatuses = databaseManager.getItemsQueuedToDownload()
        val medias = ArrayList<Pair<Media, DownloadVariant?>>(10)
        // Each queued row must reference a media that getMedia finds, or the !! calls throw and no
        // list is returned; the variant in each pair may be null.
        for (dbDownloadStatus in dBDownloadStatuses!!) {
            medias.add(Pair(databaseManager.getMedia(dbDownloadStatus.media!!.id)!!, fromDBTranslator!!.translateDownladVariant(dbDownloadStatus.dbDownloadVariant)))
        }
        return medias
    }

    fun getVariantForMedia(media: Media): DownloadVariant? {
        val dBDownloadStatus = databaseManager.getDownloadStatus(media.id)
        // When no row exists, null is passed to the translator and its result for null is
        // returned.
        return fromDBTranslator!!.translateDownladVariant(dBDownloadStatus?.dbDownloadVariant)
    }

    /**
     * Only the status changes; the stored progress, variant and license URL are kept.
     */
    fun markDownloadAsPaused(id: Int) = synchronized(databaseManager) {
        val downloadStatus = databaseManager.getDownloadStatus(id)
        if (downloadStatus != null) {
            downloadStatus.status = DownloadStatusModel.State.PAUSED
            databaseManager.updateDownloadStatus(downloadStatus)
        }
    }

    fun markDownloadAsQueuedInSeries(media: Media) {
        val downloadStatus = databaseManager.getDownloadStatus(media.id)
        if (downloadStatus != null) {
            // An already downloaded row keeps its status; isDownloaded must be non-null here or
            // this throws.
            if (!downloadStatus.isDownloaded!!) {
                downloadStatus.status = DownloadStatusModel.State.QUEUED_SERIES
                databaseManager.updateDownloadStatus(downloadStatus)
            }
        } else {
            // Without a row, a bare one is created with only id, status and addedTime, and no
            // manifest, variant or license URL; a later createDownloadStatus for the media fills
            // it in. Unlike the update methods, this runs without the databaseManager lock.
            val dBDownloadStatus = DBDownloadStatus()
            dBDownloadStatus.id = media.id
            dBDownloadStatus.status = DownloadStatusModel.State.QUEUED_SERIES
            val currentTime = DateTime.now()
            dBDownloadStatus.addedTime = currentTime.millis
            databaseManager.saveDownloadStatus(dBDownloadStatus)
        }
    }
}
