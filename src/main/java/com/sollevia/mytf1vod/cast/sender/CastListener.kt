/*
 * Callbacks for the start of a cast, item updates and content completion.
 */
package com.sollevia.mytf1vod.cast.sender

interface CastListener {

    fun castStarted()

    fun castItemUpdated()

    fun castContentFinished()

}
