/*
 * Groups audio, video and text tracks under a type string.
 */
package com.sollevia.mytf1vod.cast.model

class CastTrackResponse(
        val type: String,
        val audioTracks: List<CastTrack>,
        val videoTracks: List<CastTrack>,
        val textTracks: List<CastTrack>
)
