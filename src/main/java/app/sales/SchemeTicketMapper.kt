/*
 * Turns a SchemeTicket into cart line DTOs by its SaleStep variant, and builds the string key
 * SchemeTicket stores. SeatsStep and SectorStep yield one DTO per contained ticket, so an empty
 * ticket list yields an empty result; TariffStep and TicketStep always yield exactly one. Every
 * DTO carries the given eventId, the step's sector id and name, tariffGroupId as priceGroupId, the
 * ticket's description, and the comment argument as sectorPassword.
 */
package app.sales

import ru.ralvara.core.domain.cart.CartPriceGroupDTO
import ru.ralvara.core.domain.cart.CartTicketDTO

/**
 * quantity, defaulting to 1 when null, is only used by SeatsStep and TariffStep; TicketStep and
 * SectorStep always send quantity 1.
 */
fun SchemeTicket.toCartTickets(
    eventId: Int,
    quantity: Int? = null,
    comment: String? = null
): List<CartTicketDTO> {
    // Per-seat fields map firstName to rowNumber, lastName to seatNumber, documentNumber to
    // rowName and email to seatName. In the SeatsStep branch, sellEntirely is true, rowNumber
    // falls back to title, and tariffId always comes from the first ticket while price and
    // tariffName come from each ticket. For tickets with tariffs A then B, both DTOs carry A's id
    // but A's and B's prices respectively. TariffStep sends no seat fields, and TicketStep uses
    // the SchemeTicket's own ticketId as seatId.
    return when (val type = this.type) {
        is SaleStep.SeatsStep -> type.tickets.map { ticket ->
            CartTicketDTO(
                eventId = eventId,
                sectorId = sectorId,
                sectorName = typeName,
                seatId = ticket.ticketId.toString(),
                rowNumber = ticket.firstName ?: title,
                seatNumber = ticket.lastName,
                rowName = ticket.documentNumber,
                seatName = ticket.email,
                extendedFields = null,
                priceGroups = listOf(
                    CartPriceGroupDTO(
                        quantity = quantity ?: 1,
                        priceGroupId = tariffGroupId,
                        tariffId = type.tickets.firstOrNull()?.tariff?.id
                    )
                ),
                price = ticket.tariff.price,
                description = description,
                tariffName = ticket.tariff.name,
                sellEntirely = true,
                sectorPassword = comment
            )
        }

        is SaleStep.TariffStep -> listOf(
            CartTicketDTO(
                eventId = eventId,
                sectorId = sectorId,
                sectorName = typeName,
                extendedFields = null,
                priceGroups = listOf(
                    CartPriceGroupDTO(
                        quantity = quantity ?: 1,
                        priceGroupId = tariffGroupId,
                        tariffId = type.tariff.id
                    )
                ),
                price = type.tariff.price,
                description = description,
                tariffName = type.tariff.name,
                sellEntirely = false,
                sectorPassword = comment
            )
        )

        is SaleStep.TicketStep -> listOf(
            CartTicketDTO(
                eventId = eventId,
                sectorId = sectorId,
                sectorName = typeName,
                seatId = ticketId.toString(),
                rowNumber = type.firstName,
                seatNumber = type.lastName,
                rowName = type.documentNumber,
                seatName = type.email,
                extendedFields = null,
                priceGroups = listOf(
                    CartPriceGroupDTO(
                        quantity = 1,
                        priceGroupId = tariffGroupId,
                        tariffId = type.tariff.id
                    )
                ),
                price = type.tariff.price,
                description = description,
                tariffName = type.tariff.name,
                sellEntirely = false,
                sectorPassword = comment
            )
        )

        is SaleStep.SectorStep -> {
            // Collected before mapping so each DTO receives the full seat id list as
            // linkedTickets, including its own id; seats 5 and 7 both get ["5", "7"].
            val all = type.tickets.map { it.ticketId.toString() }
            // Unlike SeatsStep, each DTO here uses its own ticket's tariff id and is not sold
            // entirely.
            type.tickets.map { ticket ->
                CartTicketDTO(
                    eventId = eventId,
                    sectorId = sectorId,
                    sectorName = typeName,
                    seatId = ticket.ticketId.toString(),
                    rowNumber = ticket.firstName,
                    seatNumber = ticket.lastName,
                    rowName = ticket.documentNumber,
                    seatName = ticket.email,
                    extendedFields = null,
                    priceGroups = listOf(
                        CartPriceGroupDTO(
                            quantity = 1,
                            priceGroupId = tariffGroupId,
                            tariffId = ticket.tariff.id
                        )
                    ),
                    price = ticket.tariff.price,
                    description = description,
                    tariffName = ticket.tariff.name,
                    sellEntirely = false,
                    sectorPassword = comment,
                    linkedTickets = all
                )
            }
        }
    }
}

/**
 * Called from the key initializer while the SchemeTicket is being constructed; the constructor
 * properties it reads are already assigned because they come before key. Examples: TicketStep with
 * ticketId 12 gives "single_12"; TariffStep in sector 3 with tariff 9 and count 2 gives
 * "entrance_3_9_2".
 */
fun SchemeTicket.buildKey(): String {
    return when (val type = this.type) {
        is SaleStep.TicketStep -> "single_$ticketId"
        is SaleStep.TariffStep -> "entrance_${sectorId}_${type.tariff.id}_${type.count}"
        is SaleStep.SeatsStep -> "all_seats_only_$sectorId"
        is SaleStep.SectorStep -> {
            // An empty seat list gives a key that ends right after the sector id and an underscore.
            val sectorId = this.sectorId
            // Ids stay in list order, so seats 5 and 7 in sector 3 give "sale_step_3_5_7" while 7
            // then 5 give a different key.
            val seatIds = type.tickets.map { it.ticketId.toString() }
            "sale_step_${sectorId}_${seatIds.joinToString("_")}"
        }
    }
}
