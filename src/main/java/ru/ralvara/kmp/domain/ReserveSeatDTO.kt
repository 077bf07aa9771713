/*
 * Describes one reserved seat, with its price, an optional tariff plan and an optional location,
 * and flattens it into an Android Parcel. Each nullable field is preceded by an int flag and
 * booleans are written as ints. The private constructor reads the same sequence back, so the write
 * and read orders must stay aligned.
 */
package ru.ralvara.kmp.domain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ReserveSeatDTO(
    val seatId: Long,
    val categoryPriceId: Long,
    val tariffPlanId: Long?,
    val price: Double,
    val placement: Boolean,
    val location: SeatLocationDTO?,
    val new: Boolean,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(seatId)
        parcel.writeLong(categoryPriceId)
        // For example, tariffPlanId 5 writes 1 and then 5L, while null writes only 0 and the
        // reader skips readLong.
        if (tariffPlanId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(tariffPlanId)
        }
        parcel.writeDouble(price)
        parcel.writeInt(if(placement) 1 else 0)
        if (location == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The location writes its own fields inline, and SeatLocationDTO.CREATOR reads them
            // back at this same position.
            location.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (new) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ReserveSeatDTO> {
        override fun createFromParcel(parcel: Parcel): ReserveSeatDTO {
            return ReserveSeatDTO(parcel)
        }

        override fun newArray(size: Int): Array<ReserveSeatDTO?> {
            return arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) : this(
        seatId = parcel.readLong(),
        categoryPriceId = parcel.readLong(),
        tariffPlanId = if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readLong()
        },
        price = parcel.readDouble(),
        placement = parcel.readInt() != 0,
        location = if (parcel.readInt() != 0) {
            SeatLocationDTO.CREATOR.createFromParcel(parcel)
        } else {
            null
        },
        new = parcel.readInt() != 0,
    )
}
