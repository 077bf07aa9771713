package delegates

import homeitems.UnpaidOrderItem
import ru.ralvara.core.domain.orders.TicketInHistoryDTO

/** Taps on an order's tickets or barcodes in the home page's banner row. */
interface SliderClickListener {
    fun onTicketsClick(eventName: String, ticketFiles: List<TicketInHistoryDTO>)

    fun onBarcodesClick(item: UnpaidOrderItem)
}
