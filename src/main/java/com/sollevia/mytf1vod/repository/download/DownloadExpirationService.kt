/*
 * Finds downloaded items whose end date has passed and removes each of them through the
 * DownloadManager, emitting a count when the removals complete.
 */
package com.sollevia.mytf1vod.repository.download

import com.sollevia.mytf1vod.core.rx.doInIo
import com.sollevia.mytf1vod.core.utils.date.DownloadExirationComputator
import com.sollevia.mytf1vod.db.DatabaseManager
import com.sollevia.mytf1vod.db.translator.FromDBTranslator
import com.sollevia.mytf1vod.di.app.AppScope
import io.reactivex.Single
import javax.inject.Inject

@AppScope
class DownloadExpirationService @Inject constructor(private val databaseManager: DatabaseManager,
                                                     private val downloadManager: DownloadManager,
                                                     private val fromDBTranslator: FromDBTranslator,
                                                     private val downloadExirationComputator: DownloadExirationComputator
) {

    /**
     * Single.fromCallable defers the database query until subscription, so it runs on each
     * subscription under doInIo. Items without endAt never expire.
     */
    fun removeExpiredDownloads() =
            Single.fromCallable { databaseManager.getDownloadedItemsStatuses() }
                    .doInIo()
                    .flattenAsObservable { it }
                    .filter { it.endAt != null && downloadExirationComputator.downloadHasExpired(it.endAt!!) }
                    .flatMap {
                        // Each expired status is translated back into a media and its removal
                        // stream is merged in; count then emits, as a Single, how many items those
                        // merged streams emitted, which is zero when nothing has expired.
                        downloadManager.remove(fromDBTranslator.translateMedia(it.media))
                    }
                    .count()
}
