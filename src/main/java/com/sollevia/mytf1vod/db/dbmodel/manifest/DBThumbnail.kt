/*
 * Serializable immutable record holding a file URL plus line and column counts.
 */
package com.sollevia.mytf1vod.db.dbmodel.manifest

import java.io.Serializable

data class DBThumbnail(
    val fileUrl: String,
    val lineCount: Int,
    val columnCount: Int
) : Serializable
