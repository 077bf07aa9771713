/*
 * Defines a two-value ticket state that parcels itself by constant name and restores itself with
 * valueOf, so ServiceInHistoryDTO can embed it inline.
 */
package ru.ralvara.core.domain.orders

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
enum class OrderTicketStatus : Parcelable {
    SOLD, OTHER;

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderTicketStatus> = object : Parcelable.Creator<OrderTicketStatus> {
            override fun createFromParcel(parcel: Parcel): OrderTicketStatus {
                // A null string fails the !!, and an unknown name makes valueOf throw
                // IllegalArgumentException.
                return OrderTicketStatus.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<OrderTicketStatus?> = arrayOfNulls(size)
        }
    }
}
