package app.refund.item

import app.format.UiText
import app.res.R
import app.ui2.dpIntToPxFloat
import ui.base.DiffItem
import ui.base.ElevatedItem

internal data class RefundProductItem(
    val id: Int,
    val ticketId: Int,
    val description: UiText,
    val type: ItemType,
    val checked: Boolean
) :
    DiffItem, ElevatedItem {
    override val viewType: Int = RefundProductItem.defaultViewType

    override val spacing: Float = 16.dpIntToPxFloat()

    /**
     * Rows are matched by id alone. ticketId, type, text and check state are content, so toggling
     * checked rebinds the same row.
     */
    override fun areItemsTheSame(newItem: DiffItem) = (newItem is RefundProductItem) && id == newItem.id

    override fun areContentsTheSame(newItem: DiffItem) =
        (newItem is RefundProductItem) && ticketId == newItem.ticketId
                && type == newItem.type && description == newItem.description && checked == newItem.checked

    companion object {
        val defaultViewType = R.layout.item_refund_product
    }
}
