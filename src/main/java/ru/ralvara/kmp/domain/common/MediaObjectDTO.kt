/*
 * Carries a media item's id, name, external link and thumbnail link between Android components by
 * flattening them into a Parcel and rebuilding them through CREATOR. writeToParcel and
 * createFromParcel must handle the same fields in the same order.
 */
package ru.ralvara.kmp.domain.common

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class MediaObjectDTO(
    val id: Int?,
    val name: String?,
    val externalUrl: String,
    val thumbnailUrl: String?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // Presence flag precedes the id value
            if (id == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(id)
            }
            // The three strings follow the id in declaration order, and createFromParcel reads
            // them back by position, so reordering either side shifts every later field.
            writeString(name)
            writeString(externalUrl)
            writeString(thumbnailUrl)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaObjectDTO> = object : Parcelable.Creator<MediaObjectDTO> {
            override fun createFromParcel(parcel: Parcel): MediaObjectDTO {
                // A leading 0 yields a null id; any other int means the next int is the id, so 1
                // followed by 42 gives id 42.
                return MediaObjectDTO(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<MediaObjectDTO?> {
                return Array(size) { null }
            }

        }
    }
}
