/*
 * Holds an order id, an email, a total and a list of ticket ids, and flattens them into a Parcel.
 * The ticket ids go in as a size prefix followed by one int each.
 */
package ru.ralvara.kmp.domain.orders.refund

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class RefundDTO(
    val orderId: Int,
    val email: String,
    val total: Double,
    val ticketIds: List<Int>
) : Parcelable {

    /**
     * Fields are read in writeToParcel's order, and the !! throws a NullPointerException if the
     * email slot held null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readDouble(),
        mutableListOf<Int>().apply {
            // For ids [5, 9] the parcel holds 2, 5, 9 after total, so the loop runs twice.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(parcel.readInt())
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(orderId)
        parcel.writeString(email)
        parcel.writeDouble(total)
        parcel.writeInt(ticketIds.size)
        ticketIds.forEach { parcel.writeInt(it) }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<RefundDTO> {
        override fun createFromParcel(parcel: Parcel): RefundDTO {
            return RefundDTO(parcel)
        }

        override fun newArray(size: Int): Array<RefundDTO?> {
            return arrayOfNulls(size)
        }
    }
}
