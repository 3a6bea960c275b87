/*
 * A callback pair that receives the remote player's progress show and hide events.
 */
package com.sollevia.mytf1vod.cast.remote

interface RemoteProgressListener {
    fun showProgress()
    fun hideProgress()
}
