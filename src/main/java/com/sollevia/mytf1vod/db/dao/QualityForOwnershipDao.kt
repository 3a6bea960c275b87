/*
 * Gives DBQualityForOwnership rows the shared DaoHelper operations; getId returns ownershipId, so
 * isPresent looks an item up by that value.
 */
package com.sollevia.mytf1vod.db.dao

import com.sollevia.mytf1vod.db.DatabaseOpenHelper
import com.sollevia.mytf1vod.db.dbmodel.quality.DBQualityForOwnership
import com.sollevia.mytf1vod.di.app.AppScope

import javax.inject.Inject

@AppScope
class QualityForOwnershipDao @Inject
constructor(databaseOpenHelper: DatabaseOpenHelper) : DaoHelper<DBQualityForOwnership, Int>(databaseOpenHelper, DBQualityForOwnership::class.java) {

    override fun getId(item: DBQualityForOwnership): Int {
        return item.ownershipId
    }
}
