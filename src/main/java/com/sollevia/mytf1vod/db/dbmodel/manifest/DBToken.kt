/*
 * Single-field serializable record, embedded in DBLicense as its token.
 */
package com.sollevia.mytf1vod.db.dbmodel.manifest

import java.io.Serializable

data class DBToken(
    val la: String
) : Serializable
