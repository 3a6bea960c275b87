/*
 * Creates and upgrades the SQLite schema through OrmLite, with one table for each DB model class:
 * seasons, media, download statuses, bitrate per ownership and progress. The database name and
 * version come from the injected dbName and dbVersion values, and raising the version leads to
 * onUpgrade.
 */
package com.sollevia.mytf1vod.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import com.sollevia.mytf1vod.db.dbmodel.DBDownloadStatus
import com.sollevia.mytf1vod.db.dbmodel.DBMedia
import com.sollevia.mytf1vod.db.dbmodel.DBSeason
import com.sollevia.mytf1vod.db.dbmodel.progress.DBProgress
import com.sollevia.mytf1vod.db.dbmodel.quality.DBQualityForOwnership
import com.sollevia.mytf1vod.di.app.AppScope

import javax.inject.Inject
import javax.inject.Named

@AppScope
class DatabaseOpenHelper @Inject constructor(context: Context,
                                             @Named("dbName") dbName: String,
                                             @Named("dbVersion") version: Int)
    : OrmLiteSqliteOpenHelper(context, dbName, null, version) {

    /**
     * Seasons are created before media, and media before download statuses, following the
     * references between these models.
     */
    override fun onCreate(database: SQLiteDatabase?, connectionSource: ConnectionSource?) {
        TableUtils.createTable(connectionSource, DBSeason::class.java)
        TableUtils.createTable(connectionSource, DBMedia::class.java)
        TableUtils.createTable(connectionSource, DBDownloadStatus::class.java)
        TableUtils.createTable(connectionSource, DBQualityForOwnership::class.java)
        TableUtils.createTable(connectionSource, DBProgress::class.java)
    }

    /**
     * A version increase drops every table and recreates it empty. All stored ownerships, download
     * statuses, bitrates and progress are lost, and no data is migrated.
     */
    override fun onUpgrade(database: SQLiteDatabase?, connectionSource: ConnectionSource, oldVersion: Int, newVersion: Int) {
        dropAllTables(connectionSource)
        onCreate(database, connectionSource)
    }

    private fun dropAllTables(connectionSource: ConnectionSource) {
        // The true argument makes OrmLite ignore errors, so a missing table does not stop the
        // remaining tables from being dropped.
        TableUtils.dropTable<DBSeason, Int>(connectionSource, DBSeason::class.java, true)
        TableUtils.dropTable<DBMedia, Int>(connectionSource, DBMedia::class.java, true)
        TableUtils.dropTable<DBDownloadStatus, Int>(connectionSource, DBDownloadStatus::class.java, true)
        TableUtils.dropTable<DBQualityForOwnership, Int>(connectionSource, DBQualityForOwnership::class.java, true)
        TableUtils.dropTable<DBProgress, Int>(connectionSource, DBProgress::class.java, true)
    }
}
