/*
 * Bundles one download's manifests, media details and subtitles into a Parcelable. The two lists
 * are written with writeTypedList and rebuilt with createTypedArrayList through each element's
 * creator. media sits between them, so reads must follow the same order.
 */
package com.sollevia.mytf1vod.repository.media.model.downloader

import android.os.Parcel
import android.os.Parcelable

data class DownloaderManifestHolder(
    val manifests: List<DownloaderManifest>,
    val media: DownloaderMedia,
    val subtitles: List<Subtitle>
) : Parcelable {
    /**
     * The companion objects DownloaderManifest and Subtitle are passed here as the
     * Parcelable.Creator that rebuilds each list element.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(DownloaderManifest),
        parcel.readParcelable(DownloaderMedia::class.java.classLoader),
        parcel.createTypedArrayList(Subtitle)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(manifests)
        parcel.writeParcelable(media, flags)
        parcel.writeTypedList(subtitles)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DownloaderManifestHolder> {
        override fun createFromParcel(parcel: Parcel): DownloaderManifestHolder {
            return DownloaderManifestHolder(parcel)
        }

        override fun newArray(size: Int): Array<DownloaderManifestHolder?> {
            return arrayOfNulls(size)
        }
    }
}
