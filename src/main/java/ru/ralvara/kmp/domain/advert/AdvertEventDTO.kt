/*
 * Bundles an organizer's id, name, organizerTin and a token into one value that can travel through
 * kotlinx serialization or an Android Parcel. writeToParcel writes the four strings in a fixed
 * order, and CREATOR reads them back in that same order.
 */
package ru.ralvara.kmp.domain.advert

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class AdvertEventDTO(
    val organizerId: String,
    val organizerName: String,
    val organizerTin: String,
    val token: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(organizerId)
            writeString(organizerName)
            writeString(organizerTin)
            writeString(token)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdvertEventDTO> = object : Parcelable.Creator<AdvertEventDTO> {
            // The arguments are read in the order writeToParcel wrote them. Each read is asserted
            // non-null, so a null string in the parcel throws a NullPointerException.
            override fun createFromParcel(parcel: Parcel) = AdvertEventDTO(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )

            override fun newArray(size: Int) = arrayOfNulls<AdvertEventDTO>(size)
        }
    }
}
