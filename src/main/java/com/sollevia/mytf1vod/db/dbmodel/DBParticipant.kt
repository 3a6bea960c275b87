/*
 * Serializable value type kept inside DBMedia's serialized participants list.
 */
package com.sollevia.mytf1vod.db.dbmodel

import java.io.Serializable

data class DBParticipant(val id : Int, val name: String, val role: String) : Serializable
