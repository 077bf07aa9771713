/*
 * Holds one tariff option and parcels its four fields, which createFromParcel reads back in
 * exactly the order writeToParcel writes them.
 */
package ru.ralvara.core.domain.event

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class TariffDetailsDTO(
    val id: Int,
    val name: String,
    val price: Double,
    val isDefault: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(id)
            writeString(name)
            writeDouble(price)
            // Stored as 1 or 0 and read back as true for any non-zero value.
            writeInt(if (isDefault) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<TariffDetailsDTO> {
        override fun createFromParcel(parcel: Parcel): TariffDetailsDTO {
            return TariffDetailsDTO(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<TariffDetailsDTO?> {
            return arrayOfNulls(size)
        }
    }
}
