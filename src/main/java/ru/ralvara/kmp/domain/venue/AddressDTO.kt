/*
 * Carries optional longitude and latitude plus address text, for kotlinx serialization and Android
 * parcels. Each coordinate is written as an int flag, followed by the double only when present,
 * and the creator checks the flag to decide whether a double follows.
 */
package ru.ralvara.kmp.domain.venue

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

@Serializable
@Keep
data class AddressDTO(
    val lng: Double?,
    val lat: Double?,
    val addressString: String
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AddressDTO> = AddressDtoCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Example: lng = null, lat = 55.5 writes 0, 1, 55.5, then the string; reading without the
        // flags would misalign every later field.
        lng?.run {
            dest.writeInt(1)
            dest.writeDouble(this)
        } ?: run {
            dest.writeInt(0)
        }

        lat?.run {
            dest.writeInt(1)
            dest.writeDouble(this)
        } ?: run {
            dest.writeInt(0)
        }
        dest.writeString(addressString)
    }

    class AddressDtoCreator : Parcelable.Creator<AddressDTO> {
        override fun createFromParcel(parcel: Parcel): AddressDTO {
            return AddressDTO(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AddressDTO?> = arrayOfNulls(size)
    }
}
