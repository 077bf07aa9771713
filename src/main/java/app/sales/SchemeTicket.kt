/*
 * A SchemeTicket pairs what is drawn on the sale scheme (color, title, description and one or more
 * bounds rectangles) with a SaleStep that says what is being sold. The four companion factories
 * each wrap one SaleStep variant and fill the shared display fields unchanged. The key comes from
 * buildKey, which chooses its format by the step variant. typeName and sectorId are read through
 * the step's sector, not stored.
 */
package app.sales

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import app.sales.Sector.SeatedSector
import app.sales.Sector.SectorInfo
import ru.ralvara.kmp.domain.bratatec.TariffDTO

/**
 * bounds holds one Rect for the single-seat and entrance factories and the caller's whole list for
 * the sector and seats factories.
 */
data class SchemeTicket(
    val ticketId: Int,
    val color: Color,
    val title: String,
    val description: String,
    val tariffGroupId: Int,
    val type: SaleStep,
    val bounds: List<Rect>
) {
    /**
     * Built once from type at construction. It is not a constructor parameter, so equals and
     * hashCode ignore it and copy() rebuilds it.
     */
    val key: String = buildKey()

    /**
     * Read from type.sector on each access, so it follows whatever sector the step carries.
     */
    val typeName: String
        get() = type.sector.name

    /**
     * For tickets built by createForSector or createForEntrance this equals ticketId, because both
     * factories set ticketId from the same sector id.
     */
    val sectorId: Int
        get() = type.sector.id

    companion object {
        fun createForSector(
            sector: SeatedSector,
            color: Color,
            title: String,
            description: String,
            tariffGroupId: Int,
            bounds: List<Rect>,
            tickets: List<SaleStep.TicketData>
        ): SchemeTicket {
            // ticketId is the sector's own id, so every ticket made here for one sector gets the
            // key "all_seats_only_" plus that id.
            return SchemeTicket(
                ticketId = sector.id,
                color = color,
                title = title,
                description = description,
                tariffGroupId = tariffGroupId,
                type = SaleStep.SeatsStep(tickets, sector),
                bounds = bounds
            )
        }

        /**
         * Builds a SectorStep.
         */
        fun createForSeats(
            ticketId: Int,
            sector: SeatedSector,
            color: Color,
            title: String,
            description: String,
            tariffGroupId: Int,
            bounds: List<Rect>,
            tickets: List<SaleStep.TicketData>
        ): SchemeTicket {
            // SectorStep takes the sector first and the seat list second, the reverse of the
            // SeatsStep argument order above.
            return SchemeTicket(
                ticketId = ticketId,
                color = color,
                title = title,
                description = description,
                tariffGroupId = tariffGroupId,
                type = SaleStep.SectorStep(sector, tickets),
                bounds = bounds
            )
        }

        fun createForSingleSeat(
            ticketId: Int,
            sector: SeatedSector,
            color: Color,
            title: String,
            description: String,
            tariffGroupId: Int,
            tariff: TariffDTO,
            firstName: String?,
            lastName: String?,
            documentNumber: String?,
            email: String?,
            bounds: Rect
        ): SchemeTicket {
            // The name, document and email fields may each be null; they pass straight into the
            // TicketStep, and the single Rect is wrapped in a one-element list.
            return SchemeTicket(
                ticketId = ticketId,
                color = color,
                title = title,
                description = description,
                tariffGroupId = tariffGroupId,
                type = SaleStep.TicketStep(
                    firstName,
                    lastName,
                    documentNumber,
                    email,
                    tariff,
                    sector
                ),
                bounds = listOf(bounds)
            )
        }

        fun createForEntrance(
            sector: SectorInfo,
            color: Color,
            title: String,
            description: String,
            tariffGroupId: Int,
            tariff: TariffDTO,
            count: Int,
            bounds: Rect
        ): SchemeTicket {
            // count becomes part of the key, so two entrance tickets for the same sector and
            // tariff but different counts get different keys.
            return SchemeTicket(
                ticketId = sector.id,
                color = color,
                title = title,
                description = description,
                tariffGroupId = tariffGroupId,
                type = SaleStep.TariffStep(tariff, count, sector),
                bounds = listOf(bounds)
            )
        }
    }
}
