/*
 * ORMLite table row for a single media item, keyed by id. Participants are stored as one
 * serialized LinkedList blob. The season link is a foreign key column named season that
 * auto-refreshes to the full DBSeason, and DBSeason's episodes collection is read back through
 * that same column.
 */
package com.sollevia.mytf1vod.db.dbmodel

import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.sollevia.mytf1vod.repository.user.model.MediaType
import java.util.LinkedList

@DatabaseTable
class DBMedia {
    @DatabaseField(id = true)
    var id: Int = 0
    @DatabaseField
    lateinit var description: String
    @DatabaseField
    lateinit var image: String
    @DatabaseField
    lateinit var title: String
    @DatabaseField
    var backgroundImage: String? = null
    @DatabaseField
    var duration: Int = 0
    @DatabaseField
    var lastPosition: Int? = null
    /**
     * A serializable list type is needed because DataType.SERIALIZABLE writes the whole list as
     * one value.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    lateinit var participants: LinkedList<DBParticipant>
    @DatabaseField
    lateinit var synopsis: String
    @DatabaseField
    lateinit var kind: String
    @DatabaseField
    lateinit var quality: String
    @DatabaseField
    var index: Int = -1
    @DatabaseField
    var playbackBegin: Boolean = false
    @DatabaseField
    var ownershipId: Int = 0
    @DatabaseField
    var endAt: String? = null
    @DatabaseField
    var mediaType: MediaType? = null
    @DatabaseField(columnName = "season", foreign = true, foreignAutoRefresh = true)
    var season: DBSeason? = null

}
