/*
 * Converts supplementary service pricing between the domain DTO and the serializable body, copying
 * serviceId, ticketId and price unchanged in both directions.
 */
package api.orders

import ru.ralvara.kmp.domain.orders.OrderSupplementaryServicePricingDTO

internal fun OrderSupplementaryServicePricingDTO.fromDto() =
    SupplementaryServicePricingBody(
        serviceId = serviceId,
        ticketId = ticketId,
        price = price
    )

internal fun SupplementaryServicePricingBody.toDto() =
    OrderSupplementaryServicePricingDTO(
        serviceId = serviceId,
        ticketId = ticketId,
        price = price
    )
