/*
 * Immutable data class that holds a single MyTf1Vod value.
 */
package com.sollevia.mytf1vod.gigya.model

data class Data(
    val myTf1Vod: MyTf1Vod
)
