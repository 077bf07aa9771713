/*
 * Holds one event sector row for a diff-driven list, with a single view type and a divider padding
 * set at construction. Rows are the same item when both event and sector ids match. They have the
 * same content when only the selected and ticket counts are compared.
 */
package app.feed.items

import app.res.ResourceIdsPrimary
import app.ui2.dpIntToPxFloat
import ru.ralvara.core.domain.event.TariffDTO as MultiSectorsTariffModel
import ru.ralvara.kmp.domain.bratatec.SectorSaleTypeDTO
import ru.ralvara.kmp.domain.bratatec.SectorTypeDTO
import ui.base.DiffItem
import ui.base.ElevatedItem

data class EventSectorInfoItem(
    val sectorId: Int,
    val sectorType: SectorTypeDTO,
    val saleType: SectorSaleTypeDTO?,
    val eventId: Int,
    val name: String,
    val date: String,
    val price: String,
    val ticketCount: Int,
    val hideSeatsCount: Boolean,
    val selectedCount: Int = 0,
    val webViewUrl: String,
    val hasPassword: Boolean,
    val saleStep: Int,
    val hasPromocode: Boolean,
    val tariff: List<MultiSectorsTariffModel>,
    val semanticUrl: String,
    val isAuthRequired: Boolean,
    private val dividerPadding: Float = dpIntToPxFloat(16)
) : DiffItem, ElevatedItem {

    companion object {
        /**
         * Shared by every instance, so all sector rows use one layout type.
         */
        val VIEW_TYPE = ResourceIdsPrimary.item_event_sector_info
    }
    override val viewType = VIEW_TYPE

    override fun getDividerPadding(): Float = dividerPadding

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return if (newItem is EventSectorInfoItem) {
            // Both ids must match, so the same sectorId under another eventId is a different row.
            eventId == newItem.eventId && sectorId == newItem.sectorId
        } else false
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return if (newItem is EventSectorInfoItem) {
            // Name, price, date and the other fields are not compared, so a change only to those
            // leaves the row treated as unchanged.
            selectedCount == newItem.selectedCount && ticketCount == newItem.ticketCount
        } else false
    }
}
