/*
 * Converts API response models into repository models for two payloads: a downloader manifest
 * holder and a page of ownerships. The two public methods fan out to private helpers that copy
 * fields one by one, down to licenses, tokens, thumbnails, seasons, episodes and participants.
 * Null manifest lists and a null kid get empty defaults. Missing thumbnails, seasons, media or
 * ownership lists stay null. Media and season images pass through the injected
 * ImageResolutionPicker.
 */
package com.sollevia.mytf1vod.repository.translator

import com.sollevia.mytf1vod.api.media.model.ApiLicense
import com.sollevia.mytf1vod.api.media.model.ApiThumbnail
import com.sollevia.mytf1vod.api.media.model.ApiToken
import com.sollevia.mytf1vod.api.media.model.downloader.ApiDownloaderManifest
import com.sollevia.mytf1vod.api.media.model.downloader.ApiDownloaderManifestHolder
import com.sollevia.mytf1vod.api.media.model.downloader.ApiDownloaderMedia
import com.sollevia.mytf1vod.api.media.model.downloader.ApiSubtitle
import com.sollevia.mytf1vod.api.user.model.ApiMedia
import com.sollevia.mytf1vod.api.user.model.ApiOwnership
import com.sollevia.mytf1vod.api.user.model.ApiOwnershipPage
import com.sollevia.mytf1vod.api.user.model.ApiPagination
import com.sollevia.mytf1vod.api.user.model.ApiParticipant
import com.sollevia.mytf1vod.api.user.model.ApiSeason
import com.sollevia.mytf1vod.core.utils.extensions.biLet
import com.sollevia.mytf1vod.core.utils.image.ImageResolutionPicker
import com.sollevia.mytf1vod.di.app.AppScope
import com.sollevia.mytf1vod.repository.media.model.License
import com.sollevia.mytf1vod.repository.media.model.Thumbnail
import com.sollevia.mytf1vod.repository.media.model.Token
import com.sollevia.mytf1vod.repository.media.model.downloader.DownloaderManifest
import com.sollevia.mytf1vod.repository.media.model.downloader.DownloaderManifestHolder
import com.sollevia.mytf1vod.repository.media.model.downloader.DownloaderMedia
import com.sollevia.mytf1vod.repository.media.model.downloader.Subtitle
import com.sollevia.mytf1vod.repository.user.model.Media
import com.sollevia.mytf1vod.repository.user.model.Ownership
import com.sollevia.mytf1vod.repository.user.model.OwnershipPage
import com.sollevia.mytf1vod.repository.user.model.Pagination
import com.sollevia.mytf1vod.repository.user.model.Participant
import com.sollevia.mytf1vod.repository.user.model.Season

import javax.inject.Inject

@AppScope
class FromApiTranslator @Inject constructor(private val imageResolutionPicker: ImageResolutionPicker) {

    /**
     * Builds the holder from three separately translated parts: the manifest list, the single
     * downloader media and the subtitle list.
     */
    fun translateDownloaderManifestHolder(apiDownloaderManifestHolder: ApiDownloaderManifestHolder) =
        DownloaderManifestHolder(
            translateManifest(apiDownloaderManifestHolder.manifests),
            translateMedia(apiDownloaderManifestHolder.media),
            translateSubtitle(apiDownloaderManifestHolder.subtitles)
        )

    /**
     * Pagination is copied as is, and a null ownership list stays null rather than becoming empty.
     */
    fun translateOwnershipPage(apiOwnershipPage: ApiOwnershipPage) =
        OwnershipPage(
            translatePagination(apiOwnershipPage.pagination),
            translateOwnerships(apiOwnershipPage.ownerships)
        )

    /**
     * Copies every subtitle field by field in list order; an empty list gives an empty list.
     */
    private fun translateSubtitle(subtitles: List<ApiSubtitle>) =
        subtitles.map { Subtitle(it.id, it.filePath, it.fileSize, it.fileUrl, it.ingestId, it.ingestVideoId, it.language, it.format, it.category, it.iteration, it.active) }

    /**
     * Unlike translateMedia(index, ApiMedia), this overload takes ApiDownloaderMedia and passes
     * the image through with no resolution picking.
     */
    private fun translateMedia(media: ApiDownloaderMedia) =
        DownloaderMedia(media.id, media.title, media.image, media.genre, media.preview, media.rating, media.duration, media.country, media.year, media.language)

    private fun translateManifest(manifests: List<ApiDownloaderManifest>) =
        manifests.map {
            // Null audioLanguages and specificPlatformIds become new empty lists and a null kid
            // becomes an empty string, so these fields never hold null here.
            DownloaderManifest(
                it.id,
                it.ingestId,
                it.ingestVideoId,
                it.assetSize,
                it.fileSize,
                it.filePath,
                it.protected,
                it.fileUrl,
                it.avFormatSetId,
                it.iteration,
                it.audioLanguages ?: arrayListOf(),
                it.active,
                it.hd,
                it.resolution,
                it.type,
                it.kid ?: "",
                translateLicense(it.license),
                it.specificPlatformIds ?: arrayListOf(),
                it.audioLanguage,
                translateThumbnail(it.thumbnail)
            )
        }

    /**
     * A null thumbnail gives null instead of throwing, so manifests without one still translate.
     */
    private fun translateThumbnail(thumbnail: ApiThumbnail?) = thumbnail?.let { Thumbnail(it.fileUrl, it.lineCount, it.columnCount) }

    /**
     * Copies the license and translates its nested token; the license must be non-null.
     */
    private fun translateLicense(license: ApiLicense) =
        License(
            license.id,
            license.expiresAt,
            translateToken(license.token),
            license.status,
            license.state,
            license.error,
            license.drm,
            license.accessMode
        )

    /**
     * Only the la field is carried into Token.
     */
    private fun translateToken(token: ApiToken) =
        Token(token.la)

    /**
     * Each ownership pairs an optional season with an optional media. A standalone media gets
     * index -1, no target size and seasonId -1, because only the defaults are used.
     */
    private fun translateOwnerships(apiOwnerships: List<ApiOwnership>?): List<Ownership>? =
        apiOwnerships?.map {
            Ownership(
                translateSeason(it.season),
                it.media?.let { apiMedia -> translateMedia(-1, apiMedia) })
        }

    /**
     * Indexes media by list position, so the third episode gets index 2. Every item receives the
     * same size and seasonId.
     */
    private fun translateMedias(
        media: List<ApiMedia>,
        imageWidth: String,
        imageHeight: String,
        seasonId: Int
    ): List<Media> =
        media.mapIndexed { i, apiMedia ->
            translateMedia(i, apiMedia, imageWidth, imageHeight, seasonId)
        }

    private fun translateMedia(
        index: Int,
        media: ApiMedia,
        imageWidth: String? = null,
        imageHeight: String? = null,
        seasonId: Int = -1
    ): Media {

        // When biLet gives a non-null result, the image is sized to the given width and height.
        // Otherwise the one-argument picker call chooses the resolution.
        val image = biLet(imageWidth, imageHeight) { width, height ->
            imageResolutionPicker.setImageResolution(media.image, width, height)
        } ?: imageResolutionPicker.setImageResolution(media.image)

        // Index and seasonId come from the caller, not from the API object.
        return Media(
            media.id,
            index,
            media.title,
            image,
            media.description,
            media.synopsis,
            media.duration,
            media.backgroundImage,
            translateParticipants(media.participants),
            media.ownershipId,
            media.quality,
            media.kind,
            media.playbackBegin,
            media.endAt,
            media.lastPosition,
            media.type,
            seasonId
        )
    }

    /**
     * Keeps id, name and role for each participant, in order.
     */
    private fun translateParticipants(participants: List<ApiParticipant>): List<Participant> =
        participants.map { Participant(it.id, it.name, it.role) }

    /**
     * A null season yields null. Otherwise the season image uses the one-argument picker, and its
     * episodes are sized 800 by 450 and tagged with the season id, so season 12's episodes all get
     * seasonId 12.
     */
    private fun translateSeason(season: ApiSeason?) =
        season?.let {
            Season(
                it.id,
                it.title,
                imageResolutionPicker.setImageResolution(it.image),
                it.backgroundImage,
                translateMedias(it.episodes, "800", "450", it.id),
                it.type
            )
        }

    /**
     * Offset, limit and total pass through unchanged.
     */
    private fun translatePagination(pagination: ApiPagination) =
        Pagination(pagination.offset, pagination.limit, pagination.total)
}
