/*
 * Makes the licence-acquisition URL parcelable, so License can write it with writeParcelable and
 * read it back with readParcelable.
 */
package com.sollevia.mytf1vod.repository.media.model

import android.os.Parcel
import android.os.Parcelable

/**
 * la is the licence-acquisition URL the DRM agent calls for this manifest.
 */
data class Token(
    val la: String
) : Parcelable {

    /**
     * Reads the single string that writeToParcel wrote.
     */
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(la)
    }

    override fun describeContents(): Int = 0

    /**
     * License reads this back with Token's class loader.
     */
    companion object CREATOR : Parcelable.Creator<Token> {
        override fun createFromParcel(parcel: Parcel): Token = Token(parcel)

        override fun newArray(size: Int): Array<Token?> = arrayOfNulls(size)
    }
}
