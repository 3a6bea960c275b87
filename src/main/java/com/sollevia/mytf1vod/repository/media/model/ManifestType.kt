package com.sollevia.mytf1vod.repository.media.model

import androidx.annotation.StringRes
import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.repository.media.model.downloader.DownloaderManifest
import com.sollevia.mytf1vod.repository.media.model.downloader.DownloaderManifestHolder

/**
 * The user's video quality preference (PreferencesService stores the constant's name).
 * STANDARD asks for the HD manifest and OPTIMAL for the lighter non-HD one, as MediaRepository's
 * pickManifest does for streaming.
 *
 * prefferedBitrates are the two bitrates (bits per second, as VODownloader reports them) offered
 * as download variants: the first is the better-quality choice, the second the faster one.
 * VODownloaderListener snaps each to the nearest available variant.
 */
enum class ManifestType(
    val viewId: Int,
    @StringRes val optionName: Int,
    val isHD: Boolean,
    val prefferedBitrates: List<Int>
) {
    STANDARD(R.id.qualityStandard, R.string.manifest_type_standard, true, listOf(4_500_000, 1_500_000)),
    OPTIMAL(R.id.qualityOptimal, R.string.manifest_type_optimal, false, listOf(1_500_000, 800_000));

    /**
     * The holder's manifest matching this quality (hd flag equal to isHD); when none matches, the
     * first manifest, so a media with a single quality still downloads. Null only for an empty
     * list.
     */
    fun getManifestForQuality(holder: DownloaderManifestHolder): DownloaderManifest? =
        holder.manifests.firstOrNull { it.hd == isHD } ?: holder.manifests.firstOrNull()

    companion object {
        /**
         * Maps the checked settings box back to its type; an unknown id falls back to STANDARD,
         * the preference's default.
         */
        fun forId(viewId: Int): ManifestType =
            values().firstOrNull { it.viewId == viewId } ?: STANDARD
    }
}
