package ui.base

/** Pays an unpaid order from its row in the order history. */
fun interface PayOrderCallback {
    operator fun invoke(
        orderCode: Int?,
        orderId: Int,
        eventId: Int?,
        moneySourceId: Int?,
        moneySourceName: String?,
        promocode: String?,
        eventSlug: String?
    )
}
