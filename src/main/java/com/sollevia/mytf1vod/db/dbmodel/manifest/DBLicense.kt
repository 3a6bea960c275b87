/*
 * Immutable license record; Java serialization also requires its nested DBToken to be
 * Serializable.
 */
package com.sollevia.mytf1vod.db.dbmodel.manifest

import java.io.Serializable

data class DBLicense(
    val id: Int,
    val expiresAt: String,
    val token: DBToken,
    val status: Int,
    val state: String,
    val drm: String,
    val accessMode: String
) : Serializable
