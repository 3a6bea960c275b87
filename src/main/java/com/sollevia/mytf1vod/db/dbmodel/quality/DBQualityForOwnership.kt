/*
 * ORMLite table row that stores one quality bitrate per ownership id, the ownership id being the
 * primary key.
 */
package com.sollevia.mytf1vod.db.dbmodel.quality

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable
class DBQualityForOwnership {
    @DatabaseField(id = true)
    var ownershipId = 0

    @DatabaseField
    var qualityBitrate = 0
}
