/*
 * Writes an order-history record, with its nested tickets, events, price details, services and
 * money sources, into a Parcel and rebuilds it through CREATOR. writeToParcel and createFromParcel
 * follow one fixed sequence of fields. A nullable field is stored as a 0/1 presence int followed
 * by its value only when the flag is 1. A list is stored as a count followed by its elements.
 * Nested DTOs are written through their own writeToParcel and read back through their own CREATOR.
 * Any change to one side must be matched on the other.
 */
package ru.ralvara.core.domain.orders

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ru.ralvara.kmp.domain.events.EventDTO

@Keep
data class OrderHistoryDTO(
    val id: Int,
    val eventId: Int?,
    val status: OrderStatus,
    val statusMessage: String,
    val tickets: List<TicketInHistoryDTO>,
    val event: List<EventDTO>,
    val details: OrderPriceDetailsDTO?,
    val services: List<ServiceInHistoryDTO>?,
    val paymentUrl: String?,
    val code: String?,
    val moneySourceId: Int?,
    val moneySource: String?,
    val availableMoneySources: List<AvailableMoneySourceDTO>?,
    val promocode: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * For a nullable Int, eventId null writes the single int 0, and eventId 42 writes 1 then 42.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        if (eventId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(eventId)
        }
        // Status is written without a class header, so the reader must call OrderStatus.CREATOR
        // directly at the same position.
        status.writeToParcel(dest, flags)
        dest.writeString(statusMessage)
        // Tickets are written as the count and then each ticket's fields inline, with no null
        // flag, so an empty list writes just 0.
        dest.writeInt(tickets.size)
        for (ticket in tickets) {
            ticket.writeToParcel(dest, flags)
        }
        dest.writeInt(event.size)
        for (ev in event) {
            // writeParcelable records each event's class name before its data, which is why the
            // reader uses readParcelable with a class loader instead of a specific CREATOR.
            dest.writeParcelable(ev, flags)
        }
        if (details == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            details.writeToParcel(dest, flags)
        }
        // A null list writes 0, while an empty list writes 1 then 0, so the two cases stay
        // distinct after a round trip.
        if (services == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(services.size)
            for (service in services) {
                service.writeToParcel(dest, flags)
            }
        }
        // writeString accepts null, and readString returns that null again, so these nullable
        // strings need no presence flag.
        dest.writeString(paymentUrl)
        dest.writeString(code)
        if (moneySourceId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(moneySourceId)
        }
        dest.writeString(moneySource)
        if (availableMoneySources == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(availableMoneySources.size)
            for (source in availableMoneySources) {
                source.writeToParcel(dest, flags)
            }
        }
        dest.writeString(promocode)
    }

    class OrderHistoryParcelCreator : Parcelable.Creator<OrderHistoryDTO> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): OrderHistoryDTO {
            val id = parcel.readInt()
            // The second readInt runs only when the flag is nonzero, matching the writer, which
            // skips the value for null.
            val eventId = if (parcel.readInt() == 0) null else parcel.readInt()
            val status = OrderStatus.CREATOR.createFromParcel(parcel)
            val statusMessage = parcel.readString()!!
            val ticketsSize = parcel.readInt()
            val tickets = mutableListOf<TicketInHistoryDTO>()
            // With a stored count of 2, this reads two ticket records in order, leaving the parcel
            // at the event count.
            for (i in 0 until ticketsSize) {
                tickets.add(TicketInHistoryDTO.CREATOR.createFromParcel(parcel))
            }
            val eventsSize = parcel.readInt()
            // Elements are added as read, a null parcelable included
            val events = mutableListOf<EventDTO?>()
            for (i in 0 until eventsSize) {
                // The class loader of OrderHistoryDTO is used to resolve the class name that
                // writeParcelable stored for each event.
                events.add(parcel.readParcelable(OrderHistoryDTO::class.java.classLoader))
            }
            val details = if (parcel.readInt() == 0) null else OrderPriceDetailsDTO.CREATOR.createFromParcel(parcel)
            val services = if (parcel.readInt() == 0) null else {
                val servicesSize = parcel.readInt()
                // MutableList runs its initializer once per index in ascending order, and each
                // call consumes the next service record from the parcel.
                MutableList(servicesSize) { ServiceInHistoryDTO.CREATOR.createFromParcel(parcel) }
            }
            val paymentUrl = parcel.readString()
            val code = parcel.readString()
            val moneySourceId = if (parcel.readInt() == 0) null else parcel.readInt()
            val moneySource = parcel.readString()
            val availableMoneySources = if (parcel.readInt() == 0) null else {
                val sourcesSize = parcel.readInt()
                MutableList(sourcesSize) { AvailableMoneySourceDTO.CREATOR.createFromParcel(parcel) }
            }
            // Promocode is the last value written, so reading it leaves the parcel exactly past
            // this record.
            val promocode = parcel.readString()

            return OrderHistoryDTO(
                id, eventId, status, statusMessage, tickets, events as List<EventDTO>, details,
                services, paymentUrl, code, moneySourceId, moneySource, availableMoneySources, promocode
            )
        }

        override fun newArray(size: Int): Array<OrderHistoryDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field for Android's Parcelable lookup, and
         * createFromParcel above uses the nested DTOs' CREATOR fields the same way.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<OrderHistoryDTO> = OrderHistoryParcelCreator()
    }
}
