package com.sollevia.mytf1vod.core.utils.image

import android.net.Uri
import com.sollevia.mytf1vod.di.app.AppScope
import javax.inject.Inject

/**
 * Asks the image server for a picture at the size it will be shown, so lists do not load
 * full-size art. Width and height are pixels; they go on the URL as the query parameters
 * "width" and "height" (replacing any already there). A server that does not resize simply
 * ignores them.
 */
@AppScope
class ImageResolutionPicker @Inject constructor() {

    /** The list-tile size used when a caller gives none (posters in the owned-videos grid). */
    fun setImageResolution(url: String): String = setImageResolution(url, DEFAULT_WIDTH, DEFAULT_HEIGHT)

    /**
     * An empty URL stays empty (callers pass "" for a missing background image), and so does one
     * that cannot carry a query (e.g. a data: URI). A size that is
     * not a positive number, such as "null" from a detached fragment's screen size, falls back to
     * the default size.
     */
    fun setImageResolution(url: String, width: String, height: String): String {
        if (url.isBlank()) {
            return url
        }
        val (w, h) = if (width.isPositiveNumber() && height.isPositiveNumber()) {
            width to height
        } else {
            DEFAULT_WIDTH to DEFAULT_HEIGHT
        }
        val uri = Uri.parse(url)
        if (!uri.isHierarchical) {
            return url
        }
        val builder = uri.buildUpon().clearQuery()
        uri.queryParameterNames
            .filter { it != PARAM_WIDTH && it != PARAM_HEIGHT }
            .forEach { name -> uri.getQueryParameters(name).forEach { builder.appendQueryParameter(name, it) } }
        return builder
            .appendQueryParameter(PARAM_WIDTH, w)
            .appendQueryParameter(PARAM_HEIGHT, h)
            .build()
            .toString()
    }

    private fun String.isPositiveNumber() = toIntOrNull()?.let { it > 0 } ?: false

    companion object {
        private const val PARAM_WIDTH = "width"
        private const val PARAM_HEIGHT = "height"
        private const val DEFAULT_WIDTH = "400"
        private const val DEFAULT_HEIGHT = "600"
    }
}
