/*
 * Holds one track's codes, mime type, language, name, enabled flag and id.
 */
package com.sollevia.mytf1vod.cast.model

class CastTrack(
        val codes: String,
        val mimeType: String,
        val language: String,
        val name: String,
        val enabled: Boolean,
        val trackID: Int
)
