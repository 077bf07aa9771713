// Stand-in backend, refunds: POST /api/orders/refund/info {orderId, email, total} (the paid order's tickets),
// /api/orders/refund/calculate and /api/orders/refund/confirm {orderId, email, total, tickets}. The order is
// found by its e-mail and total, or by its signed-in owner. A refund returns the chosen tickets' money (what was
// paid for them, net of the promo discount); the order is then partly or wholly refunded.
package stubs.server

import kotlin.math.min
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

private fun Shop.refundable(call: Call): Order {
    val id = call.param("orderId")!!.toInt()
    val order = synchronized(this) { orders.find { it.id == id } } ?: throw ApiError(404, "No order $id")
    val owner = user(call)?.id == order.userId && order.userId != null
    if (!owner && !(order.email.equals(call.param("email"), ignoreCase = true) && call.param("total")?.toDouble() == order.priced.total.toDouble()))
        throw ApiError(404, "No order $id for this e-mail and sum")
    if (order.status != PAID && order.status != PARTIALLY_REFUNDED) throw ApiError(409, "Order $id has nothing to refund")
    return order
}

/** The chosen sold tickets (ids, or objects with an id) and the money they return. */
private fun Shop.chosen(call: Call, order: Order): Pair<List<Line>, Int> {
    val ids = call.body["tickets"]?.jsonArray.orEmpty().map { (it as? JsonPrimitive)?.intOrNull ?: (it as JsonObject).int("id") }
    val lines = ids.map { id -> order.priced.lines.find { it.id == id && it.status == TICKET_SOLD } ?: throw ApiError(422, "Ticket $id cannot be refunded") }
    require(lines.isNotEmpty()) { "No tickets chosen" }
    return lines to min(lines.sumOf { it.price }, order.priced.total - order.refunded)
}

private fun refund(order: Order, amount: Int, tickets: List<Int>) = buildJsonObject {
    put("orderId", order.id)
    put("email", order.email)
    put("total", amount)
    putJsonArray("tickets") { tickets.forEach { add(JsonPrimitive(it)) } }
}

internal fun Routes.refunds(shop: Shop) {
    on("POST", "/api/orders/refund/info") { call ->
        val order = shop.refundable(call)
        buildJsonObject {
            putJsonObject("event") {
                put("title", order.priced.show.event.title)
                put("beginsAt", isoOffset.format(order.priced.show.beginsAt))
            }
            putJsonObject("pricing") { put("total", order.priced.total - order.refunded) }
            putJsonArray("tickets") {
                order.priced.lines.forEach { line ->
                    addJsonObject {
                        putJsonObject("placement") {
                            put("sectorId", line.sector.id)
                            put("seatId", line.seatId)
                            put("key", line.key)
                        }
                        put("tariffId", line.tariff.id.toString())
                        put("id", line.id)
                        put("name", line.name)
                        put("securedId", "${order.id}-${line.id}-${order.accessCode}")
                        put("status", line.status)
                    }
                }
            }
            putJsonArray("supplementaryServices") {}
            put("orderId", order.id)
        }
    }
    on("POST", "/api/orders/refund/calculate") { call ->
        val order = shop.refundable(call)
        val (lines, amount) = shop.chosen(call, order)
        refund(order, amount, lines.map { it.id })
    }
    on("POST", "/api/orders/refund/confirm") { call ->
        synchronized(shop) {
            val order = shop.refundable(call)
            val (lines, amount) = shop.chosen(call, order)
            lines.forEach { it.status = TICKET_REFUNDED }
            order.refunded += amount
            order.status = if (order.priced.lines.all { it.status == TICKET_REFUNDED }) REFUNDED else PARTIALLY_REFUNDED
            // A wholly refunded order gives back its bonuses and certificate sums too.
            if (order.status == REFUNDED) {
                order.userId?.let { shop.addBonus(it, order.priced.bonus - order.priced.cashback, "Возврат заказа ${order.id}", order.id) }
                order.priced.certificates.forEach { (c, sum) -> c.balance += sum }
            }
            JsonObject(emptyMap())
        }
    }
}
