/*
 * Wraps a single integer media id, without data-class value equality.
 */
package com.sollevia.mytf1vod.cast.model

class RemoteMediaIdMessage(val mediaId: Int)
