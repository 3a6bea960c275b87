/*
 * Declares a class with no body, constructor parameters or members.
 */
package com.sollevia.mytf1vod.cast.sender

class CastSubtitlesService
