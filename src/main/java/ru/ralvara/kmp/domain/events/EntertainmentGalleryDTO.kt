/*
 * Pairs a media URL with an EntertainmentGalleryType and makes the pair both serializable and
 * parcelable. The enum is parceled by its constant name and restored with valueOf. Renaming or
 * removing a constant therefore breaks reading any parcel that holds the old name.
 */
package ru.ralvara.kmp.domain.events

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import entertainment.EntertainmentGalleryType

import kotlinx.serialization.Serializable

@Serializable
@Keep
data class EntertainmentGalleryDTO(
    val url: String,
    val type: EntertainmentGalleryType
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        // Writing the name rather than the ordinal keeps parcels independent of constant order.
        parcel.writeString(type.name)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<EntertainmentGalleryDTO> = object : Parcelable.Creator<EntertainmentGalleryDTO> {

            override fun createFromParcel(parcel: Parcel): EntertainmentGalleryDTO {
                // valueOf throws IllegalArgumentException for an unknown name, and !! throws if
                // either string is null.
                return EntertainmentGalleryDTO(
                    parcel.readString()!!,
                    EntertainmentGalleryType.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<EntertainmentGalleryDTO?> {
                return arrayOfNulls(size)
            }
        }
    }
}
