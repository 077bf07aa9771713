/*
 * Maps decoded orders into the domain type.
 */
package api.orders

import ru.ralvara.kmp.domain.orders.OrdersDTO

internal fun OrdersBody.toOrdersDto(loadSeatInfo: Boolean): OrdersDTO {
    // Keeps the list order and passes the same flag to each order's conversion.
    return OrdersDTO(
        orders.map { order -> order.toDto(loadSeatInfo) }
    )
}
