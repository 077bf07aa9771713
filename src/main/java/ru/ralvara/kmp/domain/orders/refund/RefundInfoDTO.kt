/*
 * Describes an order with a title, a start string, a total, and separate lists of ticket and
 * service entries, all serialized to a Parcel. Each list is written as its size followed by the
 * items' own parcel data, with tickets before services. The constructor reverses that exact
 * sequence, using each item type's CREATOR.
 */
package ru.ralvara.kmp.domain.orders.refund

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class RefundInfoDTO(
    val orderId: Int,
    val title: String,
    val beginsAt: String,
    val total: Double,
    val tickets: List<RefundInfoTicketDTO>,
    val services: List<RefundInfoServiceDTO>
) : Parcelable {

    /**
     * Both strings use !!, so reading null for title or beginsAt throws instead of building the
     * object.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        mutableListOf<RefundInfoTicketDTO>().apply {
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(RefundInfoTicketDTO.CREATOR.createFromParcel(parcel))
            }
        },
        mutableListOf<RefundInfoServiceDTO>().apply {
            // This count is read only after every ticket has been consumed, so a ticket that reads
            // a different number of bytes than it wrote shifts this read.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(RefundInfoServiceDTO.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(orderId)
        parcel.writeString(title)
        parcel.writeString(beginsAt)
        parcel.writeDouble(total)
        parcel.writeInt(tickets.size)
        tickets.forEach { it.writeToParcel(parcel, flags) }
        // Services follow the tickets block, so one ticket and two services give 1, ticket, 2,
        // service, service.
        parcel.writeInt(services.size)
        services.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<RefundInfoDTO> {
        override fun createFromParcel(parcel: Parcel): RefundInfoDTO {
            return RefundInfoDTO(parcel)
        }

        override fun newArray(size: Int): Array<RefundInfoDTO?> {
            return arrayOfNulls(size)
        }
    }
}
