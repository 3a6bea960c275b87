/*
 * ORMLite row for a season, keyed by id; its episodes come from the DBMedia rows whose season
 * column references this id.
 */
package com.sollevia.mytf1vod.db.dbmodel

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField
import com.j256.ormlite.table.DatabaseTable
import com.sollevia.mytf1vod.repository.user.model.MediaType

@DatabaseTable
class DBSeason {
    @DatabaseField(id = true)
    var id: Int = 0
    @DatabaseField
    lateinit var title: String
    @DatabaseField
    lateinit var image: String
    @DatabaseField
    var backgroundImage: String? = null
    /**
     * ORMLite fills this from DBMedia's season foreign key, lazily by default; it is not a column
     * of this table.
     */
    @ForeignCollectionField
    lateinit var episodes: Collection<DBMedia>
    @DatabaseField
    lateinit var mediaType: MediaType

}
