/*
 * Holds a ticket quantity, price group id and optional tariff id, and writes them to an Android
 * Parcel in a fixed order that the CREATOR reads back.
 */
package ru.ralvara.kmp.domain.events

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TicketPriceGroupDTO(
    val quantity: Int,
    val priceGroupId: Int,
    val tariffId: Int? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(quantity)
        dest.writeInt(priceGroupId)
        // Presence flag precedes the optional tariff id
        if (tariffId != null) {
            dest.writeInt(1)
            dest.writeInt(tariffId)
        } else {
            dest.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TicketPriceGroupDTO> {
        /**
         * Arguments are evaluated left to right, matching the write order: ints 3, 7, 1, 5 give
         * tariff 5, while 3, 7, 0 give tariff null.
         */
        override fun createFromParcel(parcel: Parcel) = TicketPriceGroupDTO(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() }
        )
        override fun newArray(size: Int) = arrayOfNulls<TicketPriceGroupDTO?>(size)
    }
}
