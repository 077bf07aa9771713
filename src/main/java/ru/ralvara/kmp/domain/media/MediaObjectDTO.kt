/*
 * Describes one media item by an optional id, an optional name, a required external URL and an
 * optional thumbnail URL, and parcels them in a fixed field order.
 */
package ru.ralvara.kmp.domain.media

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class MediaObjectDTO(
    val id: Int?,
    val name: String?,
    val externalUrl: String,
    val thumbnailUrl: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Presence flag precedes the optional id
        dest.writeInt(id?.let { 1 } ?: 0)
        // The id follows its flag only when present, which keeps later reads aligned.
        id?.let { dest.writeInt(it) }
        dest.writeString(name)
        dest.writeString(externalUrl)
        dest.writeString(thumbnailUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MediaObjectDTO> {
        /**
         * Reads mirror the writes, and a null externalUrl in the parcel makes the !! throw.
         */
        override fun createFromParcel(parcel: Parcel): MediaObjectDTO = MediaObjectDTO(
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()
        )
        override fun newArray(size: Int): Array<MediaObjectDTO?> = arrayOfNulls(size)
    }
}
