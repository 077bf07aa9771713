/*
 * Holds an order's details and its tickets, and packs them into a Parcel. writeToParcel and the
 * Parcel constructor, used by CREATOR, handle the twelve fields in the same order, so adding or
 * moving a field means changing both.
 */
package ru.ralvara.kmp.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import calendar.CalendarDate
import status.OrderStatus

@Keep
data class GetTicketsByOrderDTO (
    val orderDatePattern: String,
    val actionEventDatePattern: String,
    val orderId: Long,
    val currency: String,
    val date: CalendarDate,
    val discount: Double,
    val serviceCharge: Double,
    val sum: Double,
    val totalSum: Double,
    val quantity: Int,
    val status: OrderStatus,
    val ticketList: List<TicketByOrderDTO>
) : Parcelable {
    /**
     * The four doubles are read positionally in the order discount, serviceCharge, sum, totalSum,
     * so swapping two writes would silently swap the values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readValue(GetTicketsByOrderDTO::class.java.classLoader) as CalendarDate,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt(),
        OrderStatus.valueOf(parcel.readString()!!),
        List(parcel.readInt()) { TicketByOrderDTO.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderDatePattern)
        parcel.writeString(actionEventDatePattern)
        parcel.writeLong(orderId)
        parcel.writeString(currency)
        parcel.writeValue(date)
        parcel.writeDouble(discount)
        parcel.writeDouble(serviceCharge)
        parcel.writeDouble(sum)
        parcel.writeDouble(totalSum)
        parcel.writeInt(quantity)
        // The status is written by name, not by ordinal, to match valueOf on the reading side.
        parcel.writeString(status.name)
        // The size comes before the tickets so the reader knows how many TicketByOrderDTO entries
        // follow. For example, 2 is followed by two tickets.
        parcel.writeInt(ticketList.size)
        for (t in ticketList){
            t.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetTicketsByOrderDTO> {
        override fun createFromParcel(parcel: Parcel): GetTicketsByOrderDTO {
            return GetTicketsByOrderDTO(parcel)
        }

        override fun newArray(size: Int): Array<GetTicketsByOrderDTO?> {
            return arrayOfNulls(size)
        }
    }
}
