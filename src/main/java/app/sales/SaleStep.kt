/*
 * Models sale stages as a closed set of steps, each bound to a sector: tariff steps need a
 * SectorInfo, seat and ticket steps need a SeatedSector, and sector steps accept either kind.
 */
package app.sales

import ru.ralvara.kmp.domain.bratatec.TariffDTO

sealed interface SaleStep {

    val sector: Sector

    class TariffStep(
        val tariff: TariffDTO,
        val count: Int,
        override val sector: Sector.SectorInfo,
    ) : SaleStep

    data class SectorStep(
        override val sector: Sector,
        val tickets: List<TicketData>,
    ) : SaleStep {
        /**
         * Equals the sector's capacity, not tickets.size; because it is declared in the body, it
         * is left out of equals, hashCode and copy.
         */
        val count = sector.capacity
    }

    class SeatsStep(
        val tickets: List<TicketData>,
        override val sector: Sector.SeatedSector,
    ) : SaleStep

    class TicketStep(
        val firstName: String?,
        val lastName: String?,
        val documentNumber: String?,
        val email: String?,
        val tariff: TariffDTO,
        override val sector: Sector.SeatedSector,
    ) : SaleStep

    class TicketData(
        val ticketId: Int,
        val firstName: String?,
        val lastName: String?,
        val documentNumber: String?,
        val email: String?,
        val tariff: TariffDTO,
    )
}
