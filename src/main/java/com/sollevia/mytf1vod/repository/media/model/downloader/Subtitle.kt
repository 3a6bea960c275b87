/*
 * Carries one subtitle file's metadata through Android Parcels. The secondary constructor reads
 * the fields in the order writeToParcel writes them, and the CREATOR companion rebuilds single
 * instances and arrays from that stream.
 */
package com.sollevia.mytf1vod.repository.media.model.downloader

import android.os.Parcel
import android.os.Parcelable

/**
 * An external subtitle file of a downloadable media; same fields and types as ApiSubtitle.
 */
data class Subtitle(
    val id: Int,
    val filePath: String,
    val fileSize: Int,
    val fileUrl: String,
    val ingestId: Int,
    val ingestVideoId: Int,
    val language: String,
    val format: String,
    val category: String,
    val iteration: Int,
    val active: Boolean
) : Parcelable {

    /**
     * Reads in exactly writeToParcel's order. Moving a field on only one side shifts every later
     * value into the wrong parameter.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(filePath)
        parcel.writeInt(fileSize)
        parcel.writeString(fileUrl)
        parcel.writeInt(ingestId)
        parcel.writeInt(ingestVideoId)
        parcel.writeString(language)
        parcel.writeString(format)
        parcel.writeString(category)
        parcel.writeInt(iteration)
        // active travels as one byte, 1 or 0. The reader treats any nonzero byte as true.
        parcel.writeByte(if (active) 1 else 0)
    }

    /**
     * No file descriptors among the fields, so no content flags.
     */
    override fun describeContents(): Int = 0

    /**
     * DownloaderManifestHolder passes this companion to createTypedArrayList, so it must be the
     * Parcelable.Creator itself.
     */
    companion object CREATOR : Parcelable.Creator<Subtitle> {
        override fun createFromParcel(parcel: Parcel): Subtitle = Subtitle(parcel)

        /**
         * Sized but empty: the caller fills each slot.
         */
        override fun newArray(size: Int): Array<Subtitle?> = arrayOfNulls(size)
    }
}
