/*
 * State that shows the progress bar in downloading style and hides the other controls.
 */
package com.sollevia.mytf1vod.widgets.downloadbtn

import android.view.View

class InProgressState: DefaultState() {
    override val progressVisibility = View.VISIBLE
}
