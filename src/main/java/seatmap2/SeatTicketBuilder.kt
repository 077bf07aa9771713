/*
 * Builds and queries the ticket list behind a seat map sale. A seat tap either adds a single-seat
 * ticket or fills an open multi-seat sector ticket, cart items are rebuilt into scheme tickets,
 * and entrance tickets are summed by tariff. A SectorStep ticket counts as open while it holds
 * fewer seat entries than its sector's capacity; findAvailableSaleStep applies that rule and
 * addSeatToTickets relies on it. None of the list helpers mutate their receiver, and
 * buildTicketsFromCart collects single seats and entrances first, then multi-seat groups, then
 * whole sectors. Two zoom helpers work on packed Offset longs and on a geometric ladder of scale
 * steps.
 */
package seatmap2

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import app.sales.Sector
import app.sales.SaleStep
import app.sales.SchemeTicket
import app.sales.SeatDTO
import app.sales.SeatMap
import app.sales.SelectedTariffDTO as SelectedTariff
import app.sales.TariffGroup
import ru.ralvara.core.domain.cart.CartTicketDTO
import ru.ralvara.kmp.domain.bratatec.SectorSaleTypeDTO
import ru.ralvara.kmp.domain.bratatec.TariffDTO

/**
 * Returns a new list in which the seat has either joined an existing sector ticket or become a
 * ticket of its own, priced with the given tariff.
 */
fun List<SchemeTicket>.addSeatToTickets(
    seat: SeatDTO,
    sector: Sector.SeatedSector,
    tariff: TariffDTO
): List<SchemeTicket> {
    // A seat without a tariff group returns the receiver unchanged.
    return seat.tariffGroupId?.let { gId ->
        val capacity = sector.capacity

        // Sectors holding more than one seat per ticket share tickets, so 4 seats in a capacity-2
        // sector give two tickets. A capacity of 1 or less always makes a separate single-seat
        // ticket.
        if (capacity > 1) {
            val sectorId = sector.id
            // Looks up the first SectorStep ticket of this sector that still has room. With
            // capacity 3 and two seats already on it, the seat is added there, and the next seat
            // then starts a new ticket.
            val existingTicket = findAvailableSaleStep(sectorId)
            val newTicket: SchemeTicket

            if (existingTicket != null) {
                // The bounds list grows with each seat, so the ticket covers every seat it holds.
                val updatedBounds = existingTicket.bounds + seat.bounds

                // The cast holds because findAvailableSaleStep only returns SectorStep tickets.
                val updatedSaleStep = (existingTicket.type as SaleStep.SectorStep).copy(
                    tickets = existingTicket.type.tickets + SaleStep.TicketData(
                        ticketId = seat.seatId,
                        firstName = seat.rowNumber,
                        lastName = seat.seatNumber,
                        documentNumber = seat.rowName,
                        email = seat.seatName,
                        tariff = tariff
                    )
                )

                // Copies the ticket rather than changing it in place; the old instance is then
                // swapped out below.
                newTicket = existingTicket.copy(
                    type = updatedSaleStep,
                    bounds = updatedBounds
                )
            } else {
                // No open ticket exists, so a fresh one starts with just this seat. The ticket's
                // id, color and title come from this first seat.
                newTicket = SchemeTicket.createForSeats(
                    ticketId = seat.seatId,
                    sector = sector,
                    color = seat.color ?: Color.Unspecified,
                    title = seat.displayName,
                    description = sector.name,
                    tariffGroupId = gId,
                    bounds = listOf(seat.bounds),
                    tickets = listOf(
                        SaleStep.TicketData(
                            ticketId = seat.seatId,
                            firstName = seat.rowNumber,
                            lastName = seat.seatNumber,
                            documentNumber = seat.rowName,
                            email = seat.seatName,
                            tariff = tariff
                        )
                    )
                )
            }

            // The old ticket is removed by equality, so any equal duplicates go too. The updated
            // ticket is moved to the end, which changes the list order.
            return if (existingTicket != null) {
                filterNot { it == existingTicket } + newTicket
            } else {
                this + newTicket
            }
        } else {
            val newTicket = SchemeTicket.createForSingleSeat(
                ticketId = seat.seatId,
                sector = sector,
                color = seat.color ?: Color.Unspecified,
                title = seat.displayName,
                description = sector.name,
                tariffGroupId = gId,
                tariff = tariff,
                firstName = seat.rowNumber,
                lastName = seat.seatNumber,
                documentNumber = seat.rowName,
                email = seat.seatName,
                bounds = seat.bounds
            )

            return this + newTicket
        }
    } ?: this
}

/**
 * Keeps the TariffStep tickets that share the given ticket's tariff group and tariff id, including
 * the given ticket if it is in the list. A ticket that is not a TariffStep yields an empty list.
 */
fun List<SchemeTicket>.filterTicketsByTariff(
    ticket: SchemeTicket
): List<SchemeTicket> {
    val entranceTariffId = (ticket.type as? SaleStep.TariffStep)?.tariff?.id ?: return emptyList()
    // The cast in the third filter cannot fail, because the first filter already keeps only
    // TariffStep tickets.
    return asSequence()
        .filter { it.type is SaleStep.TariffStep }
        .filter { it.tariffGroupId == ticket.tariffGroupId }
        .filter { (it.type as SaleStep.TariffStep).tariff.id == entranceTariffId }
        .toList()
}

/**
 * Returns null when every SectorStep ticket of the sector is full, or when the sector has none.
 */
fun List<SchemeTicket>.findAvailableSaleStep(
    sectorId: Int
): SchemeTicket? {
    return asSequence()
        .filter { it.sectorId == sectorId }
        .filter { it.type is SaleStep.SectorStep }
        .firstOrNull { ticket ->
            val saleStep = ticket.type as SaleStep.SectorStep
            // The capacity is read from the sector stored inside the step itself, not from the
            // current seat map.
            saleStep.tickets.size < saleStep.sector.capacity
        }
}

/**
 * Rebuilds scheme tickets from cart items against the seat map. Items with a seat id become seat
 * or sector tickets, and the rest become entrance tickets. Any item whose seat, tariff group or
 * tariff cannot be resolved is dropped silently.
 */
fun List<CartTicketDTO>.buildTicketsFromCart(
    schemeDTO: SeatMap
): List<SchemeTicket> {
    val allTickets = mutableListOf<SchemeTicket>()
    val sectors = schemeDTO.sectors
    val allSectorsTickets = mutableSetOf<Sector.SeatedSector>()
    // Collects the seats of multi-seat sectors so they can be split into tickets after all items
    // are read. mutableMapOf keeps insertion order, so sectors come out in the order first seen.
    val multiplePlacesSectors = mutableMapOf<Sector.SeatedSector, MutableList<Pair<SeatDTO, CartTicketDTO>>>()
    // Running index over all entrance tickets built from the cart
    var entranceIndex = 0

    // Whether the cart item carries a seat id decides between the seated path and the
    // entrance/sector path.
    forEach { item ->
        if (item.seatId != null) {
            val seatedSectors = sectors.asSequence().filterIsInstance<Sector.SeatedSector>()
            // Every seated sector is scanned, and a seat matches when its numeric id, as a string,
            // equals the cart's seat id.
            seatedSectors.forEach { sector ->
                sector.seats.firstOrNull { it.seatId.toString() == item.seatId }?.let { seat ->
                    val tariffGroupId = seat.tariffGroupId ?: return@let

                    // The tariff is the one named by the first price group, or the group default
                    // when the item has no price groups. If either lookup misses, return@let skips
                    // this item for this sector only.
                    val tariff = if (item.priceGroups.isNotEmpty()) {
                        val priceGroup = item.priceGroups.first()
                        val tariffId = priceGroup.tariffId
                        val tariffGroup = schemeDTO.tariffGroups[tariffGroupId] ?: return@let
                        tariffGroup.tariffs?.find { it.id == tariffId } ?: return@let
                    } else {
                        val tariffGroup = schemeDTO.tariffGroups[tariffGroupId] ?: return@let
                        tariffGroup.defaultTariff ?: return@let
                    }

                    // A sector sold only whole is stored once in a set, no matter how many of its
                    // seats are in the cart. Its ticket is built later, from all of its seats.
                    if (sector.saleType == SectorSaleTypeDTO.ALL_SEATS_ONLY) {
                        allSectorsTickets.add(sector)
                    } else if (sector.capacity > 1) {
                        // Seats are only gathered here, in cart order; the tickets are made in the
                        // grouping pass below.
                        multiplePlacesSectors.getOrPut(sector) { mutableListOf() }
                            .add(Pair(seat, item))
                    } else {
                        // The ticket id is parsed from the cart's seat id string; the fallback of
                        // 0 is not reached because seatId is non-null on this path.
                        allTickets.add(
                            SchemeTicket.createForSingleSeat(
                                ticketId = item.seatId?.toInt() ?: 0,
                                sector = sector,
                                color = seat.color ?: Color.Unspecified,
                                title = seat.displayName,
                                description = sector.name,
                                tariffGroupId = tariffGroupId,
                                tariff = tariff,
                                firstName = seat.rowNumber,
                                lastName = seat.seatNumber,
                                documentNumber = seat.rowName,
                                email = seat.seatName,
                                bounds = seat.bounds
                            )
                        )
                    }
                }
            }
        } else {
            // A sector sold whole, chosen by count on the sector list, comes as its whole sector
            sectors.asSequence()
                .filterIsInstance<Sector.SeatedSector>()
                .firstOrNull { it.id == item.sectorId && it.saleType == SectorSaleTypeDTO.ALL_SEATS_ONLY }
                ?.let(allSectorsTickets::add)
            // Entrance items resolve to a SectorInfo with the same id; items whose sector is not
            // one are skipped.
            val itemList = sectors.asSequence()
                .filterIsInstance<Sector.SectorInfo>()
                .firstOrNull { it.id == item.sectorId }

            itemList?.let {
                // Only the first price group of an entrance item is read, and its quantity sets
                // how many tickets are made.
                val priceGroupCount = item.priceGroups.first()
                val priceGroup = schemeDTO.tariffGroups.getValue(priceGroupCount.priceGroupId)
                // The ticket's own tariff; the group's default for a ticket that names none
                val tariff = priceGroup.tariffs.find { it.id == priceGroupCount.tariffId } ?: priceGroup.defaultTariff
                // A group name of "A" with a tariff name of "B" gives the description "A / B".
                val tariffName = if (priceGroup.name != null) {
                    "${priceGroup.name} / ${tariff.name}"
                } else {
                    tariff.name
                }
                // The index runs across all items and is never reset. If it is at 5, a quantity of
                // 3 gives counts 5, 6 and 7 and leaves the index at 8.
                repeat(priceGroupCount.quantity) {
                    allTickets.add(
                        SchemeTicket.createForEntrance(
                            sector = itemList,
                            color = priceGroup.color,
                            title = itemList.name,
                            description = tariffName,
                            tariffGroupId = priceGroup.id,
                            tariff = tariff,
                            count = entranceIndex++,
                            bounds = itemList.bounds
                        )
                    )
                }
            }
        }
    }

    // chunked splits each sector's seats by capacity, so 5 seats at capacity 2 give groups of 2, 2
    // and 1, and the last ticket is left partly filled.
    multiplePlacesSectors.forEach { (sector, seatsList) ->
        val groupedSeats = seatsList.chunked(sector.capacity)

        groupedSeats.forEach group@{ group ->
            val tickets = mutableListOf<SaleStep.TicketData>()

            // Bounds are taken for the whole group before any tariff is checked.
            val boundsList = group.map { (seat, _) -> seat.bounds }

            group.forEach { (seat, item) ->
                val groupId = seat.tariffGroupId!!
                // Each seat's tariff is looked up in its own group, using the first price group of
                // its cart item.
                val tariffGroup = schemeDTO.tariffGroups.getValue(groupId)
                // A seat without its cart tariff drops the whole group
                val tariff = tariffGroup.tariffs.find { it.id == item.priceGroups.first().tariffId }
                    ?: return@group

                tickets.add(
                    SaleStep.TicketData(
                        ticketId = seat.seatId,
                        firstName = seat.rowNumber,
                        lastName = seat.seatNumber,
                        documentNumber = seat.rowName,
                        email = seat.seatName,
                        tariff = tariff
                    )
                )
            }

            // The group's first seat supplies the ticket's id, color, title and tariff group.
            val seatsSelection = group.first().first
            allTickets.add(
                SchemeTicket.createForSeats(
                    ticketId = seatsSelection.seatId,
                    sector = sector,
                    color = seatsSelection.color ?: Color.Unspecified,
                    title = seatsSelection.displayName,
                    description = sector.name,
                    tariffGroupId = seatsSelection.tariffGroupId ?: 0,
                    bounds = boundsList,
                    tickets = tickets
                )
            )
        }
    }

    // A whole-sector ticket prices every seat with the default tariff of the first seat's group. A
    // sector is skipped when that seat has no group or the group has no default tariff.
    allSectorsTickets.forEach { sector ->
        sector.seats.first().tariffGroupId?.let { groupId ->
            val tariffGroup = schemeDTO.tariffGroups[groupId]
            tariffGroup?.let {
                it.defaultTariff?.let { tariff ->
                    allTickets.add(
                        SchemeTicket.createForSector(
                            sector = sector,
                            color = sector.seats.first().color ?: Color.Unspecified,
                            title = sector.name,
                            description = "",
                            tariffGroupId = sector.seats.first().tariffGroupId!!,
                            bounds = sector.seats.map { it.bounds },
                            tickets = sector.seats.map { gateSector ->
                                SaleStep.TicketData(
                                    ticketId = gateSector.seatId,
                                    firstName = gateSector.rowNumber,
                                    lastName = gateSector.seatNumber,
                                    documentNumber = gateSector.rowName,
                                    email = gateSector.seatName,
                                    tariff = tariff
                                )
                            },
                        )
                    )
                }
            }
        }
    }
    return allTickets
}

/**
 * Sums TariffStep tickets of one tariff group into one SelectedTariff per distinct tariff, in
 * order of first appearance. Tariffs are matched by equality, and count is the number of tickets.
 */
fun List<SchemeTicket>.groupEntranceTickets(
    tariffGroupId: Int,
    tariffGroups: List<TariffGroup>
): List<SelectedTariff> {
    val selectedTariffs = mutableListOf<SelectedTariff>()

    asSequence()
        .filter { it.tariffGroupId == tariffGroupId }
        .filter { it.type is SaleStep.TariffStep }
        .groupBy { (it.type as SaleStep.TariffStep).tariff }
        .forEach { (tariff, tickets) ->
            if (tickets.isNotEmpty()) {
                // This id always equals the tariffGroupId argument, because of the first filter.
                val groupId = tickets.first().tariffGroupId
                val tariffGroup = tariffGroups.firstOrNull { it.id == groupId }
                val quantity = tickets.size
                // A group missing from tariffGroups gives an empty name and a transparent color.
                val name = tariffGroup?.name ?: ""
                val timestamp = tariffGroup?.color ?: Color.Transparent

                selectedTariffs.add(
                    SelectedTariff(
                        tariffGroupName = name,
                        tariffGroupId = groupId,
                        tariff = tariff,
                        count = quantity,
                        color = timestamp
                    )
                )
            }
        }

    return selectedTariffs
}

/**
 * Counts of 2 and 3 give 5; an empty list gives 0 instead of letting reduce fail.
 */
fun List<SelectedTariff>.sumQuantities(): Int {
    return map { it.count }.takeIf { it.isNotEmpty() }?.reduce { acc, quantity ->
        acc + quantity
    } ?: 0
}

/**
 * Scales a point away from the middle of the pivot area. The pivot's high and low 32-bit halves
 * are read as integers (x, y) and halved to get the center. The offset's halves are read as
 * floats, and the result is packed the same way: x in the high bits, y in the low bits.
 */
fun interpolatePoint(
    currentScale: Float,
    minScale: Float,
    pivot: Long,
    currentOffset: Long
): Long {
    // A ratio of 1 returns the offset unchanged; a minScale of 0 makes the ratio infinite or NaN.
    val ratio = currentScale / minScale
    // Half of the int-packed pivot, packed as two floats
    val centerXBits = ((pivot shr 32).toInt() / 2f).toRawBits().toLong()
    val center = Offset(
        (((pivot and 0xffffffffL).toInt() / 2f).toRawBits().toLong() and 0xffffffffL) or (centerXBits shl 32)
    ).packedValue
    // Moves from the center towards the offset by the scale ratio
    val centerX = Float.fromBits((center shr 32).toInt())
    // With center x at 400, offset x at 350 and a ratio of 2, x becomes 400 - 50 * 2 = 300.
    val x = centerX - (centerX - Float.fromBits((currentOffset shr 32).toInt())) * ratio
    val centerY = Float.fromBits((center and 0xffffffffL).toInt())
    val y = centerY - (centerY - Float.fromBits((currentOffset and 0xffffffffL).toInt())) * ratio
    // The y bits are masked to the low 32 bits so that sign extension from toLong cannot overwrite
    // x.
    return Offset((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)).packedValue
}

/**
 * Picks the next zoom step above or below current from a ladder of min times powers of
 * coefficient, capped at max. The threshold stops a step within 0.3 of current from being chosen.
 */
fun findClosestValue(
    current: Float,
    min: Float,
    max: Float,
    isIncreasing: Boolean = true,
    coefficient: Float = 5f,
    threshold: Float = 0.3f
): Float {
    // With min 1, max 100 and coefficient 5, the ladder is 1, 5, 25, because 125 exceeds max.
    val multipliedValues = generateSequence(min) { previous ->
        previous * coefficient
    }.takeWhile { it <= max }.toList()

    return if (isIncreasing) {
        // Going up from 5 returns 25, the first step above 5.3. From 25 no step exceeds 25.3, so
        // max (100) is returned even though it is not on the ladder.
        multipliedValues.firstOrNull { it > current + threshold } ?: max
    } else {
        // Going down from 5 returns 1, the last step below 4.7. From 1 nothing qualifies, so min
        // is returned.
        multipliedValues.lastOrNull { it < current - threshold } ?: min
    }
}
