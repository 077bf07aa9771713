/*
 * Maps the kmp ticket status DTO onto the core domain status with the same name.
 */
package syretro

import ru.ralvara.core.domain.orders.OrderTicketStatus
import ru.ralvara.kmp.domain.orders.OrderTicketStatusDTO

fun OrderTicketStatusDTO.toDomainStatus(): OrderTicketStatus =
    when (this) {
        OrderTicketStatusDTO.SOLD -> OrderTicketStatus.SOLD
        OrderTicketStatusDTO.OTHER -> OrderTicketStatus.OTHER
    }
