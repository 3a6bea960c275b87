package com.sollevia.mytf1vod.repository.user.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A person credited on a media. role is the backend's string ("actor" or "director"); the two
 * flags let the detail screen and analytics split the credits without knowing those strings.
 */
data class Participant(
    val id: Int,
    val name: String,
    val role: String
) : Parcelable {

    val isActor: Boolean
        get() = role.equals(ROLE_ACTOR, ignoreCase = true)

    val isDirector: Boolean
        get() = role.equals(ROLE_DIRECTOR, ignoreCase = true)

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(role)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so Android (and Media's Java parcel code) finds the static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<Participant> {
        private const val ROLE_ACTOR = "actor"
        private const val ROLE_DIRECTOR = "director"

        override fun createFromParcel(parcel: Parcel): Participant = Participant(parcel)

        override fun newArray(size: Int): Array<Participant?> = arrayOfNulls(size)
    }
}
