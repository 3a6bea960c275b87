/*
 * Enumerates two cast control modes, VIA_PLAYER and DIRECT.
 */
package com.sollevia.mytf1vod.cast.model

enum class CastControlMode {
    VIA_PLAYER,
    DIRECT
}
