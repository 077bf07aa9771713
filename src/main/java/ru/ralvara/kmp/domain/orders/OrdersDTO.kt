/*
 * Wraps a list of OrderDTO items for Parcel transport. It writes a count followed by each order's
 * own parcel data, and the constructor reads them back in that sequence.
 */
package ru.ralvara.kmp.domain.orders

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class OrdersDTO(val orders: List<OrderDTO>) : Parcelable {

    constructor(parcel: Parcel) : this(
        mutableListOf<OrderDTO>()
            .apply {
                // The count tells how many OrderDTO records follow, and a count of zero yields an
                // empty list.
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(OrderDTO.CREATOR.createFromParcel(parcel))
                }
            }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(orders.size)
        // Each order writes itself inline, so the constructor's reads must match this sequence.
        orders.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<OrdersDTO> {

        override fun createFromParcel(parcel: Parcel): OrdersDTO {
            return OrdersDTO(parcel)
        }

        override fun newArray(size: Int): Array<OrdersDTO?> {
            return arrayOfNulls(size)
        }
    }
}
