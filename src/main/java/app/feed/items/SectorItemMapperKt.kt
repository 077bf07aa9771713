/*
 * Maps a SectorInfo to an EventSectorInfoItem feed row and maps that row back to the smaller
 * SectorInfoDTO.
 */
package app.feed.items

import app.mapper.PriceFormatter
import app.mapper.SectorInfo
import ru.ralvara.core.domain.cart.SectorInfoDTO
import ru.ralvara.core.domain.event.PriceDTO

/**
 * Copies the SectorInfo fields across; the id parameter becomes eventId, while the receiver's own
 * id becomes sectorId.
 */
fun SectorInfo.toSectorItem(
    id: Int,
    date: String,
    selectedCount: Int,
    semanticUrl: String,
): EventSectorInfoItem {
    return EventSectorInfoItem(
        sectorId = this.id,
        sectorType = type,
        saleType = saleType,
        eventId = id,
        name = name,
        date = date,
        price = run {
            // The outer tariffs list is searched for its lowest-priced and highest-priced entries,
            // and each of those entries then has its own nested tariffs searched.
            val cheapest = tariffs.minByOrNull { it.price }
            val priciest = tariffs.maxByOrNull { it.price }

            // An empty outer or nested list gives 0.0 for that bound. For example, if the cheapest
            // entry holds nested prices 300 and 500 and the priciest holds 700 and 900, then min
            // is 300 and max is 900.
            PriceFormatter.format(
                PriceDTO(
                    min = cheapest
                        ?.tariffs
                        ?.minByOrNull { it.price }
                        ?.price
                        ?: 0.0,
                    max = priciest
                        ?.tariffs
                        ?.maxByOrNull { it.price }
                        ?.price
                        ?: 0.0,
                )
            )
        },
        ticketCount = ticketCount,
        hideSeatsCount = hideSeatsCount,
        selectedCount = selectedCount,
        webViewUrl = webViewUrl,
        hasPassword = hasPassword,
        saleStep = saleStep,
        hasPromocode = hasPromocode,
        tariff = tariffs,
        semanticUrl = semanticUrl,
        isAuthRequired = isAuthRequired
    )
}

/**
 * Keeps only sectorId and saleStep and drops every other field of the row.
 */
fun EventSectorInfoItem.toSectorInfo(): SectorInfoDTO {
    return SectorInfoDTO(
        sectorId = sectorId,
        saleStep = saleStep
    )
}
