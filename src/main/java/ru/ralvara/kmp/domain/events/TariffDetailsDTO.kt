/*
 * Moves a tariff's id, name and integer price through a parcel, written and read in that order;
 * TariffDTO embeds these records inline in its own parcel.
 */
package ru.ralvara.kmp.domain.events

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class TariffDetailsDTO(
    val id: Int,
    val name: String,
    val price: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeInt(price)
    }

    companion object CREATOR : Parcelable.Creator<TariffDetailsDTO> {
        override fun createFromParcel(parcel: Parcel): TariffDetailsDTO {
            return TariffDetailsDTO(
                id = parcel.readInt(),
                name = parcel.readString()!!,
                price = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<TariffDetailsDTO?> {
            return arrayOfNulls(size)
        }
    }
}
