/*
 * Persists owned seasons and media, and reads them back as domain Ownership objects, translating
 * through ToDBTranslator on the way in and FromDBTranslator on the way out. It also fronts the
 * DAOs for download status, chosen bitrate per ownership and playback progress per media. A
 * download status shares its id with its media and holds a reference to that DBMedia, so the media
 * row must be stored before its status is saved. The offline ownership list is built by matching
 * stored seasons and standalone media against the downloaded statuses. Methods run on the caller's
 * thread.
 */
package com.sollevia.mytf1vod.db

import com.sollevia.mytf1vod.core.utils.extensions.intersectBy
import com.sollevia.mytf1vod.db.dao.DownloadStatusDao
import com.sollevia.mytf1vod.db.dao.MediaDao
import com.sollevia.mytf1vod.db.dao.ProgressDao
import com.sollevia.mytf1vod.db.dao.QualityForOwnershipDao
import com.sollevia.mytf1vod.db.dao.SeasonDao
import com.sollevia.mytf1vod.db.dbmodel.DBDownloadStatus
import com.sollevia.mytf1vod.db.dbmodel.DBMedia
import com.sollevia.mytf1vod.db.dbmodel.DBSeason
import com.sollevia.mytf1vod.db.dbmodel.progress.DBProgress
import com.sollevia.mytf1vod.db.dbmodel.quality.DBQualityForOwnership
import com.sollevia.mytf1vod.db.translator.FromDBTranslator
import com.sollevia.mytf1vod.db.translator.ToDBTranslator
import com.sollevia.mytf1vod.di.app.AppScope
import com.sollevia.mytf1vod.repository.user.model.Media
import com.sollevia.mytf1vod.repository.user.model.Ownership
import com.sollevia.mytf1vod.repository.user.model.OwnershipPage
import com.sollevia.mytf1vod.repository.user.model.Pagination
import com.sollevia.mytf1vod.repository.user.model.Season

import io.reactivex.Observable

import javax.inject.Inject

import timber.log.Timber

@AppScope
class DatabaseManager @Inject constructor(
        private val seasonDao: SeasonDao,
        private val mediaDao: MediaDao,
        private val downloadStatusDao: DownloadStatusDao,
        private val qualityForOwnershipDao: QualityForOwnershipDao,
        private val progressDao: ProgressDao,
        private val toDBTranslator: ToDBTranslator,
        private val fromDBTranslator: FromDBTranslator
) {

    /**
     * The writes happen only when the returned Observable is subscribed. Any failure, including an
     * ownership with neither season nor media, is logged and the same ownership is emitted, so
     * subscribers never receive an error from the save.
     */
    fun saveUsersOwnership(ownership: Ownership): Observable<Ownership> =
            Observable.just(ownership)
                    .doOnNext {
                        when {
                            // A season takes priority: when both are set, only the season and its
                            // episodes are saved and the media field is ignored.
                            ownership.season != null -> ownership.season?.run { saveSeasons(this) }
                            else -> saveMedia(ownership.media ?: throw IllegalStateException("no season or media found"))
                        }
                    }
                    .onErrorReturn {
                        Timber.e(it)
                        ownership
                    }

    private fun saveMedia(media: Media): DBMedia {
        val dbMedia = toDBTranslator.translateMedia(media)
        return mediaDao.createOrUpdate(dbMedia)
    }

    /**
     * Each episode's season is set to the object returned by the season upsert before the episode
     * is upserted, so the episode rows point at the stored season.
     */
    private fun saveSeasons(season: Season): DBSeason {
        val dbSeason = toDBTranslator.translateSeason(season)
        val createdOrUpdatedDBSeason = seasonDao.createOrUpdate(dbSeason)
        for (media in createdOrUpdatedDBSeason.episodes) {
            media.season = createdOrUpdatedDBSeason
            mediaDao.createOrUpdate(media)
        }
        return createdOrUpdatedDBSeason
    }

    /**
     * Every downloaded ownership is returned in a single page, and the Pagination values are fixed
     * whatever the list size.
     */
    fun loadOwnershipPage(): OwnershipPage {
        val pagination = Pagination(0, -1, 1)
        return OwnershipPage(pagination, loadDownloadedOwnerships())
    }

    /**
     * Seasons come first. Each season keeps only the episodes that intersectBy matches to a
     * downloaded item by id, and a season with no matches is dropped. Media without a season
     * follow, kept only when a downloaded item has the same id. For example, a standalone media
     * with id 7 is listed only if some downloaded status has id 7.
     */
    private fun loadDownloadedOwnerships(): List<Ownership> {
        val ownerships = ArrayList<Ownership>()

        val downloadedItems = downloadStatusDao.downloadedItems
        // apply changes the episodes of the DBSeason objects returned by seasonDao in memory only;
        // nothing is written back to the database here.
        seasonDao.get().asSequence()
                .map { it.apply { episodes = episodes.intersectBy(downloadedItems) { media, downloadedItem -> media.id == downloadedItem.id } } }
                .filter { it.episodes.isNotEmpty() }
                .toList()
                .map { Ownership(fromDBTranslator.translateSeason(it), null) }
                .run { ownerships.addAll(this) }

        mediaDao.getMediasWithoutSeasons()
                .filter { media -> downloadedItems.any { it.id == media.id } }
                .map { Ownership(null, fromDBTranslator.translateMedia(it)) }
                .run { ownerships.addAll(this) }

        return ownerships
    }

    fun updateMedia(media: Media) {
        val dbMedia = toDBTranslator.translateMedia(media)
        mediaDao.update(dbMedia)
    }

    /**
     * downloadStatusDao.get() runs when this method is called, not when the Observable is
     * subscribed. The statuses are ordered by ascending addedTime and emitted as one list of
     * translated media. An empty table gives an empty list.
     */
    fun loadItemsSelectedToDownload(): Observable<List<Media>> =
            Observable.just(downloadStatusDao.get())
                    .flatMapIterable { it }
                    .sorted { downloadStatus1, downloadStatus2 ->
                        when {
                            downloadStatus1.addedTime < downloadStatus2.addedTime -> -1
                            downloadStatus1.addedTime == downloadStatus2.addedTime -> 0
                            else -> 1
                        }
                    }
                    .map { fromDBTranslator.translateMedia(it.media) }
                    .toList()
                    .toObservable()

    fun getCurrentlyDownloadingItemsStatuses(): List<DBDownloadStatus> =
            downloadStatusDao.getCurrentlyDownloadingItems()

    fun getNumberOfActiveAndQueuedDownloads() =
            downloadStatusDao.getNumberOfActiveAndQueuedDownloads()

    /**
     * Ordering matches loadItemsSelectedToDownload, oldest addedTime first. sortedWith is stable,
     * so items with equal times keep the order the DAO returned.
     */
    fun getItemsQueuedToDownload(): List<DBDownloadStatus> =
            downloadStatusDao.getCurrentlyQueuedItems()
                    .sortedWith(Comparator { obj1, obj2 ->
                        when {
                            obj1.addedTime < obj2.addedTime -> -1
                            obj1.addedTime == obj2.addedTime -> 0
                            else -> 1
                        }
                    })

    fun getDownloadStatus(id: Int): DBDownloadStatus? =
            downloadStatusDao.getById(id)

    fun getManifestForMedia(id: Int) = fromDBTranslator.translateDownloaderManifestHolder(downloadStatusDao.getById(id)?.dbDownloaderManifestHolder)

    fun getDownloadedItemsStatuses(): List<DBDownloadStatus> =
            downloadStatusDao.downloadedItems

    fun getAllDownloadStatuses(): List<DBDownloadStatus> =
            downloadStatusDao.getAll()

    fun saveDownloadStatus(downloadStatus: DBDownloadStatus) {
        // Precondition: a media row with the same id must exist. Otherwise !! throws a
        // NullPointerException and nothing is saved.
        downloadStatus.media = mediaDao.getById(downloadStatus.id)!!
        downloadStatusDao.createOrUpdate(downloadStatus)
    }

    fun updateDownloadStatus(downloadStatus: DBDownloadStatus) {
        downloadStatusDao.update(downloadStatus)
    }

    /**
     * Returns false when no status exists for the id; otherwise it returns whatever the DAO remove
     * reports.
     */
    fun removeDownload(mediaId: Int): Boolean =
            downloadStatusDao.getById(mediaId)
                    ?.run { downloadStatusDao.remove(this) }
                    ?: false

    fun getMedia(id: Int): Media? =
            mediaDao.getById(id)
                    ?.run { fromDBTranslator.translateMedia(this) }

    /**
     * Returns null when the media is not stored, or when its stored season has no episodes. A
     * media that belongs to a season yields an Ownership of the whole stored season, with the
     * media field left null.
     */
    fun getOwnershipForMedia(media: Media): Ownership? {
        var ownership: Ownership? = null
        val dbmedia = mediaDao.getById(media.id) ?: return null
        val realMedia = fromDBTranslator.translateMedia(dbmedia)

        val dbSeason = dbmedia.season
        if (dbSeason != null) {
            if (dbSeason.episodes.isEmpty()) {
                return null
            }

            val season = fromDBTranslator.translateSeason(dbSeason)
            ownership = Ownership(season, null)

        } else {
            ownership = Ownership(null, realMedia)
        }

        return ownership
    }

    /**
     * The row is stored under ownershipId, the key that hasBitrateForOwnership and
     * getBitrateForOwnership look up. Because of createOrUpdate, a second call for the same id
     * replaces the earlier bitrate.
     */
    fun saveBitrateForOwnership(ownershipId: Int, bitrate: Int) {
        val qualityForOwnership = DBQualityForOwnership()
        qualityForOwnership.ownershipId = ownershipId
        qualityForOwnership.qualityBitrate = bitrate
        qualityForOwnershipDao.createOrUpdate(qualityForOwnership)
    }

    fun hasBitrateForOwnership(ownershipId: Int): Boolean =
            qualityForOwnershipDao.isPresentById(ownershipId)

    fun getBitrateForOwnership(ownershipId: Int): Int {
        val qualityForOwnership = qualityForOwnershipDao.getById(ownershipId)

        // Returns 0 when nothing is stored. A caller that must tell a missing value from 0 has to
        // check hasBitrateForOwnership first.
        return qualityForOwnership?.qualityBitrate ?: 0
    }

    /**
     * Progress is keyed by the media id; no other field of media is read.
     */
    fun saveProgressForMedia(media: Media, progress: Int) {
        val progressEntity = DBProgress()
        progressEntity.id = media.id
        progressEntity.progress = progress
        progressDao.createOrUpdate(progressEntity)
    }

    fun hasProgressForMedia(media: Media): Boolean =
            progressDao.isPresentById(media.id)

    fun getProgressForMedia(media: Media): Int {
        val progressEntity = progressDao.getById(media.id)

        // Returns 0 when no progress is stored, so hasProgressForMedia is needed to tell a missing
        // value from 0.
        return progressEntity?.progress ?: 0
    }
}
