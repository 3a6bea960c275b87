/*
 * Holds one playback record that Gson reads from JSON, with each snake_case key mapped to a
 * property by a field-level SerializedName annotation.
 */
package com.sollevia.mytf1vod.api.media.model.player

import com.google.gson.annotations.SerializedName

/**
 * Carries the content and video ids and names, duration, quality and type as values, so instances
 * compare by value.
 */
data class ApiDmp (
        @field:SerializedName("c_lecture_contenu_id")  val cLectureContenuId :Int,
        @field:SerializedName("c_lecture_contenu_nom")  val cLectureContenuNom :String,
        @field:SerializedName("c_lecture_video_id")  val cLectureVideoId :Int,
        @field:SerializedName("c_lecture_video_nom")  val cLectureVideoNom :String,
        @field:SerializedName("c_videoDuration")  val cVideoDuration :Int,
        @field:SerializedName("c_lecture_qualite")  val cLectureQualite :String,
        @field:SerializedName("c_lecture_type")  val cLectureType :String
)
