/*
 * Describes a service tied to an order ticket, including its price, optional event id, links and
 * ticket status, and writes it to a Parcel field by field. CREATOR reads the same sequence back.
 * It decodes eventId from a presence flag and hands the status to OrderTicketStatus.CREATOR.
 */
package ru.ralvara.core.domain.orders

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class ServiceInHistoryDTO(
    val id: Int,
    val name: String,
    val price: Double,
    val eventId: Int?,
    val links: List<String>,
    val orderId: Int,
    val ticketId: Int,
    val status: OrderTicketStatus
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeDouble(price)

        // Presence flag, followed by the value when present
        if (eventId == null) {
            // The reader checks this int first, and 0 yields null without consuming another int.
            // For example, eventId 42 is written as 1 followed by 42, while null is written as a
            // single 0.
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(eventId)
        }

        dest.writeStringList(links)
        dest.writeInt(orderId)
        dest.writeInt(ticketId)
        // The status is written last as its name string, so it must also be the final read.
        status.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ServiceInHistoryDTO> {
        override fun createFromParcel(parcel: Parcel): ServiceInHistoryDTO {
            // Arguments are evaluated left to right, and that order is what consumes the parcel.
            // Swapping two arguments misreads every field after them.
            return ServiceInHistoryDTO(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readDouble(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.createStringArrayList()!!,
                parcel.readInt(),
                parcel.readInt(),
                OrderTicketStatus.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ServiceInHistoryDTO?> = arrayOfNulls(size)
    }
}
