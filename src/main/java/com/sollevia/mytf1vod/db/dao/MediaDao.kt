/*
 * Stores DBMedia rows keyed by their Int id and can list the rows whose season column is null.
 */
package com.sollevia.mytf1vod.db.dao

import com.sollevia.mytf1vod.db.DatabaseOpenHelper
import com.sollevia.mytf1vod.db.dbmodel.DBMedia
import com.sollevia.mytf1vod.di.app.AppScope

import java.sql.SQLException

import javax.inject.Inject

@AppScope
class MediaDao @Inject
constructor(databaseOpenHelper: DatabaseOpenHelper) : DaoHelper<DBMedia, Int>(databaseOpenHelper, DBMedia::class.java) {

    override fun getId(item: DBMedia): Int {
        return item.id
    }

    // Returns medias not attached to any season; the "season" literal must match the mapped column
    // name.
    fun getMediasWithoutSeasons(): List<DBMedia> {
        try {
            return dao.queryBuilder().where().isNull("season").query()
        } catch (e: SQLException) {
            throw RuntimeException(e)
        }

    }

}
