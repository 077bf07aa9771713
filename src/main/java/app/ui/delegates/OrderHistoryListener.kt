package app.ui.delegates

import ru.ralvara.core.domain.orders.ServiceInHistoryDTO
import ru.ralvara.core.domain.orders.TicketInHistoryDTO
import ticket.adapter.OrderTicketItem

// The order details card's actions, as OrderHistoryDetailsFragment handles them.
internal interface OrderHistoryListener {
    fun onTicketsClick(eventName: String, ticketFiles: List<TicketInHistoryDTO>)
    fun onServicesClick(services: List<ServiceInHistoryDTO>)
    fun onCancelOrderClick(orderId: Int)
    fun onPkpassClick(pkpassFiles: List<TicketInHistoryDTO>)
    fun onCalendarClick(eventId: Int)
    fun onQrCodeClick(item: OrderTicketItem)
    fun onRefundClick(orderId: Int)
}
