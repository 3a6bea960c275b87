package com.sollevia.mytf1vod.db.dbmodel.progress

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable
class DBProgress {
    /**
     * The media id is the primary key, so saving progress for a media again replaces its row.
     */
    @DatabaseField(id = true)
    var id: Int = 0

    @DatabaseField
    var progress: Int = 0
}
