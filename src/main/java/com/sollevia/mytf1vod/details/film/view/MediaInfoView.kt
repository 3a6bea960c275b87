/*
 * Lists the callbacks the presenter uses to drive the film information screen: descriptive text
 * and participants, the download button's states and labels, the header, the cover and resume
 * progress. MediaInfoFragment implements it on top of the shared DetailView contract.
 */
package com.sollevia.mytf1vod.details.film.view

import com.sollevia.mytf1vod.details.core.model.TimeLeft
import com.sollevia.mytf1vod.details.core.views.DetailView
import com.sollevia.mytf1vod.repository.user.model.Participant

interface MediaInfoView : DetailView {
    fun showDescription(desc: String)
    fun showSynopis(s: String)
    /**
     * Receives all participants, and the implementation picks out the directors itself.
     */
    fun showDirectors(participants: List<Participant>)
    fun showActors(participants: List<Participant>)
    fun showMediaDownloaded()
    fun showMediaAvailableToDownload()
    fun showMediaDownloadInProgress()
    fun updateTimeLeft(secondsLeft: Long)
    fun updateFileSize(fileSize: Int)
    fun updateProgress(progress: Int)
    fun showMediaPendingInQueue()
    fun showHeader(imageUrl: String?, titleText: String?, subtitleText: String?, timeLeft: TimeLeft?)
    /**
     * Both values are raw counts that the implementation turns into a fraction by dividing
     * position by duration.
     */
    fun onProgressLoaded(mediaProgress: Int, duration: Int)
    fun showCover(image: String)
    fun onProgressLoadedError(t: Throwable)
    fun resetDownloadButtonState()
}
