/*
 * Queries DBDownloadStatus rows, keyed by their Int id, grouped by the value in their status
 * column into in-progress, waiting and finished lists, plus a count. The "status" literals must
 * match the column name ORMLite maps for that field.
 */
package com.sollevia.mytf1vod.db.dao

import com.sollevia.mytf1vod.db.DatabaseOpenHelper
import com.sollevia.mytf1vod.db.dbmodel.DBDownloadStatus
import com.sollevia.mytf1vod.di.app.AppScope
import com.sollevia.mytf1vod.downloader.model.repository.DownloadStatusModel

import java.sql.SQLException

import javax.inject.Inject

@AppScope
class DownloadStatusDao @Inject
constructor(databaseOpenHelper: DatabaseOpenHelper) : DaoHelper<DBDownloadStatus, Int>(databaseOpenHelper, DBDownloadStatus::class.java) {

    override fun getId(item: DBDownloadStatus): Int {
        return item.id
    }

    // In progress means DOWNLOADING or STARTED.
    fun getCurrentlyDownloadingItems(): List<DBDownloadStatus> {
        try {
            return dao.queryBuilder().where().eq("status", DownloadStatusModel.State.DOWNLOADING).or().eq("status", DownloadStatusModel.State.STARTED).query()
        } catch (e: SQLException) {
            throw RuntimeException(e)
        }

    }

    // Waiting covers paused rows and rows that only have a manifest, besides both queued states.
    fun getCurrentlyQueuedItems(): List<DBDownloadStatus> {
        try {
            return dao.queryBuilder().where().eq("status", DownloadStatusModel.State.PAUSED)
                    .or().eq("status", DownloadStatusModel.State.QUEUED)
                    .or().eq("status", DownloadStatusModel.State.QUEUED_SERIES)
                    .or().eq("status", DownloadStatusModel.State.MANIFEST_DOWNLOADED).query()
        } catch (e: SQLException) {
            throw RuntimeException(e)
        }

    }

    // This count covers QUEUED, QUEUED_SERIES and DOWNLOADING only, so it is not the size of the
    // two lists above: one STARTED row and one QUEUED row count as 1.
    fun getNumberOfActiveAndQueuedDownloads(): Long {
        try {
            val queryBuilder = dao.queryBuilder()
            queryBuilder.where().eq("status", DownloadStatusModel.State.QUEUED)
                    .or()
                    .eq("status", DownloadStatusModel.State.QUEUED_SERIES)
                    .or()
                    .eq("status", DownloadStatusModel.State.DOWNLOADING)
            // setCountOf turns the query into a COUNT, so no rows are loaded.
            val preparedQuery = queryBuilder.setCountOf(true).prepare()
            return dao.countOf(preparedQuery)
        } catch (e: SQLException) {
            throw RuntimeException(e)
        }

    }

    // These are the same two states for which DownloadStatusManager hands out the license URL and
    // local server URL.
    val downloadedItems: List<DBDownloadStatus> get() {
        try {
            return dao.queryBuilder().where().eq("status", DownloadStatusModel.State.DOWNLOADED).or().eq("status", DownloadStatusModel.State.DOWNLOADED_FAILED_TO_SILENT_PLAY).query()
        } catch (e: SQLException) {
            throw RuntimeException(e)
        }

    }

    fun getAll(): List<DBDownloadStatus> {
        try {
            return dao.queryForAll()
        } catch (e: SQLException) {
            throw RuntimeException(e)
        }

    }
}
