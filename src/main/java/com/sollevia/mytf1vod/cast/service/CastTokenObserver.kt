/*
 * Callback contract for receiving each newly fetched cast token string.
 */
package com.sollevia.mytf1vod.cast.service

interface CastTokenObserver {
    fun tokenUpdated(token: String)
}
