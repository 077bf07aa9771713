/*
 * Converts ticket placements field by field between the domain DTO and the serializable body,
 * passing a null seat or password through unchanged.
 */
package api.orders

import ru.ralvara.kmp.domain.events.OrderTicketPlacementDTO

internal fun OrderTicketPlacementDTO.toBody() = OrderTicketPlacementBody(
    sectorId = sectorId,
    seatId = seatId,
    key = key,
    sectorPassword = sectorPassword,
)

internal fun OrderTicketPlacementBody.toDto() = OrderTicketPlacementDTO(
    sectorId = sectorId,
    seatId = seatId,
    key = key,
    sectorPassword = sectorPassword,
)
