/*
 * Holds one ticket's ids, key, tariff, name, secured id and status and moves them through an
 * Android Parcel. writeToParcel and RefundTicketParcelCreator share one fixed field order. The
 * nullable seatId is sent as a marker int plus an optional value, while the nullable tariffId
 * relies on writeString accepting null.
 */
package ru.ralvara.kmp.domain.orders.refund

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class RefundInfoTicketDTO(
    val id: Int,
    val sectorId: Int,
    val seatId: Int?,
    val key: Int,
    val tariffId: String?,
    val name: String,
    val securedId: String,
    val status: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(sectorId)
        // Presence marker followed by the value when seatId is set
        if (seatId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(seatId)
        }
        parcel.writeInt(key)
        parcel.writeString(tariffId)
        parcel.writeString(name)
        parcel.writeString(securedId)
        parcel.writeInt(status)
    }

    class RefundTicketParcelCreator : Parcelable.Creator<RefundInfoTicketDTO> {

        override fun createFromParcel(parcel: Parcel): RefundInfoTicketDTO {
            // For seatId, the marker is read first and the value is read only when the marker is
            // non-zero. Seat 7 arrives as 1 then 7, and null arrives as a single 0, so later
            // fields stay aligned. name and securedId use !!, so a null in either throws
            // NullPointerException.
            return RefundInfoTicketDTO(
                id = parcel.readInt(),
                sectorId = parcel.readInt(),
                seatId = if (parcel.readInt() == 0) null else parcel.readInt(),
                key = parcel.readInt(),
                tariffId = parcel.readString(),
                name = parcel.readString()!!,
                securedId = parcel.readString()!!,
                status = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<RefundInfoTicketDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RefundInfoTicketDTO> = RefundTicketParcelCreator()
    }

}
