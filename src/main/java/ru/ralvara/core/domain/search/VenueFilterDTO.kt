/*
 * Carries a venue's id, optional name and address through a Parcel so that the filter survives a
 * write and read round trip.
 */
package ru.ralvara.core.domain.search

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class VenueFilterDTO(
    val id: Int,
    val name: String?,
    val address: String,
) : Parcelable {

    class VenueFilterCreator : Parcelable.Creator<VenueFilterDTO> {

        override fun createFromParcel(parcel: Parcel): VenueFilterDTO =
            VenueFilterDTO(
                id = parcel.readInt(),
                name = parcel.readString(),
                address = parcel.readString()!!
            )

        override fun newArray(size: Int): Array<VenueFilterDTO?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) =
        with(parcel) {
            writeInt(id)
            writeString(name)
            writeString(address)
        }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VenueFilterDTO> = VenueFilterCreator()
    }
}
