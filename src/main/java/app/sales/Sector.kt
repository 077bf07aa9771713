/*
 * Describes venue sectors in two shapes that share id, name, protection type and capacity.
 * SectorInfo carries what is needed to draw and pick a sector on a map: outline path, label style
 * and position, colour, scale and ticket counts per tariff group. SeatedSector carries the
 * sector's seat list instead.
 */
package app.sales

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import ru.ralvara.kmp.domain.bratatec.SectorProtectionType
import ru.ralvara.kmp.domain.bratatec.SectorSaleTypeDTO

sealed interface Sector {
    val id: Int
    val name: String
    val protectionType: SectorProtectionType?
    val capacity: Int

    class SectorInfo(
        override val id: Int,
        override val name: String,
        val saleType: SectorSaleTypeDTO?,
        val isDisabled: Boolean,
        override val protectionType: SectorProtectionType?,
        val seatCount: Int,
        override val capacity: Int,
        val label: LabelDTO,
        val labelPosition: LabelPositionDTO,
        val color: Color,
        val tariffGroupIds: List<Int>,
        val ticketCountByTariffGroupId: Map<Int, Int>,
        val selectable: Boolean,
        val path: Path,
        val scale: Float,
    ) : Sector {

        /**
         * Computed once when the object is built; because a Compose Path is mutable, later edits
         * to path do not update it, and an empty path yields an empty rectangle.
         */
        val bounds = path.getBounds()

        data class LabelDTO(
            val visible: Boolean,
            val fontSize: Float,
            val color: String?,
        )

        data class LabelPositionDTO(
            val x: Float,
            val y: Float,
            val rotation: Float,
        )

        companion object {
            // One shared instance created with the companion object; its empty Path gives empty
            // bounds, and it is not selectable, has zero scale and has no tariff groups, so
            // ticket-count lookups on it find nothing.
            val DEFAULT = SectorInfo(
                id = 134,
                name = "\u0412\u0445\u043e\u0434\u043d\u043e\u0439",
                saleType = SectorSaleTypeDTO.BY_SEAT,
                isDisabled = false,
                protectionType = null,
                seatCount = 99,
                capacity = 1,
                label = LabelDTO(
                    visible = true,
                    fontSize = 16f,
                    color = "",
                ),
                labelPosition = LabelPositionDTO(
                    x = 0f,
                    y = 0f,
                    rotation = 0f,
                ),
                color = Color.Unspecified,
                selectable = false,
                tariffGroupIds = listOf(),
                ticketCountByTariffGroupId = mapOf(),
                path = Path(),
                scale = 0f,
            )
        }
    }

    class SeatedSector(
        override val id: Int,
        override val name: String,
        val saleType: SectorSaleTypeDTO?,
        val isDisabled: Boolean,
        override val protectionType: SectorProtectionType?,
        val seatCount: Int,
        override val capacity: Int,
        val seats: List<SeatDTO>,
    ) : Sector
}
