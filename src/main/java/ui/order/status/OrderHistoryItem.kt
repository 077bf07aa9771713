/*
 * Models one order history row as a DiffItem, letting a list differ match rows by order id and
 * redraw one when any field changes.
 */
package ui.order.status

import ru.ralvara.core.domain.orders.BarcodeDTO
import ru.ralvara.core.domain.orders.OrderStatus
import ui.base.DiffItem

data class OrderHistoryItem(
    val orderId: Int,
    val orderStatus: OrderStatus,
    val eventImageUrl: String,
    val eventDate: String,
    val eventIsExpired: Boolean,
    val eventTitle: String,
    val eventId: Int,
    val ticketsCount: Int,
    val venue: String?,
    val priceSum: Double,
    val qr: List<BarcodeDTO>,
    val paymentUrl: String?,
    val orderCode: String?,
    val moneySourceId: Int?,
    val moneySourceName: String?,
    val promocode: String?,
    val eventSlug: String?,
) : DiffItem {

    // Hash of the order id, kept outside the data class equality
    val orderIdHash: Int = orderId.hashCode()

    /**
     * Same row whenever both are orders with equal orderId, even if status or price changed.
     */
    override fun areItemsTheSame(newItem: DiffItem) =
        newItem is OrderHistoryItem && this.orderId == newItem.orderId

    /**
     * Uses data class equality over all constructor properties; orderIdHash is left out but
     * depends only on orderId.
     */
    override fun areContentsTheSame(newItem: DiffItem) =
        newItem is OrderHistoryItem && this == newItem
}
