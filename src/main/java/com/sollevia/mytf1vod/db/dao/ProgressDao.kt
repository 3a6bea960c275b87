/*
 * Gives DBProgress rows, keyed by their Int id, the shared DaoHelper operations with no extra
 * queries.
 */
package com.sollevia.mytf1vod.db.dao

import com.sollevia.mytf1vod.db.DatabaseOpenHelper
import com.sollevia.mytf1vod.db.dbmodel.progress.DBProgress
import com.sollevia.mytf1vod.di.app.AppScope

import javax.inject.Inject

@AppScope
class ProgressDao @Inject
constructor(databaseOpenHelper: DatabaseOpenHelper) : DaoHelper<DBProgress, Int>(databaseOpenHelper, DBProgress::class.java) {

    override fun getId(item: DBProgress): Int {
        return item.id
    }
}
