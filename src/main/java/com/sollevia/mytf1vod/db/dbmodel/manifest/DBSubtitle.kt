/*
 * Immutable subtitle record whose fields are all Ints, Strings or a Boolean, so Java serialization
 * needs no further Serializable types.
 */
package com.sollevia.mytf1vod.db.dbmodel.manifest

import java.io.Serializable

data class DBSubtitle(
    val id: Int,
    val filePath: String,
    val fileSize: Int,
    val fileUrl: String,
    val ingestId: Int,
    val ingestVideoId: Int,
    val language: String,
    val format: String,
    val category: String,
    val iteration: Int,
    val active: Boolean
) : Serializable
