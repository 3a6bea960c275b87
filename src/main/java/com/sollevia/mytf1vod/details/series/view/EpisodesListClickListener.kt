/*
 * Callbacks an episode list raises when a row or its play, download or progress control is tapped.
 */
package com.sollevia.mytf1vod.details.series.view

import com.sollevia.mytf1vod.repository.user.model.Media

interface EpisodesListClickListener {

    fun onItemClick(media: Media)

    fun onPlayClick(media: Media, progressForMedia: Int)

    fun onDownloadClick(media: Media): Boolean

    fun onProgressClick(media: Media)
}
