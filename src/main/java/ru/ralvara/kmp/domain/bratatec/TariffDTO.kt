/*
 * Parcels a tariff as an int id, a string name, a double price and a 0/1 int for isDefault, and
 * the CREATOR reads them back in that order.
 */
package ru.ralvara.kmp.domain.bratatec

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class TariffDTO(
    val id: Int,
    val name: String,
    val price: Double,
    val isDefault: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeDouble(price)
        dest.writeInt(if (isDefault) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TariffDTO> {
            override fun createFromParcel(parcel: Parcel) = TariffDTO(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readInt() != 0,
            )
            override fun newArray(size: Int): Array<TariffDTO?> = arrayOfNulls(size)
        }

        /**
         * Builds one fixed tariff with isDefault true, so inside a TariffGroupDTO it becomes the
         * default unless an earlier tariff in the list is also flagged.
         */
        fun createDefault(): TariffDTO = TariffDTO(123, "Стандартный", 1500.0, true)
    }
}
