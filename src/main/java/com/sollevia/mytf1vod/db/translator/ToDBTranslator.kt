/*
 * Converts repository models into DB model objects for ORMLite storage: seasons with their
 * episodes and participants, download variants, and downloader manifest holders with their
 * manifests, licenses, tokens, thumbnails, media and subtitles. Season and media rows are built
 * with no-argument constructors and then filled property by property, while the manifest-side
 * types are built through their constructors. Each public entry point passes nested parts to
 * private helpers that copy fields one to one, and FromDBTranslator performs the reverse mapping.
 * The class keeps no state, so its methods can be called in any order.
 */
package com.sollevia.mytf1vod.db.translator

import com.sollevia.mytf1vod.db.dbmodel.DBDownloadVariant
import com.sollevia.mytf1vod.db.dbmodel.DBMedia
import com.sollevia.mytf1vod.db.dbmodel.DBParticipant
import com.sollevia.mytf1vod.db.dbmodel.DBSeason
import com.sollevia.mytf1vod.db.dbmodel.manifest.DBDownloaderManifest
import com.sollevia.mytf1vod.db.dbmodel.manifest.DBDownloaderManifestHolder
import com.sollevia.mytf1vod.db.dbmodel.manifest.DBDownloaderMedia
import com.sollevia.mytf1vod.db.dbmodel.manifest.DBLicense
import com.sollevia.mytf1vod.db.dbmodel.manifest.DBSubtitle
import com.sollevia.mytf1vod.db.dbmodel.manifest.DBThumbnail
import com.sollevia.mytf1vod.db.dbmodel.manifest.DBToken
import com.sollevia.mytf1vod.di.app.AppScope
import com.sollevia.mytf1vod.downloader.model.repository.DownloadVariant
import com.sollevia.mytf1vod.repository.media.model.License
import com.sollevia.mytf1vod.repository.media.model.Thumbnail
import com.sollevia.mytf1vod.repository.media.model.Token
import com.sollevia.mytf1vod.repository.media.model.downloader.DownloaderManifest
import com.sollevia.mytf1vod.repository.media.model.downloader.DownloaderManifestHolder
import com.sollevia.mytf1vod.repository.media.model.downloader.DownloaderMedia
import com.sollevia.mytf1vod.repository.media.model.downloader.Subtitle
import com.sollevia.mytf1vod.repository.user.model.Media
import com.sollevia.mytf1vod.repository.user.model.Participant
import com.sollevia.mytf1vod.repository.user.model.Season

import java.util.LinkedList

import javax.inject.Inject

@AppScope
class ToDBTranslator @Inject
constructor() {

    // Creates a fresh DBSeason and fills it. The episodes come from translateMedias, so each
    // episode's season link is left null and is not pointed back at this DBSeason here.
    fun translateSeason(season: Season): DBSeason {
        return DBSeason().also {
            it.id = season.id
            it.title = season.title
            it.image = season.image
            it.backgroundImage = season.backgroundImage
            it.episodes = translateMedias(season.episodes)
            it.mediaType = season.type
        }
    }

    // Keeps episode order; an empty list produces an empty list.
    private fun translateMedias(episodes: List<Media>): List<DBMedia> {
        return episodes.map { episode ->
            translateMedia(episode)
        }
    }

    // Always returns a new DBMedia; no existing row is looked up or merged.
    fun translateMedia(media: Media): DBMedia {
        return DBMedia().also {
            it.id = media.id
            it.index = media.index
            it.title = media.title
            it.image = media.image
            it.description = media.description
            it.synopsis = media.synopsis
            it.duration = media.duration
            it.backgroundImage = media.backgroundImage
            // Participants are stored as a LinkedList, matching the List cast FromDBTranslator
            // applies when it reads them back.
            it.participants = translateParticipants(media.participants)
            it.ownershipId = media.ownershipId
            it.quality = media.quality
            it.kind = media.kind
            it.playbackBegin = media.playbackBegin
            it.endAt = media.endAt
            it.lastPosition = media.lastPosition
            // The Media's season id is not used here. The link stays null unless it is set after
            // this returns, and until then FromDBTranslator would read back a null season id.
            it.season = null
            it.mediaType = media.mediaType
        }
    }

    // Null stays null; otherwise index, bitrate and estimated size in MB are copied as is.
    fun translateDownladVariant(downloadVariant: DownloadVariant?): DBDownloadVariant? {
        downloadVariant ?: return null
        return DBDownloadVariant(downloadVariant.index, downloadVariant.bitrate, downloadVariant.estimatedSizeInMB)
    }

    // A null holder gives null; manifests, media and subtitles are each converted by their own
    // helper, and media must be non-null.
    fun translateDownloaderManifestHolder(downloaderManifestHolder: DownloaderManifestHolder?): DBDownloaderManifestHolder? {
        downloaderManifestHolder ?: return null
        return DBDownloaderManifestHolder(
                translateManifest(downloaderManifestHolder.manifests),
                translateDownloaderMedia(downloaderManifestHolder.media),
                translateSubtitles(downloaderManifestHolder.subtitles)
        )
    }

    // Produces one DBSubtitle per subtitle in the same order, with each field copied directly.
    private fun translateSubtitles(subtitles: List<Subtitle>): List<DBSubtitle> {
        return subtitles.map {
            DBSubtitle(
                    it.id,
                    it.filePath,
                    it.fileSize,
                    it.fileUrl,
                    it.ingestId,
                    it.ingestVideoId,
                    it.language,
                    it.format,
                    it.category,
                    it.iteration,
                    it.active
            )
        }
    }

    // Field-by-field copy of the media details attached to a download.
    private fun translateDownloaderMedia(media: DownloaderMedia): DBDownloaderMedia {
        return DBDownloaderMedia(
                media.id,
                media.title,
                media.image,
                media.genre,
                media.preview,
                media.rating,
                media.duration,
                media.country,
                media.year,
                media.language
        )
    }

    // The license is always translated and the thumbnail may be null; the mapped list is then
    // copied into a LinkedList.
    private fun translateManifest(manifests: List<DownloaderManifest>): List<DBDownloaderManifest> {
        return manifests.map { manifest ->
            DBDownloaderManifest(
                    manifest.id,
                    manifest.ingestId,
                    manifest.ingestVideoId,
                    manifest.assetSize,
                    manifest.fileSize,
                    manifest.filePath,
                    manifest.protected,
                    manifest.fileUrl,
                    manifest.avFormatSetId,
                    manifest.iteration,
                    manifest.audioLanguages,
                    manifest.active,
                    manifest.hd,
                    manifest.resolution,
                    manifest.type,
                    manifest.kid,
                    translateLicense(manifest.license),
                    manifest.specificPlatformIds,
                    manifest.audioLanguage,
                    translateThumbnail(manifest.thumbnail))
        }.let { LinkedList(it) }
    }

    // No thumbnail means no DBThumbnail; there is no empty placeholder.
    private fun translateThumbnail(thumbnail: Thumbnail?): DBThumbnail? {
        thumbnail ?: return null
        return DBThumbnail(
                thumbnail.fileUrl,
                thumbnail.lineCount,
                thumbnail.columnCount)
    }

    // Seven values are copied, and the License value in the sixth position on the read side is not
    // among them, which is why FromDBTranslator rebuilds it as null.
    private fun translateLicense(license: License): DBLicense {
        return DBLicense(
                license.id,
                license.expiresAt,
                translateToken(license.token),
                license.status,
                license.state,
                license.drm,
                license.accessMode
        )
    }

    // Only la is kept from the token.
    private fun translateToken(token: Token): DBToken {
        return DBToken(
                token.la
        )
    }

    // Unlike the other private helpers, this one declares LinkedList as its return type;
    // participant order is preserved.
    private fun translateParticipants(participants: List<Participant>): LinkedList<DBParticipant> {
        return participants.map { participant ->
            DBParticipant(
                    participant.id,
                    participant.name,
                    participant.role)
        }.let { LinkedList(it) }
    }
}
