package ui.order.status

import ru.ralvara.core.domain.orders.OrderStatus
import ui.base.DiffItem

data class OrderHistoryItem(
    val id: Int,
    val status: OrderStatus,
    val posterUrl: String,
    val date: String,
    val isPastEvent: Boolean,
    val eventName: String,
    val eventId: Int,
    val ticketsCount: Int,
    val venueName: String?,
    val price: Double,
    val qr: List<Qr>,
    val paymentUrl: String?,
    val code: String?,
    val moneySourceId: Int?,
    val moneySourceName: String?,
    val promocode: String?,
    val slug: String?,
) : DiffItem {

    // Hash of the order id, kept outside the data class equality
    val orderIdHash: Int = id.hashCode()

    /**
     * Rows match by order id alone.
     */
    override fun areItemsTheSame(newItem: DiffItem) =
        newItem is OrderHistoryItem && this.id == newItem.id

    /**
     * Compares every constructor field through data class equality, so any change such as status
     * or qr redraws the row.
     */
    override fun areContentsTheSame(newItem: DiffItem) =
        newItem is OrderHistoryItem && this == newItem
}
