package app.ui.delegates

import ru.ralvara.core.domain.orders.ServiceInHistoryDTO
import ru.ralvara.core.domain.orders.TicketInHistoryDTO

// The ticket card's actions on the order success screen, as OrderSuccessfulFragment handles them.
interface TicketsCallbacks {
    fun onDownloadTickets(ticketFiles: List<TicketInHistoryDTO>)
    fun onServicesClick(services: List<ServiceInHistoryDTO>)
    fun onOpenCalendarEvent(eventId: Int)
    fun onDownloadPkpass(pkpassFiles: List<TicketInHistoryDTO>)
    fun onAddToCalendar(eventId: Int)
}
