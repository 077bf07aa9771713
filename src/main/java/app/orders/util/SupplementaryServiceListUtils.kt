package app.orders.util

import ru.ralvara.kmp.domain.orders.OrderSupplementaryServiceDTO

/**
 * Расширения для списка дополнительных услуг.
 *
 * Позволяют выполнять различные проверки в отношении списка услуг
 * без необходимости добавлять ненужную логику в сам класс.
 */
fun List<OrderSupplementaryServiceDTO>.containsServiceId(serviceId: Int): Boolean {
    // Stops at the first match; an empty list gives false.
    forEach { service ->
        if (service.serviceId == serviceId) {
            return true
        }
    }
    return false
}

/**
 * Both ids must match on the same entry; two entries each matching only one id do not count.
 */
fun List<OrderSupplementaryServiceDTO>.containsTicketService(ticketId: Int, serviceId: Int): Boolean {
    forEach { service ->
        if (service.ticketId == ticketId && service.serviceId == serviceId) {
            return true
        }
    }
    return false
}
