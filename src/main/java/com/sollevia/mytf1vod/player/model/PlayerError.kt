/*
 * Enumerates player failure kinds, each tied to a fixed Long errorCode. The sixteen codes run
 * consecutively from 0x86050001 to 0x86050010, so each case has a distinct code.
 */
package com.sollevia.mytf1vod.player.model

enum class PlayerError(val errorCode: Long) {
    GeneralFailure(0x86050001L),
    ErrorAssertion(0x86050002L),
    BadArgumants(0x86050003L),
    BuferTooSmall(0x86050004L),
    MemoryAllocationFailed(0x86050005L),
    InvalidFormat(0x86050006L),
    ItemNotFound(0x86050007L),
    NotSupported(0x86050008L),
    NotRecognized(0x86050009L),
    NotInitialised(0x8605000AL),
    NoRights(0x8605000BL),
    ClockNotSet(0x8605000CL),
    NotProtected(0x8605000DL),
    RightsAquisitionInProgress(0x8605000EL),
    DRMSchemeNotSupported(0x8605000FL),
    NotAuthorized(0x86050010L)
}
