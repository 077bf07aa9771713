/*
 * Wraps a list of orders so it can pass through a Parcel. The list is written as its size followed
 * by each OrderDTO. The constructor, reached through CREATOR, reads it back the same way.
 */
package ru.ralvara.kmp.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class GetOrdersDTO(
    val orderList: List<OrderDTO>
) : Parcelable {
    /**
     * List(n) calls the OrderDTO creator n times in index order, which matches the order
     * writeToParcel used.
     */
    constructor(parcel: Parcel) : this(
        List(parcel.readInt()) { OrderDTO.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(orderList.size)
        orderList.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetOrdersDTO> {
        override fun createFromParcel(parcel: Parcel): GetOrdersDTO {
            return GetOrdersDTO(parcel)
        }

        override fun newArray(size: Int): Array<GetOrdersDTO?> {
            return arrayOfNulls(size)
        }
    }
}
