package com.sollevia.mytf1vod.cast.sender

import com.sollevia.mytf1vod.cast.model.CastItem

/**
 * Notified when the item playing on the receiver has been identified after a cast reconnection.
 */
interface CastReconnectionMediaListener {

    /**
     * cast item found after reconnection.
     */
    fun castItemFoundAfterReconnection(castItem: CastItem)
}
