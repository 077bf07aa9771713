/*
 * Holds an address text with optional longitude and latitude; it can be serialized with
 * kotlinx.serialization or sent through an Android Parcel, and writeToParcel and CREATOR must stay
 * in step because the parcel carries no field names.
 */
package ru.ralvara.kmp.domain.venues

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
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Each nullable coordinate gets a flag first, 0 for null and 1 for present, so a null
            // lng writes only 0 while 12.5 writes 1 then 12.5.
            if (lng == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeDouble(lng)
            }

            if (lat == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeDouble(lat)
            }

            dest.writeString(addressString)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AddressDTO> = object : Parcelable.Creator<AddressDTO> {
                override fun createFromParcel(parcel: Parcel): AddressDTO {
                    // Reads each flag before deciding whether a double follows, matching the write
                    // order lng, lat, addressString.
                    return AddressDTO(
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<AddressDTO?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
