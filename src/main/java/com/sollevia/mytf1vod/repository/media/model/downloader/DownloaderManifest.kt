/*
 * Models one downloadable media file and turns it into an Android Parcel so it can be passed
 * between components. It holds sizes, path and URL, format set, audio languages, flags, key id,
 * license and thumbnail. writeToParcel writes the fields in a fixed sequence. The Parcel
 * constructor, reached through CREATOR, reads them back in that same sequence, so the two must
 * change together.
 */
package com.sollevia.mytf1vod.repository.media.model.downloader

import android.os.Parcel
import android.os.Parcelable
import com.sollevia.mytf1vod.repository.media.model.License
import com.sollevia.mytf1vod.repository.media.model.Thumbnail

data class DownloaderManifest(
    val id: Int,
    val ingestId: Int,
    val ingestVideoId: Int,
    val assetSize: Long,
    val fileSize: Int,
    val filePath: String,
    val `protected`: Boolean,
    val fileUrl: String,
    val avFormatSetId: Int,
    val iteration: Int,
    val audioLanguages: List<String>,
    val active: Boolean,
    val hd: Boolean,
    val resolution: String,
    val type: String,
    val kid: String,
    val license: License,
    val specificPlatformIds: List<Any>,
    val audioLanguage: String?,
    val thumbnail: Thumbnail?
) : Parcelable {
    // specificPlatformIds is not written to the parcel and comes back empty
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.createStringArrayList(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(License::class.java.classLoader),
        mutableListOf<Any>(),
        parcel.readString(),
        parcel.readParcelable(Thumbnail::class.java.classLoader)
    ) {
    }

    /**
     * Parcel stores values without names, so each write here must sit in the same position as its
     * read in the Parcel constructor; one shifted write misaligns every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(ingestId)
        parcel.writeInt(ingestVideoId)
        // assetSize is the only Long, so it uses writeLong while the other numbers use writeInt;
        // changing its type means changing the matching readLong too.
        parcel.writeLong(assetSize)
        parcel.writeInt(fileSize)
        parcel.writeString(filePath)
        // Booleans go out as one byte, 1 or 0, and the reader treats any nonzero byte as true.
        parcel.writeByte(if (`protected`) 1 else 0)
        parcel.writeString(fileUrl)
        parcel.writeInt(avFormatSetId)
        parcel.writeInt(iteration)
        parcel.writeStringList(audioLanguages)
        parcel.writeByte(if (active) 1 else 0)
        parcel.writeByte(if (hd) 1 else 0)
        parcel.writeString(resolution)
        parcel.writeString(type)
        parcel.writeString(kid)
        // Nested Parcelables are rebuilt on read with their own class loaders.
        parcel.writeParcelable(license, flags)
        parcel.writeString(audioLanguage)
        parcel.writeParcelable(thumbnail, flags)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must be named CREATOR for the framework to find it when rebuilding instances, including
     * inside typed lists such as the holder's manifests.
     */
    companion object CREATOR : Parcelable.Creator<DownloaderManifest> {
        override fun createFromParcel(parcel: Parcel): DownloaderManifest {
            return DownloaderManifest(parcel)
        }

        /**
         * Slots start null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<DownloaderManifest?> {
            return arrayOfNulls(size)
        }
    }
}
