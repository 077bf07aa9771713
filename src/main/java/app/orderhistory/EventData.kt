/*
 * Holds the display data for one event within an order: its identity, date, type, an optional
 * poster, ticket count and venue, and its barcodes, services and past-event flag.
 */
package app.orderhistory

import ru.ralvara.core.domain.event.EventType
import ru.ralvara.core.domain.orders.BarcodeDTO
import ru.ralvara.core.domain.orders.ServiceInHistoryDTO
import ru.ralvara.kmp.domain.venue.VenueDTO

data class EventData(
    val eventId: Int,
    val name: String,
    val date: String,
    val type: EventType,
    val posterUrl: String = "",
    val ticketCount: Int? = null,
    val venue: VenueDTO? = null,
    val barcodes: List<BarcodeDTO>,
    val services: List<ServiceInHistoryDTO>,
    val isPastEvent: Boolean
)
