package app.mapper

import ru.ralvara.core.domain.event.TariffDTO
import ru.ralvara.kmp.domain.bratatec.SectorSaleTypeDTO
import ru.ralvara.kmp.domain.bratatec.SectorTypeDTO

/**
 * One sector of an order kit as the sector list shows it: its tariff groups with prices and the
 * tickets left in its quota.
 */
data class SectorInfo(
    val id: Int,
    val name: String,
    val type: SectorTypeDTO,
    val saleType: SectorSaleTypeDTO?,
    val tariffs: List<TariffDTO>,
    val ticketCount: Int,
    val hideSeatsCount: Boolean,
    val webViewUrl: String,
    val hasPassword: Boolean,
    val hasPromocode: Boolean,
    val saleStep: Int,
    val isAuthRequired: Boolean,
) {
    /** A sector sold only entirely is bought as all its tickets at once; any other by one sale step. */
    val quantity: Int get() = if (saleType == SectorSaleTypeDTO.ALL_SEATS_ONLY) ticketCount else saleStep
    val multiplier: Int get() = ticketCount
}
