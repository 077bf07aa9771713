/*
 * Prepares cart tickets for an order: one extension merges tickets that share a multi-quantity
 * first price group, and the other maps a single ticket, with optional personal-document data, to
 * an order ticket.
 */
package app.orders3

import ru.ralvara.core.domain.cart.CartExtendedFieldsDTO
import ru.ralvara.core.domain.cart.CartTicketDTO
import ru.ralvara.kmp.domain.events.OrderTicketPlacementDTO
import ru.ralvara.kmp.domain.orders.OrderTicketDTO
import ru.ralvara.kmp.domain.orders.OrderTicketPersonalDocumentDTO

// Tickets whose first price group has quantity > 1 are grouped by that price group,
// and each group is added as one ticket whose quantity is the group size.
fun List<CartTicketDTO>.splitTicketsByPriceGroup(): List<CartTicketDTO> {
    val result = mutableListOf<CartTicketDTO>()

    // Keeps only tickets whose first price group has a quantity above 1. priceGroups.first()
    // throws on a ticket with no price groups.
    mapNotNull { ticket ->
        if (ticket.priceGroups.first().quantity > 1) {
            return@mapNotNull ticket
        }
        null
    }.groupBy { it.priceGroups.first() }
        .also { groups ->
            result.addAll(
                this - (mapNotNull { ticket ->
                    if (ticket.priceGroups.first().quantity > 1) {
                        return@mapNotNull ticket
                    }
                    null
                }.toList())
            )
            groups.forEach {
                result.add(
                    it.value.first().copy(
                        priceGroups = listOf(
                            it.value.first().priceGroups.first().copy(quantity = it.value.size)
                        )
                    )
                )
            }
        }

    return result
}


fun CartTicketDTO.toOrderTicket(
    extendedFields: Map<Int, CartExtendedFieldsDTO>?
): OrderTicketDTO {
    // A null map, or no entry for this id, leaves personalDocument null.
    val ef = extendedFields?.get(id)
    val personalDocument = ef?.let {
        OrderTicketPersonalDocumentDTO(
            it.pdnId,
            it.lastName,
            it.firstName,
            it.middleName,
            it.pdnSet,
            it.pdnNumber
        )
    }
    return OrderTicketDTO(
        id,
        seatName ?: "",
        priceGroups.firstOrNull()?.tariffId,
        price,
        discount,
        fanCode,
        OrderTicketPlacementDTO(
            sectorId,
            seatId?.toIntOrNull(),
            id,
            sectorPassword
        ),
        personalDocument,
        emptyList(),
        null,
        null,
        "",
        "",
        "",
        ""
    )
}
