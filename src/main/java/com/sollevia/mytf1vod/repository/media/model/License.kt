package com.sollevia.mytf1vod.repository.media.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The DRM licence attached to a manifest. expiresAt is the backend's date string; the expiry
 * check itself is done by the download/expiry services from the media's endAt.
 */
data class License(
    val id: Int,
    val expiresAt: String,
    val token: Token,
    val status: Int,
    val state: String,
    val error: Any?,
    val drm: String,
    val accessMode: String
) : Parcelable {

    /**
     * error comes back through readValue; Gson gives it as a String, Double, List or Map, all of
     * which Parcel can carry.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readParcelable(Token::class.java.classLoader),
        parcel.readInt(),
        parcel.readString(),
        parcel.readValue(License::class.java.classLoader),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(expiresAt)
        parcel.writeParcelable(token, flags)
        parcel.writeInt(status)
        parcel.writeString(state)
        parcel.writeValue(error)
        parcel.writeString(drm)
        parcel.writeString(accessMode)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<License> {
        override fun createFromParcel(parcel: Parcel): License = License(parcel)

        override fun newArray(size: Int): Array<License?> = arrayOfNulls(size)
    }
}
