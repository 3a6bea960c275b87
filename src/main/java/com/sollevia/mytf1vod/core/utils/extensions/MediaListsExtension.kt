/*
 * Finds the media-and-variants pair for a given media, and picks the download variant whose
 * bitrate is closest to a target.
 */
package com.sollevia.mytf1vod.core.utils.extensions

import com.sollevia.mytf1vod.downloader.model.repository.DownloadVariant
import com.sollevia.mytf1vod.repository.user.model.Media
import kotlin.math.abs

fun List<Pair<Media, List<DownloadVariant>>>.getPairForMedia(media: Media): Pair<Media, List<DownloadVariant>>? {
    for (item in this) {
        // Compares with Media's equals and returns the first match.
        if (media == item.first) {
            return item
        }
    }
    return null
}

fun List<DownloadVariant>.getBitrateMatchingVariant(bitrate: Int): DownloadVariant {
    // Starts from this[0], so the list must not be empty; only strictly closer variants replace
    // it, so bitrates 1000 and 3000 for a target of 2000 give 1000.
    var variant = this[0]

    for (otherVariant in this) {
        if (abs(bitrate - otherVariant.bitrate) < abs(bitrate - variant.bitrate)) variant = otherVariant
    }

    return variant
}
