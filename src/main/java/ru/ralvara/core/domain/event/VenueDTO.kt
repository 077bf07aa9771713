/*
 * Describes a venue and converts it to an Android Parcel and back by hand. The nested LocationDTO
 * is written with its own writeToParcel and read back through parcelableCreator, so both sides
 * must agree on its layout.
 */
package ru.ralvara.core.domain.event

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import kotlinx.parcelize.parcelableCreator

import annotations.DtoMarker

@DtoMarker
@Keep
data class VenueDTO(
    val id: Int,
    val name: String?,
    val address: String,
    val image: String,
    val description: String,
    val location: LocationDTO
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<VenueDTO> {
        override fun createFromParcel(parcel: Parcel): VenueDTO {
            // Fields are read in the order writeToParcel writes them. Only name may come back
            // null; a null address, image or description fails on !!.
            return VenueDTO(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcelableCreator<LocationDTO>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<VenueDTO?> {
            return arrayOfNulls(size)
        }

        /**
         * Shared instance with id -1, empty strings and a (0.0, 0.0) location.
         */
        val EMPTY: VenueDTO = VenueDTO(
            id = -1,
            name = "",
            address = "",
            image = "",
            description = "",
            location = LocationDTO(0.0, 0.0)
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(id)
            writeString(name)
            writeString(address)
            writeString(image)
            writeString(description)
            location.writeToParcel(this, flags)
        }
    }
}
