/*
 * Ticket quantity row for one tariff within a price group, keeping the selected count, a limit, a
 * sale step and the plus button state. It is a data class, but diffing uses the overrides below
 * rather than equals.
 */
package app.feed.items

import app.res.ResourceIdsPrimary
import app.ui2.dpIntToPxFloat
import ui.base.DiffItem
import ui.base.ElevatedItem

data class TicketCountItem(
        val priceGroupId: Int,
        val tariffId: Int,
        val tariffName: String,
        val price: Double,
        val maxTickets: Int,
        val hideCount: Boolean,
        val selectedCount: Int,

        val plusEnabled: Boolean,
        val saleStep: Int
) : DiffItem, ElevatedItem {
    companion object {
        val VIEW_TYPE: Int = ResourceIdsPrimary.itemTicketCount
    }

    /**
     * Computed once per instance by passing 16 to dpIntToPxFloat.
     */
    override val spacing: Float = 16.dpIntToPxFloat()

    override val viewType: Int = VIEW_TYPE

    /**
     * The key is the pair, so tariff 1 and tariff 2 in price group 5 are two separate rows.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is TicketCountItem) return false
        return priceGroupId == newItem.priceGroupId && tariffId == newItem.tariffId
    }

    /**
     * Every non-key field is compared, so a change to the count, the plus state or the price
     * reports changed contents.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is TicketCountItem) return false
        return tariffName == newItem.tariffName &&
                price == newItem.price &&
                maxTickets == newItem.maxTickets &&
                hideCount == newItem.hideCount &&
                selectedCount == newItem.selectedCount &&
                plusEnabled == newItem.plusEnabled &&
                saleStep == newItem.saleStep
    }
}
