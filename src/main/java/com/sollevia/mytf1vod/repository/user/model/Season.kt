package com.sollevia.mytf1vod.repository.user.model

import android.os.Parcel
import android.os.Parcelable

/**
 * An owned season with its episodes in display order. Parcelable because it travels inside an
 * Ownership in Intents; a data class so Ownership keeps value equality.
 */
data class Season(
    val id: Int,
    val title: String,
    val image: String,
    val backgroundImage: String?,
    val episodes: List<Media>,
    val type: MediaType
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(Media.CREATOR),
        MediaType.valueOf(parcel.readString())
    )

    /**
     * Write order must match the Parcel constructor; the type travels as its constant name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(image)
        parcel.writeString(backgroundImage)
        parcel.writeTypedList(episodes)
        parcel.writeString(type.name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Season> {
        override fun createFromParcel(parcel: Parcel): Season = Season(parcel)

        override fun newArray(size: Int): Array<Season?> = arrayOfNulls(size)
    }
}
