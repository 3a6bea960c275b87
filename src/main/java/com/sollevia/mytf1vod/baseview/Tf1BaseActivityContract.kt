/*
 * Ties the base screen's download notices together. The presenter is given its view first, then
 * asks the model for the selected media and each one's status stream while resumed. It tells the
 * view which dialog to show.
 */
package com.sollevia.mytf1vod.baseview

import com.sollevia.mytf1vod.db.dbmodel.DBDownloadStatus
import com.sollevia.mytf1vod.downloader.model.repository.DownloadStatusModel
import com.sollevia.mytf1vod.repository.listener.DownloadStartedListener
import com.sollevia.mytf1vod.repository.user.model.Media
import io.reactivex.Observable
import io.reactivex.Single

interface Tf1BaseActivityContract {

    interface Presenter {

        fun attachView(tf1BaseActivityContract: View)

        /**
         * Registers the download listener and subscribes; paused undoes both, so calls come in
         * resumed/paused pairs.
         */
        fun resumed()

        fun paused()
    }

    interface View {

        fun showDownloadFinishedDialog(media: Media)

        fun showDownloadStartedDialog()
    }

    interface Model {

        val downloadedMedia: Observable<List<Media>>

        fun isDownloadingMedia(media: Media): Boolean

        fun observeMediaDownloadStatus(media: Media): Observable<DownloadStatusModel>

        fun isDownloadFinished(state: DownloadStatusModel.State): Boolean

        /**
         * Deferred: nothing is written until the returned Single is subscribed.
         */
        fun markDownloadStartedDisplayed(media: Media): Single<Unit?>

        fun markDownloadCompletedDisplayed(media: Media): Single<Unit?>

        /**
         * Null when no row is stored for the media, such as after its download is removed.
         */
        fun getDownloadStatusFromDb(media: Media): DBDownloadStatus?

        fun isDownloadStarted(state: DownloadStatusModel.State): Boolean

        fun registerDownloadStartedListener(downloadStartedListener: DownloadStartedListener)

        fun unregisterDownloadStartedListener(downloadStartedListener: DownloadStartedListener)
    }

}
