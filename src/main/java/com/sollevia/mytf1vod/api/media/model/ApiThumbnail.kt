/*
 * Gson fills this record from the file_url, line_count and column_count keys of a thumbnail
 * object.
 */
package com.sollevia.mytf1vod.api.media.model

import com.google.gson.annotations.SerializedName

/**
 * A missing count key leaves that Int at 0.
 */
data class ApiThumbnail(
    @SerializedName("file_url")
    val fileUrl: String,
    @SerializedName("line_count")
    val lineCount: Int,
    @SerializedName("column_count")
    val columnCount: Int
)
