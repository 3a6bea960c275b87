/*
 * What the button reads from a state: View visibility constants for each control, plus an optional
 * count and waiting flag.
 */
package com.sollevia.mytf1vod.widgets.downloadbtn

interface DownloadBtnState {
    var downloadsCount: Int?
    val downloadVisibility: Int
    val progressVisibility: Int
    val downloadFinishedVisibility: Int
    val progressIsWaiting: Boolean?
}
