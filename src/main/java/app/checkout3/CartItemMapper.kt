package app.checkout3

import app.res.ResourceIdsSecondary
import android.content.Context
import app.feed.items.EventTicketInfoItem
import app.feed.items.LoadingItem2
import app.feed.items.toSectorItem
import preferences.AppPreferences
import kotlin.Lazy as LazyValue
import app.mapper.ItemKey
import app.mapper.SectorInfo
import app.ui2.formatEventStartDate
import app.ui2.LabelFormats.joinLabel
import ru.ralvara.core.domain.cart.CartTicketDTO
import ru.ralvara.core.domain.event.EventDatesDTO
import ru.ralvara.kmp.domain.bratatec.SectorTypeDTO
import app.format.DateTimeFormats
import app.format.lazyNone as lazyValue

/**
 * Creates item-models for sectors and cart items.
 */
class CartItemMapper(
    context: Context,
    val appPrefs: AppPreferences,
) {

    /**
     * The string resource is read on first access to title, not at construction.
     */
    private val titleValue: LazyValue<String> = lazyValue { loadTitle(context) }

    val title: String
        get() = titleValue.value

    private fun loadTitle(context: Context): String {
        return context.getString(ResourceIdsSecondary.entireSectorTicketName)
    }

    /**
     * Builds item-models for sectors.
     *
     * @param count Passed to each sector item.  If sectors list is empty, [LoadingItem2]
     *      is returned.
     * @param selectedDate Used to format the date string of each sector item.
     * @param selectedTickets Used to count the selected tickets of each sector.
     * @param semanticUrl Passed to each sector item.
     */
    fun buildSectorItems(
        count: Int,
        sectors: List<SectorInfo>,
        selectedDate: EventDatesDTO,
        selectedTickets: List<CartTicketDTO>,
        semanticUrl: String,
    ): List<Any> {
        // With no sectors only a loading placeholder is returned, and the other arguments are
        // ignored.
        return if (sectors.isEmpty()) {
            listOf(LoadingItem2())
        } else {
            // The start date and the time of fromDate are joined with a single space.
            val selectedDateString = formatEventStartDate(selectedDate) + " " +
                selectedDate.fromDate?.format(DateTimeFormats.time)
            sectors.map { sector ->
                val ticketCount = selectedTickets.filter {
                    it.sectorId == sector.id
                }.sumOf {
                    if (it.priceGroups.isNotEmpty()) {
                        it.priceGroups.sumOf { it.quantity }
                    } else {
                        1
                    }
                }
                sector.toSectorItem(
                    count,
                    selectedDateString,
                    ticketCount,
                    semanticUrl,
                )
            }
        }
    }

    /**
     * Builds item-models for cart items.
     *
     * @param selectedTickets Tickets to build the items for.
     * @param sectorInfoList Sectors the tickets belong to; tickets without a matching
     *       sector are skipped.
     */
    fun buildCartItems(
        selectedTickets: List<CartTicketDTO>,
        sectorInfoList: List<SectorInfo>,
    ): List<EventTicketInfoItem> {
        val items = mutableListOf<EventTicketInfoItem>()
        selectedTickets.forEach { ticket ->
            val sector = sectorInfoList.firstOrNull { it.id == ticket.sectorId }
            if (sector != null) {
                // Branch order matters: sellEntirely wins over seatId, so a seated ticket sold
                // entirely becomes a sector item. A ticket matching no branch adds no item.
                when {
                    //1) sell [sectorInfo.] entirely
                    ticket.sellEntirely -> {
                        val item = items.firstOrNull { it.ticketType.text == ticket.sectorId.toString() }
                        if (item == null)
                            items.add(sectorItem(joinLabel(ticket.eventId, ticket.seatId, ticket.sectorId), sector))
                    }

                    //2) buy seat
                    ticket.seatId != null -> items.add(seatItem(ticket, sector))

                    //3.1) не привязанные места (СБ1) - отдельный item на один билет
                    sector.type == SectorTypeDTO.ENTRANCE &&
                            sector.tariffs.size == 1 &&
                            sector.tariffs.first().tariffs.size == 1 -> repeat(ticket.priceGroups.firstOrNull()?.quantity ?: 1) {
                        // One identical item per unit of the first price group's quantity, so
                        // quantity 3 gives three items with the same label. With no price
                        // groups one item is added.
                        items.add(entranceItem(joinLabel(ticket.eventId, null, ticket.sectorId), sector))
                    }

                    //3.2) не привязанные места (СБ2) - отдельный item на один билет
                    sector.type == SectorTypeDTO.ENTRANCE &&
                            (sector.tariffs.size == 1 && sector.tariffs.first().tariffs.size > 1 ||
                                    sector.tariffs.size > 1) -> repeat(ticket.priceGroups.firstOrNull()?.quantity ?: 1) {
                        items.add(tariffItem(ticket, sector))
                    }
                }
            }
        }
        // Задаем информацию о билетах
        items.forEach { cartTicketInfoItem ->
            val tickets = appPrefs.getCartTicketList()
                .toMutableList()
            // Preferences are re-read on every pass, so each pass sees the previous write. Only
            // the first ticket with a matching label is updated.
            val ticket = tickets.firstOrNull {
                joinLabel(it.eventId, it.seatId, it.sectorId) == cartTicketInfoItem.ticketId
            }
            if (ticket != null) {
                // Replacing at the same index keeps the stored ticket order unchanged.
                val index = tickets.indexOf(ticket)
                tickets.removeAt(index)
                tickets.add(
                    index, ticket.copy(
                        description = cartTicketInfoItem.ticketDetails,
                        tariffName = cartTicketInfoItem.ticketName,
                    )
                )
                appPrefs.saveCartTicketList(tickets)
            }
        }
        // Preferences are updated in selection order, but the returned list is in reverse of it.
        items.reverse()
        return items
    }

    /**
     * Builds [EventTicketInfoItem] that is related to 'buy seat' case.
     */
    private fun seatItem(ticket: CartTicketDTO, sector: SectorInfo): EventTicketInfoItem {
        // Throws IllegalArgumentException if seatId is null. The only caller is the seatId != null
        // branch.
        val id = ItemKey.SeatKey(
            sector.id,
            requireNotNull(ticket.seatId),
        )
        // The text holds a space after rowNumber. The row is dropped only when it is blank.
        // Example: rowNumber 5 with rowName " A " gives "5 a".
        val row = "${ticket.rowNumber} ${ticket.rowName?.lowercase()?.trim().orEmpty()}"
        val place = "${ticket.seatNumber} ${ticket.seatName?.lowercase()?.trim().orEmpty()}"
        val rowAndPlace = if (row.isNotBlank()) "$row, $place" else place
        return EventTicketInfoItem(
            ticketId = joinLabel(ticket.eventId, ticket.seatId, ticket.sectorId),
            ticketDetails = rowAndPlace,
            ticketName = sector.name,
            ticketType = id,
            ticketPrice = ticket.price ?: 0.toDouble(),
            saleStep = sector.saleStep
        )
    }

    /**
     * Builds [EventTicketInfoItem] that is related to case (3.1)
     * 'не привязанные места (СБ1)'.
     */
    private fun entranceItem(label: String, sector: SectorInfo): EventTicketInfoItem {
        // This case requires exactly one tariff group with one tariff, so the first ones give the
        // name and price.
        val id = ItemKey.NumberKey(sector.id)
        return EventTicketInfoItem(
            ticketId = label,
            ticketDetails = sector.name,
            ticketName = sector.tariffs.firstOrNull()?.tariffs?.firstOrNull()?.name.orEmpty(),
            ticketType = id,
            ticketPrice = sector.tariffs.firstOrNull()?.tariffs?.
                firstOrNull()?.price ?: 0.0,
            saleStep = sector.saleStep
        )
    }

    /**
     * Builds [EventTicketInfoItem] that is related to case (3.2)
     * 'не привязанные места (СБ2)'.
     */
    private fun tariffItem(ticket: CartTicketDTO, sector: SectorInfo): EventTicketInfoItem {
        // Only the first price group selects the tariff. With none, the key's tariff id is null.
        val priceGroup = ticket.priceGroups.firstOrNull()
        val id = ItemKey.OptionalNumberKey(
            sector.id,
            priceGroup?.tariffId,
        )
        val tariff = sector.tariffs.firstOrNull()
        // The name is searched for only in the first tariff group.
        val optionalNumberedTariff = tariff?.tariffs?.firstOrNull {
            priceGroup?.tariffId == it.id
        }
        var ticketName: String? = optionalNumberedTariff?.name

        // Fallback uses the matching tariff from the group that contains the price group's tariff.
        val tariffInfo = sector.tariffs.firstOrNull {
            it.tariffs.any { tariff ->
                tariff.id == priceGroup?.tariffId
            }
        }
        if (ticketName.isNullOrEmpty()) {
            ticketName = tariffInfo?.tariffs?.firstOrNull { it.id == priceGroup?.tariffId }?.name
        }

        return EventTicketInfoItem(
            ticketId = joinLabel(ticket.eventId, ticket.seatId, ticket.sectorId),
            ticketDetails = tariffInfo?.tariffComment ?: sector.name,
            ticketName = ticketName.orEmpty(),
            ticketType = id,
            ticketPrice = ticket.price ?: 0.toDouble(),
            saleStep = sector.saleStep,
        )
    }

    /**
     * Builds [EventTicketInfoItem] when entire sector must be sold.
     */
    private fun sectorItem(label: String, sector: SectorInfo): EventTicketInfoItem {
        val id = ItemKey.IndexKey(sector.id)
        val tariff = sector.tariffs.firstOrNull()
        return EventTicketInfoItem(
            ticketId = label,
            ticketDetails = sector.name,
            ticketName = title,
            ticketType = id,
            ticketPrice = tariff?.let { it.price * sector.multiplier } ?: 0.0,
            saleStep = sector.saleStep,
        )
    }
}
