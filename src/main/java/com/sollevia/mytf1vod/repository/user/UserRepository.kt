/*
 * Fetches the user's ownerships page by page from the API and stores each one in the local
 * database before emitting the page. It can also reload the stored page. The other calls forward
 * playback and download events to UserApiClient unchanged.
 */
package com.sollevia.mytf1vod.repository.user

import com.sollevia.mytf1vod.api.user.UserApiClient
import com.sollevia.mytf1vod.db.DatabaseManager
import com.sollevia.mytf1vod.di.app.AppScope
import com.sollevia.mytf1vod.repository.translator.FromApiTranslator
import com.sollevia.mytf1vod.repository.user.model.OwnershipPage
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.Response
import javax.inject.Inject

@AppScope
class UserRepository @Inject constructor(
    private val userApiClient: UserApiClient,
    val databaseManager: DatabaseManager,
    private val fromApiTranslator: FromApiTranslator
) {

    /**
     * Holds the total from the last fetched page's pagination; -1 means no page has arrived yet.
     */
    var totalNumberOfOwnerships = -1

    fun ownerships(pageOffset: Int): Observable<OwnershipPage> {
        val limit = PAGE_LIMIT
        // Turns a page index into an item offset: page 2 with 25 per page asks for items 50 to 74.
        val offset = limit * pageOffset
        // toList waits for every save to finish, then the original page is emitted. An empty or
        // null list still emits the page, and a failed save fails the whole stream.
        return userApiClient.ownerships(offset, limit)
                .map { fromApiTranslator.translateOwnershipPage(it) }
                .doOnNext { totalNumberOfOwnerships = it.pagination.total }
                .flatMap { ownershipPage ->
                    Observable.just(ownershipPage.ownerships.orEmpty())
                        .flatMapIterable { it }
                        .flatMap { databaseManager.saveUsersOwnership(it) }
                        .toList()
                        .map { ownershipPage }
                        .toObservable()
                }
    }

    fun getOwnershipsFromDB(): Observable<OwnershipPage> {
        // Observable.just evaluates its argument at once, so the database is read on the calling
        // thread when this method is called, not on subscription.
        return Observable.just(databaseManager.loadOwnershipPage())
    }

    fun start(mediaId: Int, lastPosition: Int): Single<Response<Void>> {
        return userApiClient.start(mediaId, lastPosition)
    }

    fun ping(mediaId: Int, lastPosition: Int): Single<Response<Void>> {
        return userApiClient.ping(mediaId, lastPosition)
    }

    fun stop(mediaId: Int, lastPosition: Int): Single<Response<Void>> {
        return userApiClient.stop(mediaId, lastPosition)
    }

    fun downloadStart(mediaId: Int): Single<Response<Void>> {
        return userApiClient.downloadStart(mediaId)
    }

    fun downloadPing(mediaId: Int, downloadTime: Int, downloadProgress: Int): Single<Response<Void>> {
        return userApiClient.downloadPing(mediaId, downloadTime, downloadProgress)
    }

    fun downloadStop(mediaId: Int, downloadTime: Int): Single<Response<Void>> {
        return userApiClient.downloadStop(mediaId, downloadTime)
    }

    companion object {
        const val PAGE_LIMIT = 25
    }

}
