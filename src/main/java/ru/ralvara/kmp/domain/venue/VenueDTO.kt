/*
 * Describes a venue with optional id and name, a nested address, a description and an image value,
 * for kotlinx serialization and Android parcels. The address is written inline mid-parcel and read
 * back by AddressDTO's creator, so both classes must keep their field order in step.
 */
package ru.ralvara.kmp.domain.venue

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

@Serializable
@Keep
data class VenueDTO(
    val id: Int?,
    val name: String?,
    val address: AddressDTO,
    val description: String,
    val horizontalImage: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VenueDTO> = VenueDtoCreator()

        fun empty(): VenueDTO = EMPTY

        /**
         * Every empty() call returns this one instance; its blank name makes isValid false.
         */
        val EMPTY = VenueDTO(
            -1,
            "",
            AddressDTO(lng = null, lat = null, addressString = ""),
            "",
            ""
        )
    }

    /**
     * True only when name is non-null and has a non-whitespace character.
     */
    val isValid: Boolean
        get() = !name.isNullOrBlank()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val thisId = id

        run {
            dest.writeInt(
                thisId?.run { dest.writeInt(1); this } ?: /* absent id marker */ 0
            )
        }

        dest.writeString(name)
        address.writeToParcel(dest, flags)
        dest.writeString(description)
        dest.writeString(horizontalImage)
    }

    class VenueDtoCreator : Parcelable.Creator<VenueDTO> {
        override fun createFromParcel(parcel: Parcel): VenueDTO {
            return VenueDTO(
                /*id = */if (parcel.readInt() == 0) null else parcel.readInt(),
                /*name = */parcel.readString(),
                /*address = */AddressDTO.CREATOR.createFromParcel(parcel),
                /*description = */parcel.readString()!!,
                /*horizontalImage = */parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<VenueDTO?> {
            return arrayOfNulls(size)
        }
    }
}
