/*
 * Immutable variant choice, serialized into a DBDownloadStatus column rather than kept in its own
 * table.
 */
package com.sollevia.mytf1vod.db.dbmodel

import java.io.Serializable

data class DBDownloadVariant(
    val index: Int,
    val bitrate: Int,
    val estimatedSizeInMB: Int
) : Serializable
