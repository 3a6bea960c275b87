/*
 * Binds the generic DaoHelper to DBSeason rows with Int keys, taking each season's key from its id
 * field.
 */
package com.sollevia.mytf1vod.db.dao

import com.sollevia.mytf1vod.db.DatabaseOpenHelper
import com.sollevia.mytf1vod.db.dbmodel.DBSeason
import com.sollevia.mytf1vod.di.app.AppScope
import javax.inject.Inject

@AppScope
class SeasonDao @Inject constructor(databaseOpenHelper: DatabaseOpenHelper) :
    DaoHelper<DBSeason, Int>(databaseOpenHelper, DBSeason::class.java) {

    /**
     * Returns the same id that DBSeason marks as its database primary key.
     */
    override fun getId(item: DBSeason): Int = item.id
}
