/*
 * Holds a venue's id, name, address, description and horizontal image string, and flattens it into
 * a Parcel field by field; the nested AddressDTO writes and reads its own segment in the middle of
 * the venue's data.
 */
package ru.ralvara.kmp.domain.venues

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

@Serializable
@Keep
data class VenueDTO(
    val id: Int,
    val name: String,
    val address: AddressDTO,
    val description: String,
    val horizontalImage: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        // The address segment sits between name and description, so the reader must call
        // AddressDTO.CREATOR at the same point.
        address.writeToParcel(dest, flags)
        dest.writeString(description)
        dest.writeString(horizontalImage)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VenueDTO> = object : Parcelable.Creator<VenueDTO> {
            override fun createFromParcel(parcel: Parcel): VenueDTO {
                return VenueDTO(
                    parcel.readInt(),
                    parcel.readString()!!,
                    AddressDTO.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<VenueDTO?> {
                return arrayOfNulls(size)
            }
        }
    }

}
