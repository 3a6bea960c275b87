/*
 * Base for the button states: all three controls are hidden, with no count and no waiting style.
 */
package com.sollevia.mytf1vod.widgets.downloadbtn

import android.view.View

abstract class DefaultState: DownloadBtnState {
    /**
     * A null count makes the button keep whatever download text it already shows.
     */
    override var downloadsCount: Int? = null
    override val downloadVisibility = View.GONE
    override val progressVisibility = View.GONE
    override val downloadFinishedVisibility = View.GONE
    override val progressIsWaiting: Boolean? = null
}
