/*
 * Lets the downloader's media description pass through a Parcel. writeToParcel writes the ten
 * fields in declaration order, and the Parcel constructor reads them back in that same order by
 * type.
 */
package com.sollevia.mytf1vod.repository.media.model.downloader

import android.os.Parcel
import android.os.Parcelable

/**
 * The media description that comes with a downloader manifest. Only image may be null.
 */
data class DownloaderMedia(
    val id: Int,
    val title: String,
    val image: String?,
    val genre: String,
    val preview: Int,
    val rating: Int,
    val duration: Int,
    val country: String,
    val year: Int,
    val language: String
) : Parcelable {

    /**
     * Five Strings and five Ints are interleaved here. Parcel stores no field names, so any read
     * out of step with writeToParcel gives wrong values rather than an error.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        // writeString accepts null, so a missing image is written and read back as null.
        parcel.writeString(image)
        parcel.writeString(genre)
        parcel.writeInt(preview)
        parcel.writeInt(rating)
        parcel.writeInt(duration)
        parcel.writeString(country)
        parcel.writeInt(year)
        parcel.writeString(language)
    }

    /**
     * 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DownloaderMedia> {
        override fun createFromParcel(parcel: Parcel): DownloaderMedia = DownloaderMedia(parcel)

        override fun newArray(size: Int): Array<DownloaderMedia?> = arrayOfNulls(size)
    }
}
