// Stand-in backend, gift certificates: the ones for sale (GET /api/page-kit?slug=certificates, a "certpk" kit),
// buying (POST /api/certificates/init {certificates[{nominal, count}], customer{fullName, email, recipientEmail}}:
// the bank page's address; the certificates are issued once the bank accepts, see Orders.kt), the user's
// certificates (GET /api/users/certificate-page-kit; GET /api/users/current/certificates, those with money left),
// adding one by its code (POST /api/certificates/add {name}; a code of none is 410, as the app reads it), giving one away (POST /api/certificates/send {id, email}:
// the recipient sees it to accept, the sender to cancel; /accept {id}, /cancel {id}), its PDF (POST
// /api/certificates/print {certificateId}) and its design (POST /api/certificates/templates {certificateId},
// /templates/apply {templateId, quantity: the certificate's id}).
package stubs.server

import java.time.OffsetDateTime
import java.time.temporal.ChronoUnit
import java.util.concurrent.ThreadLocalRandom
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

internal fun Data.certificatesKit() = buildJsonObject {
    put("type", "certpk")
    putJsonObject("kit") {
        putJsonArray("availableCertificates") {
            certificateNominals.forEach { n ->
                addJsonObject {
                    put("count", 0)
                    put("isFreeDenomination", false)
                    put("nominal", n)
                }
            }
            addJsonObject {
                put("count", 0)
                put("isFreeDenomination", true)
                put("nominal", 0)
                putJsonObject("nominalRange") {
                    put("min", certificateNominals.min())
                    put("max", 50000)
                }
            }
        }
        putJsonObject("contentPage") { put("body", "<p>Подарочный сертификат на билеты, действует год.</p>") }
        putJsonObject("seoMeta") { put("title", "Подарочные сертификаты") }
        putJsonArray("banners") {}
    }
}

/** A bought certificate waiting for the bank: issued to [email] (the recipient's, else the buyer's) once paid. */
internal class CertificateSale(val id: Int, val accessCode: Int, val nominals: List<Int>, val email: String, val buyer: String) {
    var paid = false
}

internal fun Routes.certificates(shop: Shop) {
    val data = shop.data
    on("POST", "/?api/certificates/init") { call ->
        val customer = call.body["customer"].obj() ?: throw IllegalArgumentException("A customer is required")
        val buyer = customer.string("email")?.takeIf { '@' in it } ?: throw ApiError(422, "E-mail is not valid")
        val nominals = call.body["certificates"]?.jsonArray.orEmpty().flatMap { c ->
            val o = c.jsonObject
            val nominal = o.int("nominal") ?: 0
            val range = o["nominalRange"].obj()
            val ok = if (o.string("isFreeDenomination") == "true") nominal >= (range?.int("min") ?: 500) && nominal <= (range?.int("max") ?: 50000)
            else nominal in data.certificateNominals
            if (!ok) throw ApiError(422, "No certificate of $nominal")
            List(o.int("count") ?: 1) { nominal }
        }
        require(nominals.isNotEmpty()) { "No certificates chosen" }
        val sale = CertificateSale(shop.nextId(), ThreadLocalRandom.current().nextInt(100000, 999999), nominals,
            customer.string("recipientEmail")?.takeIf { '@' in it } ?: buyer, buyer)
        synchronized(shop) { shop.certificateSales += sale }
        val url = "${call.origin()}/bank/pay?certificateId=${sale.id}&code=${sale.accessCode}"
        buildJsonObject {
            put("acquiringUrl", url)
            put("accessCode", sale.accessCode)
            put("paymentUrl", url)
        }
    }
    on("GET", "/api/users/certificate-page-kit") { call ->
        val user = shop.user(call) ?: throw ApiError(401, "Not signed in")
        buildJsonObject {
            putJsonArray("certificates") {
                // The user's own, and those given to the user's e-mail and not yet accepted.
                synchronized(shop) { shop.certificates.filter { it.ownerId == user.id || it.toEmail.equals(user.email, true) } }.forEach { c ->
                    addJsonObject {
                        put("id", c.id)
                        put("name", c.name)
                        put("nominal", c.nominal)
                        put("balance", c.balance)
                        put("validUntil", OffsetDateTime.now().plusYears(1).truncatedTo(ChronoUnit.SECONDS).toString())
                        if (c.template == null) put("template", null as String?)
                        else putJsonObject("template") {
                            put("id", c.template)
                            putJsonObject("thumbnail") { put("externalUrl", "${call.origin()}/certificates/design-${c.template}.png") }
                            putJsonObject("image") { put("externalUrl", "${call.origin()}/certificates/design-${c.template}.png") }
                        }
                        // The sender sees whom it went to; the recipient, whom it came from.
                        put("fromEmail", c.fromEmail?.takeUnless { it.equals(user.email, true) })
                        put("toEmail", c.toEmail)
                    }
                }
            }
        }
    }
    val mine = { call: Call ->
        val user = shop.user(call) ?: throw ApiError(401, "Not signed in")
        JsonArray(synchronized(shop) { shop.certificates.filter { it.ownerId == user.id && it.balance > 0 } }.map { c ->
            buildJsonObject {
                put("id", c.id)
                put("name", c.name)
                put("balance", c.balance)
            }
        })
    }
    on("GET", "/?api/users/current/certificates", mine)
    on("POST", "/?api/users/current/certificates", mine)
    // A certificate's code adds it to the user once.
    on("POST", "/api/certificates/add") { call ->
        val user = shop.user(call) ?: throw ApiError(401, "Not signed in")
        synchronized(shop) {
            val c = shop.certificates.find { it.code.equals(call.param("name")?.trim(), true) } ?: throw ApiError(410, "No certificate with this code")
            if (c.ownerId != null && c.ownerId != user.id) throw ApiError(409, "The certificate is already added")
            c.ownerId = user.id
        }
        JsonObject(emptyMap())
    }
    fun owned(call: Call, id: Int?): Pair<User, Certificate> {
        val user = shop.user(call) ?: throw ApiError(401, "Not signed in")
        return user to (shop.certificates.find { it.id == id && it.ownerId == user.id } ?: throw ApiError(404, "No certificate $id"))
    }
    on("POST", "/api/certificates/send") { call ->
        val email = call.param("email")?.trim()?.takeIf { Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(it) } ?: throw ApiError(422, "E-mail is not valid")
        synchronized(shop) {
            val (user, c) = owned(call, call.param("id")?.toInt())
            if (email.equals(user.email, true)) throw ApiError(422, "The certificate is already yours")
            c.fromEmail = user.email
            c.toEmail = email
        }
        JsonObject(emptyMap())
    }
    on("POST", "/api/certificates/cancel") { call ->
        synchronized(shop) {
            val (_, c) = owned(call, call.param("id")?.toInt())
            c.fromEmail = null
            c.toEmail = null
        }
        JsonObject(emptyMap())
    }
    // The recipient takes a given certificate over; the owner accepts one bought for them.
    on("POST", "/api/certificates/accept") { call ->
        val user = shop.user(call) ?: throw ApiError(401, "Not signed in")
        synchronized(shop) {
            val c = shop.certificates.find { it.id == call.param("id")?.toInt() && (it.ownerId == user.id || it.toEmail.equals(user.email, true)) }
                ?: throw ApiError(404, "No certificate for you")
            c.ownerId = user.id
            c.fromEmail = null
            c.toEmail = null
        }
        JsonObject(emptyMap())
    }
    page("POST", "/api/certificates/print") { call ->
        val c = synchronized(shop) { owned(call, call.param("certificateId")?.toInt()).second }
        Page("%PDF-1.4\n% ${c.name}, code ${c.code}, balance ${c.balance}\n%%EOF\n", type = "application/pdf", file = "certificate-${c.id}.pdf")
    }
    on("POST", "/api/certificates/templates") { call ->
        val c = synchronized(shop) { owned(call, call.param("certificateId")?.toInt()).second }
        JsonArray(certificateDesigns.map { id ->
            buildJsonObject {
                put("id", id)
                put("isDefault", id == (c.template ?: certificateDesigns.first()))
                put("imageUrl", "${call.origin()}/certificates/design-$id.png")
            }
        })
    }
    on("POST", "/api/certificates/templates/apply") { call ->
        val design = call.param("templateId")?.toInt()?.takeIf { it in certificateDesigns } ?: throw ApiError(422, "Invalid template")
        synchronized(shop) { owned(call, call.param("quantity")?.toInt()).second.template = design }
        JsonObject(emptyMap())
    }
}

/** The designs a certificate can take. */
private val certificateDesigns = listOf(1, 2, 3)
