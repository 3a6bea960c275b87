/*
 * Holds one downloadable manifest's file, URL, protection, licence and audio data as an immutable
 * value; serializing it also requires DBLicense and DBThumbnail to be Serializable.
 */
package com.sollevia.mytf1vod.db.dbmodel.manifest

import java.io.Serializable

data class DBDownloaderManifest(
        val id: Int,
        val ingestId: Int,
        val ingestVideoId: Int,
        val assetSize: Long,
        val fileSize: Int,
        val filePath: String,
        val protected: Boolean,
        val fileUrl: String,
        val avFormatSetId: Int,
        val iteration: Int,
        val audioLanguages: List<String>,
        val active: Boolean,
        val hd: Boolean,
        val resolution: String,
        val type: String,
        val kid: String,
        val license: DBLicense,
        val specificPlatformIds: List<Any>,
        val audioLanguage: String?,
        val thumbnail: DBThumbnail?
) : Serializable
