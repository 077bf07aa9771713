// Stand-in backend, orders and payment: POST /api/orders/calculate (prices a choice of seats and entrance places
// by tariff, with a promo code, bonuses, certificates and the event's services), POST /api/orders/init (creates the order, holding its
// places; an unpaid order lapses after 15 minutes), POST /api/payments/process?orderId&accessCode (the bank page's
// address), GET /api/orders/status?orderId&code (also of a certificate sale), GET /api/orders/{id}?code, GET /api/orders/complete/{id}, and
// GET /api/users/order-page-kit (the signed-in user's orders). The bank's page, GET /bank/pay, is the stand-in of
// the card payment: it declines unless a test has called StubServer.acceptPayments(true).
package stubs.server

import java.time.Instant
import kotlin.math.min
import java.util.concurrent.ThreadLocalRandom
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

// Order statuses (OrderStatusDTO) and ticket statuses (2 is SOLD).
internal const val CANCELLED = 0
internal const val ACTIVE = 1
internal const val PAID = 2
internal const val PARTIALLY_REFUNDED = 11
internal const val REFUNDED = 12
internal const val TICKET_HELD = 1
internal const val TICKET_SOLD = 2
internal const val TICKET_REFUNDED = 3

/** One place in a choice: a seat, or a place (key) of an entrance sector, at a tariff. */
internal class Line(val id: Int, val sector: Sector, val seatId: Int?, val key: Int, val tariff: Tariff, val discount: Int) {
    var status = TICKET_HELD
    val price get() = tariff.price - discount
    val name get() = seatId?.let { "${sector.name}, ряд ${it % 10000 / 100}, место ${it % 100}" } ?: sector.name
}

/** A priced choice: what /api/orders/calculate answers and /api/orders/init keeps. */
internal class Priced(
    val show: Show, val request: JsonObject, val lines: List<Line>, val promo: PromoCode?, val bonusAsked: Int?, val bonus: Int,
    val possibleBonus: Int, val cashback: Int, val certificates: List<Pair<Certificate, Int>>,
) {
    val ticketsPriceInitial get() = lines.sumOf { it.tariff.price }
    val discount get() = lines.sumOf { it.discount }
    val certificateSum get() = certificates.sumOf { it.second }
    /** The services asked for ({ticketId, serviceId, name}) that the event sells, each with its price. */
    val services get() = request["supplementaryServices"]?.takeIf { it is JsonArray }?.jsonArray.orEmpty().mapNotNull { s ->
        show.event.supplementaryServices.find { it.int("id") == s.jsonObject.int("serviceId") }?.let { s.jsonObject to it.int("price")!! }
    }
    val servicesPrice get() = services.sumOf { it.second }
    val total get() = ticketsPriceInitial - discount - bonus - certificateSum + servicesPrice
}

internal class Order(val id: Int, val accessCode: Int, val userId: Int?, val email: String, val priced: Priced) {
    val created: Instant = Instant.now()
    var status = ACTIVE
    var refunded = 0
    var declined = 0
}

internal class Certificate(val id: Int, val name: String, val nominal: Int, var balance: Int, var ownerId: Int?, val code: String) {
    var toEmail: String? = null
    var fromEmail: String? = null
    var template: Int? = null
}

/** The server's sales state: orders, places held, bonuses and certificates. */
internal class Shop(val data: Data, val accounts: Accounts) {
    @Volatile var acceptPayments = false
    val orders = mutableListOf<Order>()
    val preorders = mutableListOf<Triple<Int, Int, String>>()
    val certificates = data.certificates.map { Certificate(it.id, "Сертификат на ${it.nominal} ₽", it.nominal, it.nominal, null, it.code) }.toMutableList()
    val bonusHistory = mutableListOf<Triple<Int, Int, String>>() // user id, bonus (+/-), reason; with the order id in [bonusOrders]
    val bonusOrders = mutableListOf<Int?>()
    val certificateSales = mutableListOf<CertificateSale>()
    val pending = HashMap<String, User>() // activation key -> account waiting for it
    val passwordChanges = HashMap<Int, Pair<Int, String>>() // user id -> (code, new password)
    private val bonuses = HashMap<Int, Int>()
    private var nextId = 1000

    @Synchronized fun nextId() = ++nextId

    @Synchronized fun numberFrom(first: Int) { nextId = maxOf(nextId, first - 1) }

    @Synchronized fun balance(user: User) = bonuses.getOrPut(user.id) { user.bonus }

    @Synchronized fun addBonus(userId: Int, bonus: Int, reason: String, orderId: Int?) {
        if (bonus == 0) return
        bonuses[userId] = (bonuses[userId] ?: data.users.find { it.id == userId }?.bonus ?: 0) + bonus
        bonusHistory += Triple(userId, bonus, reason)
        bonusOrders += orderId
    }

    /** The places held on a date: (sector id, seat id or null). An unpaid order lapses after 15 minutes. */
    @Synchronized fun taken(showId: Int): List<Pair<Int, Int?>> {
        orders.filter { it.status == ACTIVE && it.created.plusSeconds(15 * 60).isBefore(Instant.now()) }.forEach { cancel(it) }
        return orders.filter { it.priced.show.id == showId && it.status != CANCELLED }
            .flatMap { o -> o.priced.lines.filter { it.status != TICKET_REFUNDED }.map { it.sector.id to it.seatId } }
    }

    /** Ends an unpaid order: its places are free again, its bonuses and certificate sums go back. */
    @Synchronized fun cancel(order: Order) {
        order.status = CANCELLED
        order.userId?.let { addBonus(it, order.priced.bonus, "Отмена заказа ${order.id}", order.id) }
        order.priced.certificates.forEach { (c, sum) -> c.balance += sum }
    }

    fun user(call: Call) = accounts.user(call.header("Authorization")?.removePrefix("Bearer "))

    fun order(id: Int, code: String?, call: Call): Order {
        val order = synchronized(this) { orders.find { it.id == id } } ?: throw ApiError(404, "No order $id")
        val user = user(call)
        if (code != order.accessCode.toString() && (user == null || user.id != order.userId)) throw ApiError(404, "No order $id")
        return order
    }

    /** Prices a choice (an OrderBody): each place must be free, its tariff the sector's, a protected sector's code given. */
    @Synchronized fun price(body: JsonObject, user: User?): Priced {
        val show = data.show(body.int("eventId") ?: throw IllegalArgumentException("eventId is required"))
        val tickets = body["tickets"]?.jsonArray.orEmpty().map { it.jsonObject }
        require(tickets.isNotEmpty()) { "No tickets chosen" }
        val taken = taken(show.id)
        val chosen = tickets.map { ticket ->
            val placement = ticket["placement"]?.jsonObject ?: throw IllegalArgumentException("A ticket has no placement")
            val sector = show.sector(placement.int("sectorId")!!)
            val tariffId = ticket.int("tariffId")?.takeIf { it > 0 }
            val tariff = if (tariffId == null) sector.tariffs.first()
            else sector.tariffs.find { it.id == tariffId } ?: throw ApiError(422, "Tariff $tariffId is not sold in ${sector.name}")
            if (sector.protection != null && placement.string("sectorPassword") != sector.code &&
                body["promotionApplication"].obj()?.string("code") != sector.code
            ) throw ApiError(403, "${sector.name} needs its code")
            val seatId = placement.int("seatId")
            if (!sector.entrance) {
                if (seatId == null || seatId !in sector.seatIds()) throw ApiError(422, "No seat $seatId in ${sector.name}")
                if (taken.any { it.second == seatId }) throw ApiError(409, "Seat $seatId is taken")
            }
            Triple(sector, seatId.takeIf { !sector.entrance }, placement.int("key") ?: 0) to tariff
        }
        require(chosen.filter { !it.first.first.entrance }.map { it.first.second }.toSet().size == chosen.count { !it.first.first.entrance }) { "A seat is chosen twice" }
        chosen.groupBy { it.first.first }.filterKeys { it.entrance }.forEach { (sector, list) ->
            if (list.size > sector.capacity - taken.count { it.first == sector.id }) throw ApiError(409, "Not enough places in ${sector.name}")
        }
        val code = body["promotionApplication"].obj()?.string("code")?.takeIf { it.isNotBlank() }
        val promo = code?.let { c ->
            data.promoCodes.find { it.code.equals(c, ignoreCase = true) }
                ?: if (show.event.sectors.any { it.protection == "PROMOCODE" && it.code == c }) null else throw ApiError(422, "Promo code $c is not valid", listOf("promotionApplication"))
        }
        // A percent comes off each ticket; a fixed amount off the tickets in turn.
        var amountLeft = min(promo?.amount ?: 0, chosen.sumOf { it.second.price })
        val lines = chosen.map { (place, tariff) ->
            val off = if (promo == null) 0 else tariff.price * promo.percent / 100 + min(amountLeft, tariff.price).also { amountLeft -= it }
            Line(0, place.first, place.second, place.third, tariff, off)
        }
        val afterDiscount = lines.sumOf { it.price }
        val balance = user?.let { balance(it) } ?: 0
        val possible = min(balance, afterDiscount)
        val asked = body["loyaltyApplication"].obj()?.int("bonus")
        if (asked != null && asked > 0 && user == null) throw ApiError(401, "Bonuses need a signed-in user")
        val bonus = min(asked ?: 0, possible).coerceAtLeast(0)
        var left = afterDiscount - bonus
        val certificates = body["certificates"]?.takeIf { it is JsonArray }?.jsonArray.orEmpty().map { c ->
            val id = c.jsonObject.int("id")
            val certificate = certificates.find { it.id == id && it.ownerId == user?.id && user != null }
                ?: throw ApiError(422, "Certificate $id is not yours")
            certificate to min(certificate.balance, left).also { left -= it }
        }
        val cashback = data.promotions.find { show.event.id in it.eventIds }?.let { afterDiscount * it.percent / 100 } ?: 0
        return Priced(show, body, lines, promo, asked, bonus, possible, cashback, certificates)
    }

    /** OrderBody of a priced choice, or of an order. */
    fun body(priced: Priced, order: Order? = null, origin: String? = null) = buildJsonObject {
        val request = priced.request
        put("orderId", order?.id)
        put("eventId", priced.show.id)
        put("event", data.eventBody(priced.show))
        put("deliveryTypeId", request.int("deliveryTypeId") ?: 1)
        put("paymentMethodId", request.int("paymentMethodId") ?: 1)
        putJsonObject("paymentMethod") { put("name", if (request.int("paymentMethodId") == 2) "Пушкинская карта" else "Банковская карта") }
        put("isInsured", false)
        putJsonArray("tickets") {
            priced.lines.forEach { line ->
                addJsonObject {
                    put("id", if (order == null) null else line.id)
                    put("name", line.name)
                    put("tariffId", line.tariff.id)
                    put("price", line.price)
                    put("discount", line.discount > 0)
                    put("fanCode", null as String?)
                    put("placement", placement(line))
                    put("personalDocument", JsonNull)
                    put("additionalFields", JsonNull)
                    put("status", if (order == null) null else line.status)
                    put("securedId", if (order == null) null else "${order.id}-${line.id}-${order.accessCode}")
                }
            }
        }
        putJsonArray("supplementaryServices") { priced.services.forEach { add(it.first) } }
        val customer = request["customer"].obj()
        putJsonObject("customer") {
            for (field in listOf("firstName", "lastName", "email", "phoneNumber")) put(field, customer?.string(field).orEmpty())
        }
        putJsonObject("pricing") {
            put("ticketsPriceInitial", priced.ticketsPriceInitial)
            put("ticketsPrice", priced.ticketsPriceInitial - priced.discount)
            put("serviceFeeInitial", 0)
            put("serviceFee", 0)
            put("supplementaryServicesInitial", priced.servicesPrice)
            put("supplementaryServicesPrice", priced.servicesPrice)
            put("insurancePrice", 0)
            put("certificateSum", priced.certificateSum)
            put("total", priced.total)
            put("delivery", 0)
            putJsonArray("placementPricings") {
                priced.lines.forEach { line ->
                    addJsonObject {
                        put("placement", placement(line))
                        put("price", line.tariff.price)
                        put("serviceFee", 0)
                        put("discount", line.discount)
                        put("insurancePrice", 0)
                    }
                }
            }
            putJsonArray("supplementaryServicePricings") {}
        }
        if (order == null) put("transaction", JsonNull) else putJsonObject("transaction") {
            put("accessCode", order.accessCode)
            put("qrCode", null as String?)
            put("paymentUrl", origin?.let { "$it/bank/pay?orderId=${order.id}&code=${order.accessCode}" })
        }
        put("status", order?.status)
        put("accessCode", order?.accessCode)
        if (priced.promo == null) put("promotionApplication", JsonNull) else putJsonObject("promotionApplication") {
            put("code", priced.promo.code)
            put("commonDiscount", priced.discount)
            putJsonArray("placementDiscounts") {
                priced.lines.filter { it.discount > 0 }.forEach { line ->
                    addJsonObject {
                        put("placement", placement(line))
                        put("priceDiscount", line.discount)
                        put("serviceFeeDiscount", 0)
                        put("supplementaryServiceDiscount", 0)
                    }
                }
            }
            put("additionalPriceDiscount", 0)
            put("commonPriceDiscount", priced.discount)
        }
        putJsonObject("loyaltyApplication") {
            put("bonus", priced.bonusAsked)
            put("appliedBonus", priced.bonus)
        }
        putJsonObject("loyaltyPossibleBonus") {
            put("min", 0)
            put("max", priced.possibleBonus)
            put("cashback", priced.cashback)
        }
        putJsonArray("certificates") {
            priced.certificates.forEach { (c, _) ->
                addJsonObject {
                    put("id", c.id)
                    put("name", c.name)
                    put("balance", c.balance)
                }
            }
        }
        put("additionalAgreements", request["additionalAgreements"] ?: JsonNull)
        put("subscribeToNews", request["subscribeToNews"] ?: JsonNull)
    }

    private fun placement(line: Line) = buildJsonObject {
        put("sectorId", line.sector.id)
        put("seatId", line.seatId)
        put("key", line.key)
        put("sectorPassword", null as String?)
    }

    /** The bank's answer: paid (tickets sold, cashback credited) or declined (the order stays unpaid). */
    @Synchronized fun pay(order: Order): Boolean {
        if (order.status != ACTIVE) return order.status == PAID
        if (!acceptPayments) {
            order.declined++
            return false
        }
        order.status = PAID
        order.priced.lines.forEach { it.status = TICKET_SOLD }
        order.userId?.let { addBonus(it, order.priced.cashback, "Кешбэк за заказ ${order.id}", order.id) }
        return true
    }
}

/** The bank's answer for bought certificates: once accepted they are issued, each with its own code. */
private fun payCertificate(shop: Shop, call: Call, id: Int): Page = synchronized(shop) {
    val sale = shop.certificateSales.find { it.id == id && it.accessCode.toString() == call.query["code"] } ?: throw ApiError(404, "No sale $id")
    if (!sale.paid && shop.acceptPayments) {
        sale.paid = true
        val owner = shop.accounts.users.find { it.email.equals(sale.email, true) }?.id
        sale.nominals.forEach { n ->
            shop.certificates += Certificate(shop.nextId(), "Сертификат на $n ₽", n, n, owner, "GIFT-" + ThreadLocalRandom.current().nextInt(100000, 999999)).apply {
                fromEmail = sale.buyer
                toEmail = sale.email
            }
        }
    }
    Page("<html><body><p>${if (sale.paid) "Оплачено" else "Платёж отклонён банком"}</p></body></html>", 302,
        "${call.origin()}/api/orders/complete/${sale.id}?code=${sale.accessCode}")
}

internal fun JsonObject.string(name: String) = (this[name] as? JsonPrimitive)?.contentOrNull
internal fun JsonObject.int(name: String) = (this[name] as? JsonPrimitive)?.let { it.intOrNull ?: it.contentOrNull?.toDoubleOrNull()?.toInt() }
internal fun JsonElement?.obj() = this as? JsonObject

internal fun Routes.orders(shop: Shop) {
    on("POST", "/api/orders/calculate") { call -> shop.body(shop.price(call.body, shop.user(call))) }
    on("POST", "/api/orders/init") { call ->
        val user = shop.user(call)
        synchronized(shop) {
            val priced = shop.price(call.body, user)
            val email = priced.request["customer"].obj()?.string("email")?.takeIf { it.isNotBlank() } ?: user?.email
                ?: throw ApiError(422, "An e-mail is required")
            val order = Order(shop.nextId(), ThreadLocalRandom.current().nextInt(100000, 999999), user?.id, email,
                // Each place of the order gets its own id, which is also its placement's key.
                Priced(priced.show, priced.request, priced.lines.map { shop.nextId().let { id -> Line(id, it.sector, it.seatId, id, it.tariff, it.discount) } },
                    priced.promo, priced.bonusAsked, priced.bonus, priced.possibleBonus, priced.cashback, priced.certificates))
            user?.let { shop.addBonus(it.id, -priced.bonus, "Оплата заказа ${order.id}", order.id) }
            priced.certificates.forEach { (c, sum) -> c.balance -= sum }
            shop.orders += order
            shop.body(order.priced, order, call.origin())
        }
    }
    on("POST", "/api/payments/process") { call ->
        val order = shop.order(call.param("orderId")!!.toInt(), call.param("accessCode"), call)
        if (order.status != ACTIVE) throw ApiError(409, "Order ${order.id} is not awaiting payment")
        buildJsonObject {
            put("accessCode", order.accessCode)
            put("qrCode", null as String?)
            put("paymentUrl", "${call.origin()}/bank/pay?orderId=${order.id}&code=${order.accessCode}")
        }
    }
    page("GET", "/bank/pay") { call ->
        call.query["certificateId"]?.let { return@page payCertificate(shop, call, it.toInt()) }
        val order = shop.order(call.query["orderId"]!!.toInt(), call.query["code"], call)
        val paid = shop.pay(order)
        Page("<html><body><p>${if (paid) "Оплачено" else "Платёж отклонён банком"}</p></body></html>", 302,
            "${call.origin()}/api/orders/complete/${order.id}?code=${order.accessCode}")
    }
    on("GET", "/api/orders/status") { call ->
        val id = call.param("orderId")!!.toInt()
        // The payment of bought certificates is followed the same way, by the sale's id and access code.
        val sale = synchronized(shop) { shop.certificateSales.find { it.id == id && it.accessCode.toString() == call.param("code") } }
        buildJsonObject { put("status", sale?.let { if (it.paid) PAID else ACTIVE } ?: shop.order(id, call.param("code"), call).status) }
    }
    on("GET", "/api/orders/complete/(\\d+)") { call ->
        buildJsonObject { put("status", shop.order(call.groups[0].toInt(), call.param("code"), call).status) }
    }
    on("GET", "/api/orders/(\\d+)") { call ->
        val order = shop.order(call.groups[0].toInt(), call.param("code"), call)
        buildJsonObject { put("order", shop.body(order.priced, order, call.origin())) }
    }
    on("GET", "/api/users/order-page-kit") { call ->
        val user = shop.user(call) ?: throw ApiError(401, "Not signed in")
        val pageSize = call.query["pageSize"]?.toInt() ?: Int.MAX_VALUE
        val page = call.query["currentPage"]?.toInt() ?: 1
        val mine = synchronized(shop) { shop.orders.filter { it.userId == user.id }.sortedByDescending { it.created } }
        buildJsonObject {
            putJsonArray("orders") { mine.drop((page - 1) * pageSize.coerceAtMost(10000)).take(pageSize).forEach { add(shop.body(it.priced, it, call.origin())) } }
        }
    }
}
