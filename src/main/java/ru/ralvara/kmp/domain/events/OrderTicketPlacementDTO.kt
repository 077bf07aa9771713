/*
 * Describes one ticket placement in an order: a sector, an optional seat, a key and an optional
 * sector password. It is parceled by hand, and a flag marks the nullable seat.
 */
package ru.ralvara.kmp.domain.events

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class OrderTicketPlacementDTO(
    val sectorId: Int,
    val seatId: Int?,
    val key: Int,
    val sectorPassword: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sectorId)
        // presence flag, followed by the value when present
        if (seatId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(seatId)
        }
        parcel.writeInt(key)
        // writeString accepts null, so a missing password reads back as null.
        parcel.writeString(sectorPassword)
    }
    override fun describeContents(): Int = 0
    companion object CREATOR : Parcelable.Creator<OrderTicketPlacementDTO> {
        /**
         * Arguments are evaluated left to right to match the write order. For example, a parcel
         * holding 5, 1, 12, 3 and null gives sectorId 5, seatId 12, key 3 and no password. With
         * flag 0, no seat value is read.
         */
        override fun createFromParcel(parcel: Parcel) = OrderTicketPlacementDTO(
            parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readInt(), parcel.readString()
        )
        override fun newArray(size: Int): Array<OrderTicketPlacementDTO?> {
            return arrayOfNulls(size)
        }
    }
}
