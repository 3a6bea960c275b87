package com.sollevia.mytf1vod.core.event

/**
 *
 * Event that tells if a softKeyboard is visible
 */
data class GlobalLayoutEvent(val isSoftInputVisible: Boolean)
