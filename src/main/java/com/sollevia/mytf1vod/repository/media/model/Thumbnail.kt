/*
 * Lets a preview sprite sheet's address and grid size pass through a Parcel. writeToParcel writes
 * the three fields, and the Parcel constructor reads them back in the same order.
 */
package com.sollevia.mytf1vod.repository.media.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A preview sprite sheet: one image of lineCount rows by columnCount columns of thumbnails.
 */
data class Thumbnail(
    val fileUrl: String,
    val lineCount: Int,
    val columnCount: Int
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt()
    )

    /**
     * Parcel keeps no field names, so this order must match the constructor's reads; swapping the
     * two Ints would transpose the grid without error.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileUrl)
        parcel.writeInt(lineCount)
        parcel.writeInt(columnCount)
    }

    /**
     * 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Thumbnail> {
        override fun createFromParcel(parcel: Parcel): Thumbnail = Thumbnail(parcel)

        override fun newArray(size: Int): Array<Thumbnail?> = arrayOfNulls(size)
    }
}
