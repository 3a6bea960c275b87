/*
 * Describes one download variant by index, bitrate and estimated size in MB. It is Parcelable so
 * Android can pass it between components, and it is written and read as three ints.
 */
package com.sollevia.mytf1vod.downloader.model.repository

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class DownloadVariant(
    val index: Int,
    val bitrate: Int,
    val estimatedSizeInMB: Int
) : Parcelable {
    /**
     * Reads the ints in the same order that writeToParcel writes them; changing the order on only
     * one side would silently swap fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeInt(bitrate)
        parcel.writeInt(estimatedSizeInMB)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DownloadVariant> {
        override fun createFromParcel(parcel: Parcel): DownloadVariant {
            return DownloadVariant(parcel)
        }

        override fun newArray(size: Int): Array<DownloadVariant?> {
            return arrayOfNulls(size)
        }
    }

}
