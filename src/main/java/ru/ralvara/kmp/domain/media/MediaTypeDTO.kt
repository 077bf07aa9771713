/*
 * Lists image and video media kinds with lowercase type strings, and parcels each kind by its
 * constant name.
 */
package ru.ralvara.kmp.domain.media

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
enum class MediaTypeDTO(val type: String) : Parcelable {
    IMAGE("image"),
    VIDEO("video");

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaTypeDTO> = object : Parcelable.Creator<MediaTypeDTO> {
            // Parses the written constant name, and an unknown name makes valueOf throw.
            override fun createFromParcel(parcel: Parcel): MediaTypeDTO = valueOf(parcel.readString()!!)
            override fun newArray(size: Int): Array<MediaTypeDTO?> = arrayOfNulls(size)
        }

        /**
         * Matches the lowercase string, so "video" gives VIDEO and no match gives null.
         */
        fun fromType(type: String): MediaTypeDTO? = entries.find { it.type == type }
    }
}
