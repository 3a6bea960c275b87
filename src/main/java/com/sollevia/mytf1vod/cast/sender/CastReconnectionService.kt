/*
 * Rebuilds a CastItem for what the receiver reports it is playing after a reconnection, and hands
 * it to the registered listener. The media-id message is parsed first. If that id is in the local
 * database, the item is built from the stored media and its ownership; otherwise the news list is
 * fetched asynchronously and searched for a news entry with that id. The last item built is kept
 * in castItem.
 */
package com.sollevia.mytf1vod.cast.sender

import com.google.gson.Gson
import com.sollevia.mytf1vod.cast.model.CastItem
import com.sollevia.mytf1vod.cast.model.RemoteMediaIdMessage
import com.sollevia.mytf1vod.core.rx.ioMain
import com.sollevia.mytf1vod.core.rx.store
import com.sollevia.mytf1vod.core.utils.rx.RxHelper
import com.sollevia.mytf1vod.db.DatabaseManager
import com.sollevia.mytf1vod.di.app.AppScope
import com.sollevia.mytf1vod.repository.news.NewsRepository
import com.sollevia.mytf1vod.repository.news.model.News
import com.sollevia.mytf1vod.repository.user.model.Media
import com.sollevia.mytf1vod.repository.user.model.Ownership

import javax.inject.Inject

import timber.log.Timber

@AppScope
class CastReconnectionService @Inject constructor(
    val databaseManager: DatabaseManager,
    val gson: Gson,
    val newsRepository: NewsRepository,
    val rxHelper: RxHelper
) {

    /**
     * If this is unset when an item is found, the item is only stored in castItem.
     */
    var castReconnectionMediaListener: CastReconnectionMediaListener? = null

    private var castItem: CastItem? = null

    /**
     * Any exception from parsing or lookup is logged and swallowed, so a bad message never reaches
     * the caller.
     */
    fun handleMediaIdMessage(messageContent: String) {
        try {
            tryHandleMediaIdMessage(messageContent)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private fun tryHandleMediaIdMessage(messageContent: String) {
        // Malformed JSON throws here and is caught in handleMediaIdMessage.
        val mediaId = gson.fromJson(messageContent, RemoteMediaIdMessage::class.java).mediaId
        val media = databaseManager.getMedia(mediaId)

        Timber.i("recreating cast session $media")
        if (media != null) {
            val ownership = databaseManager.getOwnershipForMedia(media)
            castItem = ceateMediaCastItem(ownership, media)
            Timber.i("castReconnectionMediaListener = $castReconnectionMediaListener")
            castReconnectionMediaListener?.castItemFoundAfterReconnection(castItem!!)
        } else {
            // The same id is reused as a news id when no stored media matches.
            downloadNewsAndCreateCastItem(mediaId)
        }
    }

    /**
     * The image prefers the ownership's season image over the media image; a missing background
     * becomes "" and a missing position becomes 0.
     */
    private fun ceateMediaCastItem(ownership: Ownership?, media: Media): CastItem {
        return CastItem(
            mediaId = media.id,
            title = getTitle(media, ownership),
            imageUrl = ownership?.season?.image ?: media.image,
            backgroundImageUrl = media.backgroundImage ?: "",
            lastPosition = media.lastPosition ?: 0,
            mediaType = media.mediaType,
            ownership = ownership
        )
    }

    private fun getTitle(media: Media, ownership: Ownership?): String {
        // A season titled "S1" with media "Ep 2" gives "S1 - Ep 2"; with no season, only the media
        // title is used.
        return ownership?.season?.let { "${it.title} - ${media.title}" } ?: media.title
    }

    private fun downloadNewsAndCreateCastItem(newsId: Int) {
        // On error, rxHelper's disposables are cleared and no item is produced.
        val disposable = newsRepository.news()
            .ioMain()
            .subscribe(
                { handleNewsResult(it, newsId) },
                { rxHelper.clearDisposables() }
            )
        // Keeping the subscription in rxHelper lets clearDisposables dispose it.
        disposable.store(rxHelper)
    }

    private fun handleNewsResult(it: List<News>, newsId: Int) {
        // When no news entry matches, nothing is delivered and castItem keeps its previous value.
        it.firstOrNull { it.id == newsId }?.let {
            // Positional arguments: news id, title, image, empty background, position 0, and null
            // media type and ownership.
            castItem = CastItem(it.id, it.title, it.image, "", 0, null, null)
            castReconnectionMediaListener?.castItemFoundAfterReconnection(castItem!!)
        }
        // Runs whether or not a match was found.
        rxHelper.clearDisposables()
    }
}
