/*
 * Builds a refund EventRecord whose keys keep their insertion order in a LinkedHashMap. The amount
 * goes through toString, so 1500.0 becomes "1500.0" and null becomes "null".
 */
package analytics2

object RefundEventFactory {

    fun buildRefundEvent(orderId: Int, amount: Double?, domain: String, moneySource: String): EventRecord {
        val refundValues: MutableMap<String, Any?> = LinkedHashMap()
        refundValues["af_order_id"] = orderId
        refundValues["af_revenue"] = amount.toString()
        refundValues["af_currency"] = "RUB"
        refundValues["af_money_source"] = moneySource
        refundValues["domain"] = domain
        return EventRecord("af_refund", refundValues)
    }
}
