/*
 * Carries an order's status, a count and a preformatted total.
 */
package app.orderhistory

import ru.ralvara.core.domain.orders.OrderStatus

class OrderHeader(val status: OrderStatus, val count: Int, val totalSum: String)
