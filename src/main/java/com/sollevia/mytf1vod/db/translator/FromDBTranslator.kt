/*
 * Converts ORMLite DB models back into repository models: seasons with their episodes and
 * participants, download variants, and downloader manifest holders with their manifests, licenses,
 * tokens, thumbnails, media and subtitles. Public entry points hand nested parts to private
 * helpers, and each helper copies fields in constructor order into a new object. The nullable
 * entry points and the thumbnail helper return null for null input; every other part must be
 * present. The class holds no state, so its methods can be called in any order, and ToDBTranslator
 * performs the reverse mapping.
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
class FromDBTranslator @Inject
constructor() {

    // Translates every stored episode through translateMedias; the stored mediaType fills the last
    // constructor argument, which ToDBTranslator reads back as season.type.
    fun translateSeason(dbSeason: DBSeason): Season {
        return Season(
                dbSeason.id,
                dbSeason.title,
                dbSeason.image,
                dbSeason.backgroundImage,
                translateMedias(dbSeason.episodes),
                dbSeason.mediaType)
    }

    // Keeps the collection's iteration order; an empty collection yields an empty list.
    private fun translateMedias(episodes: Collection<DBMedia>): List<Media> {
        return episodes.map {
            translateMedia(it)
        }
    }

    // Participants become a LinkedList, and only the id of the linked season is kept, which is
    // null when the row has no season.
    fun translateMedia(dbMedia: DBMedia): Media {
        return Media(
                dbMedia.id,
                dbMedia.index,
                dbMedia.title,
                dbMedia.image,
                dbMedia.description,
                dbMedia.synopsis,
                dbMedia.duration,
                dbMedia.backgroundImage,
                translateParticipants(dbMedia.participants as List<DBParticipant>),
                dbMedia.ownershipId,
                dbMedia.quality,
                dbMedia.kind,
                dbMedia.playbackBegin,
                dbMedia.endAt,
                dbMedia.lastPosition,
                dbMedia.mediaType,
                dbMedia.season?.id)
    }

    // A missing variant returns null; otherwise index, bitrate and estimated size in MB are copied
    // unchanged.
    fun translateDownladVariant(dbDownloadVariant: DBDownloadVariant?): DownloadVariant? {
        dbDownloadVariant ?: return null
        return DownloadVariant(dbDownloadVariant.index, dbDownloadVariant.bitrate, dbDownloadVariant.estimatedSizeInMB)
    }

    // Returns null when nothing is stored; otherwise manifests, media and subtitles are each
    // translated by their own helper, and media must be non-null.
    fun translateDownloaderManifestHolder(dbDownloaderManifestHolder: DBDownloaderManifestHolder?): DownloaderManifestHolder? {
        dbDownloaderManifestHolder ?: return null
        return DownloaderManifestHolder(
                translateManifest(dbDownloaderManifestHolder.manifests),
                translateDownloaderMedia(dbDownloaderManifestHolder.media),
                translateSubtitles(dbDownloaderManifestHolder.subtitles)
        )
    }

    // Produces one Subtitle per stored subtitle in the same order, with fields copied one to one.
    private fun translateSubtitles(dbSubtitles: List<DBSubtitle>): List<Subtitle> {
        return dbSubtitles.map {
            Subtitle(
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

    // Plain field copy of the downloaded media's descriptive data.
    private fun translateDownloaderMedia(media: DBDownloaderMedia): DownloaderMedia {
        return DownloaderMedia(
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

    // Each manifest's license is required and translated, while its thumbnail may be null; the
    // mapped list is copied into a LinkedList.
    private fun translateManifest(manifests: List<DBDownloaderManifest>): List<DownloaderManifest> {
        return manifests.map { dbManifest ->
            DownloaderManifest(
                    dbManifest.id,
                    dbManifest.ingestId,
                    dbManifest.ingestVideoId,
                    dbManifest.assetSize,
                    dbManifest.fileSize,
                    dbManifest.filePath,
                    dbManifest.protected,
                    dbManifest.fileUrl,
                    dbManifest.avFormatSetId,
                    dbManifest.iteration,
                    dbManifest.audioLanguages,
                    dbManifest.active,
                    dbManifest.hd,
                    dbManifest.resolution,
                    dbManifest.type,
                    dbManifest.kid,
                    translateLicense(dbManifest.license),
                    dbManifest.specificPlatformIds,
                    dbManifest.audioLanguage,
                    translateThumbnail(dbManifest.thumbnail))
        }.let { LinkedList(it) }
    }

    // A missing thumbnail stays null rather than becoming an empty Thumbnail.
    private fun translateThumbnail(thumbnail: DBThumbnail?): Thumbnail? {
        thumbnail ?: return null
        return Thumbnail(
                thumbnail.fileUrl,
                thumbnail.lineCount,
                thumbnail.columnCount)
    }

    // The sixth License argument is always null here, because ToDBTranslator passes only the other
    // seven values to DBLicense, so that value does not survive a save and reload.
    private fun translateLicense(license: DBLicense): License {
        return License(
                license.id,
                license.expiresAt,
                translateToken(license.token),
                license.status,
                license.state,
                null,
                license.drm,
                license.accessMode
        )
    }

    // Only la is stored for a token, so only la is restored.
    private fun translateToken(token: DBToken): Token {
        return Token(
                token.la
        )
    }

    // Order is kept and the result is a LinkedList; translateMedia casts the stored participants
    // to List before calling this.
    private fun translateParticipants(participants: List<DBParticipant>): List<Participant> {
        return participants.map { dbParticipants ->
            Participant(
                    dbParticipants.id,
                    dbParticipants.name,
                    dbParticipants.role)
        }.let { LinkedList(it) }
    }
}
