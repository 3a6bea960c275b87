/*
 * Immutable news item that can travel through an Android Parcel. writeToParcel writes the ten
 * fields in declaration order, and CREATOR.createFromParcel rebuilds the item through the Parcel
 * constructor, which reads them back in that same order. Adding, removing or reordering a field
 * means changing both sides together.
 */
package com.sollevia.mytf1vod.repository.news.model

import android.os.Parcel
import android.os.Parcelable

data class News(
        val id: Int,
        val title: String,
        val image: String,
        val genre: String,
        val preview: Int,
        val rating: Int?,
        val duration: Int,
        val country: String,
        val year: Int,
        val language: String
) : Parcelable {

    /**
     * Each read must match the type and position of the matching write in writeToParcel, or every
     * later field is read from the wrong bytes.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(image)
        parcel.writeString(genre)
        parcel.writeInt(preview)
        // writeValue records the value's type along with the value, so a null rating survives the
        // round trip; the constructor reads it with readValue and the as? Int cast turns anything
        // that is not an Int into null.
        parcel.writeValue(rating)
        parcel.writeInt(duration)
        parcel.writeString(country)
        parcel.writeInt(year)
        parcel.writeString(language)
    }

    /**
     * Zero declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<News> {
        override fun createFromParcel(parcel: Parcel): News {
            return News(parcel)
        }

        override fun newArray(size: Int): Array<News?> {
            return arrayOfNulls(size)
        }
    }
}
