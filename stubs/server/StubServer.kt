// Stand-in for the app's backend (/api/... on api.tickets.example): a local HTTP server on 127.0.0.1
// that answers from stubs/server/data/tickets.json and its own in-memory state. One file per API area.
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.BindException
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.imageio.ImageIO
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import org.conscrypt.Conscrypt

class StubServer private constructor(private val server: HttpServer, private val pool: ExecutorService, private val shop: Shop, private val pushDevices: PushDevices, private val routes: Routes) {
    val baseUrl = "http://127.0.0.1:${server.address.port}"
    private var https: HttpsServer? = null
    private lateinit var subscribers: Subscribers
    private lateinit var evroTor: EvroTorLog

    /**
     * Serves the same routes over HTTPS on 127.0.0.1:443 too, for the outside hosts that the code names (edna, EvroTor):
     * stubs/host/hosts maps them here, and the test JVM trusts the certificate of stubs/host/tls.p12, which names them.
     * False while another process holds the port. Its TLS is Conscrypt's: the JDK's fails once Robolectric puts
     * Conscrypt first among the providers (whose EC parameters reject the JDK's binary curves).
     */
    @Synchronized
    fun serveHttps(): Boolean {
        if (https == null) https = try {
            HttpsServer.create(InetSocketAddress("127.0.0.1", 443), 0).apply {
                val password = "stub-tls".toCharArray()
                val keys = KeyStore.getInstance("PKCS12").apply { File("stubs/host/tls.p12").inputStream().use { load(it, password) } }
                httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS", Conscrypt.newProvider()).apply {
                    init(KeyManagerFactory.getInstance("SunX509").apply { init(keys, password) }.keyManagers, null, null)
                })
                createContext("/") { routes.handle(it) }
                executor = pool
                start()
            }
        } catch (e: BindException) {
            null
        }
        return https != null
    }

    /** The edna subscriber holding this address (type EMAIL, PHONE, DEVICE_APP_ID), or null when none does. */
    internal fun ednaSubscriber(type: String, address: String) = subscribers.find(type, address)

    /** What EvroTor heard of a partner's push notification: trackDelivery, trackTap. */
    internal fun evroTorPushReports(partnerId: String, notificationId: String) = evroTor.pushReports(partnerId, notificationId)

    /** The bank's answer to a card payment: declined unless a test sets it to accept. */
    fun acceptPayments(accept: Boolean) {
        shop.acceptPayments = accept
    }

    /** Test-set: the ids the server gives from now on (orders, their places) start at [first], as a long-running server's do. */
    fun numberFrom(first: Int) = shop.numberFrom(first)

    /** The bot protection: while on, an /api call without a token the captcha check issued answers 424. */
    fun demandCaptcha(on: Boolean) {
        routes.captchaDemanded = on
    }

    /** Test-set: a search whose query lacks [param] answers [millis] late, as a slower server would; null: none. */
    fun slowSearchesWithout(param: String?, millis: Long = 0) {
        routes.slowSearch = param?.let { it to millis }
    }

    /** The activation key mailed on sign-up, read from the server's state. */
    fun activationKey(email: String) = shop.activationKey(email)

    /** Queues a push message for the device registered with this push token; its id, or null when none is. */
    fun sendPush(token: String, text: String, attributes: Map<String, String> = emptyMap()) = pushDevices.send(token, text, attributes)

    /** The data of the FCM message that hands the queued push message [id] to its device (sent from the app's FCM sender id). */
    fun pushFcmData(id: String) = pushDevices.fcmData(id, baseUrl)

    /** Whether the device has reported push message [id] received. */
    fun pushReceived(id: String) = pushDevices.received(id)

    fun stop() {
        server.stop(0)
        https?.stop(0)
        pool.shutdownNow()
    }

    companion object {
        fun start(port: Int = 0, dataFile: File = File("stubs/server/data/tickets.json")): StubServer {
            val data = json.decodeFromString<Data>(dataFile.readText())
            val accounts = Accounts(data.users)
            val shop = Shop(data, accounts)
            val pushDevices = PushDevices()
            val subscribers = Subscribers(accounts, pushDevices)
            val evroTor = EvroTorLog()
            val routes = Routes().apply {
                cities(data)
                content(data)
                auth(accounts)
                users(accounts)
                search(data)
                recommendations(data)
                categories(data)
                stories(data)
                events(data, shop)
                reviews(data, shop)
                orders(shop)
                refunds(shop)
                tickets(shop)
                certificates(shop)
                account(shop)
                profile(shop)
                push(pushDevices)
                obtetec()
                widget(data, shop)
                edna(subscribers)
                evroTor(evroTor)
            }
            val pool = Executors.newFixedThreadPool(4) { Thread(it).apply { isDaemon = true } }
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            server.createContext("/") { routes.handle(it) }
            server.executor = pool
            server.start()
            return StubServer(server, pool, shop, pushDevices, routes).apply {
                this.subscribers = subscribers
                this.evroTor = evroTor
                serveHttps()
            }
        }
    }
}

/** Starts the server alone: `main [port]` (8080 by default), from the project's root. */
fun main(args: Array<String>) {
    println("Stub server at " + StubServer.start(args.firstOrNull()?.toInt() ?: 8080).baseUrl)
}

internal val json = Json { ignoreUnknownKeys = true }

// The data file's shape. Event dates are days from today, in the city's time zone.
@Serializable
internal class Data(
    val cities: List<City>, val categories: List<Category>, val users: List<User>, val authSocials: List<String>,
    val promoCodes: List<PromoCode> = emptyList(), val certificates: List<CertificateCode> = emptyList(),
    val certificateNominals: List<Int> = emptyList(), val promotions: List<Promotion> = emptyList(),
    val reviews: List<Review> = emptyList(),
)

@Serializable
internal class City(
    val id: Int, val domain: String, val name: String, val isPublic: Boolean, val zone: String, val evroTorPartnerId: String,
    val venues: List<Venue>, val events: List<Event>, val compilations: List<Compilation>, val banners: List<Banner>,
    val stories: List<Story> = emptyList(), val papers: List<Paper> = emptyList(),
) {
    fun venue(id: Int) = venues.first { it.id == id }
    fun event(id: Int) = events.first { it.id == id }
    fun beginsAt(date: EventDate): ZonedDateTime =
        LocalDate.now(ZoneId.of(zone)).plusDays(date.inDays.toLong()).atTime(LocalTime.parse(date.time)).atZone(ZoneId.of(zone))
}

@Serializable
internal class Category(val id: Int, val name: String, val children: List<Category> = emptyList())

@Serializable
internal class Venue(val id: Int, val name: String, val address: String, val description: String? = null)

@Serializable
internal class Event(
    val id: Int, val title: String, val categoryId: Int, val venueId: Int, val ageGroup: String,
    val isPushkin: Boolean = false, val hasDiscount: Boolean = false, val needPersonalData: Boolean = false, val isAnnouncement: Boolean = false,
    val dates: List<EventDate>, val sectors: List<Sector>,
    // What its order asks for besides the buyer, in the order kit's shape: services sold with the tickets
    // ({id, name, price, type}), a fan ID per ticket, fields per ticket ({name, type, label, isRequired, isShow}), a signed-in buyer.
    val supplementaryServices: List<JsonObject> = emptyList(), val isFanCodeRequired: Boolean = false,
    val customerInfoSettingsForTickets: List<JsonObject> = emptyList(), val isAuthRequired: Boolean = false,
    // "TICKETRAIN-SVG": its hall is the seat widget's web page (Widget.kt), not the app's JSON hall.
    val schemeType: String? = null,
    // The most tickets one order may hold; null: no limit.
    val maxTicketsInOrder: Int? = 10,
    // Its page's HTML description, organiser, and count of gallery pictures (served as plain images, with a poster);
    // a YouTube video's link, last in its gallery.
    val description: String? = null, val organizer: Organizer? = null, val pictures: Int = 0, val video: String? = null,
) {
    // A page's slug, as the site's path less its leading "/": the app puts it after the city's link and a "/".
    val slug get() = "event/$id"
    val prices get() = sectors.flatMap { s -> s.tariffs.map { it.price } }
}

@Serializable
internal class Organizer(val title: String, val inn: String? = null, val ogrn: String? = null, val address: String? = null)

@Serializable
internal class EventDate(val id: Int, val inDays: Int, val time: String)

/** An entrance sector sells rows x seatsPerRow places without seats; protection ("PASSWORD", "PROMOCODE") asks for [code]; an allSeatsOnly sector is sold whole. */
@Serializable
internal class Sector(
    val id: Int, val name: String, val rows: Int, val seatsPerRow: Int, val tariffs: List<Tariff>,
    val entrance: Boolean = false, val protection: String? = null, val code: String? = null, val allSeatsOnly: Boolean = false,
)

@Serializable
internal class Tariff(val id: Int, val name: String, val price: Int)

/** kind: "top" (top sales), "exclusive", or none (a plain compilation). */
@Serializable
internal class Compilation(val id: Int, val title: String, val kind: String? = null, val eventIds: List<Int>)

@Serializable
internal class Banner(val id: Int, val eventId: Int)

/** A story of the home page; marketingType "standard", "loyalty" or "referral". */
@Serializable
internal class Story(val id: Int, val title: String, val marketingType: String = "standard", val frames: List<StoryFrame>)

/** One frame of a story; its button opens [eventId] under [linkName]. */
@Serializable
internal class StoryFrame(val id: Int, val eventId: Int? = null, val linkName: String? = null)

/** [burning] of the user's bonuses burn [burnInDays] from today. */
@Serializable
internal class User(
    val id: Int, var email: String, var password: String, var firstName: String? = null, var middleName: String? = null,
    var lastName: String? = null, var phoneNumber: String? = null, var birthDate: String? = null, val refCode: String? = null,
    val bonus: Int = 0, val burning: Int = 0, val burnInDays: Int = 0,
)

/** A promo code takes [percent] off the tickets, or a fixed [amount]. */
@Serializable
internal class PromoCode(val code: String, val percent: Int = 0, val amount: Int = 0)

/** A gift certificate a user can add by its code. */
@Serializable
internal class CertificateCode(val id: Int, val code: String, val nominal: Int)

/** A cashback promotion: [percent] back in bonuses on the events named, for [inDays] from today. */
@Serializable
internal class Promotion(val id: Int, val name: String, val shortDescription: String?, val percent: Int, val eventIds: List<Int>, val inDays: Int)

@Serializable
internal class Review(val activityId: Int, val author: String, val rating: Int, val text: String, val inDays: Int)

/** The city named by the request's `domain` (query, JSON body or header). */
internal fun Data.city(call: Call): City {
    val domain = call.param("domain") ?: call.header("domain")
    return cities.find { it.domain == domain } ?: throw ApiError(404, "Unknown city: $domain")
}

internal class Page(val html: String, val status: Int = 200, val location: String? = null, val type: String = "text/html; charset=utf-8", val file: String? = null, val bytes: ByteArray = html.toByteArray())

internal class ApiError(val status: Int, message: String, val fields: List<String>? = null) : Exception(message)

internal class Call(private val exchange: HttpExchange, val groups: List<String>) {
    val query: Map<String, String> = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { decode(it.substringBefore('=')) to decode(it.substringAfter('=', "")) }
    /** The JSON body as sent (an object or an array), or null when there is none. */
    val content: JsonElement? by lazy {
        val text = exchange.requestBody.reader().readText()
        if (text.isBlank()) null else json.parseToJsonElement(text)
    }
    val body: JsonObject by lazy { content?.jsonObject ?: JsonObject(emptyMap()) }

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    /** A value from the query, else from the JSON body. */
    fun param(name: String): String? = query[name] ?: (body[name] as? JsonPrimitive)?.contentOrNull

    /** This server's address as the client reached it. */
    fun origin() = "http://" + header("Host")

    private fun decode(s: String) = URLDecoder.decode(s, Charsets.UTF_8)
}

/** Routes by method and path (a regex; its groups go to [Call.groups]). An error answers the app's error body. */
internal class Routes {
    private val routes = mutableListOf<Triple<String, Regex, (Call) -> Any>>()
    @Volatile var captchaDemanded = false
    @Volatile var slowSearch: Pair<String, Long>? = null
    val captchaTokens: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()

    fun on(method: String, path: String, handler: (Call) -> JsonElement) {
        routes += Triple(method, Regex(path), handler)
    }

    /** A plain web page (the stand-in pages of outside services). */
    fun page(method: String, path: String, handler: (Call) -> Page) {
        routes += Triple(method, Regex(path), handler)
    }

    /** A PNG image (story frames, event pictures). */
    fun image(path: String, handler: (Call) -> ByteArray) {
        routes += Triple("GET", Regex(path), handler)
    }

    fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val (status, reply) = try {
            if (captchaDemanded && path.startsWith("/api/") && path != "/api/captcha/verify" &&
                exchange.requestHeaders.getFirst("X-Captcha-Token").let { it == null || it !in captchaTokens }) throw ApiError(424, "Captcha required")
            val hits = routes.filter { it.second.matches(path) }
            val route = hits.find { it.first == exchange.requestMethod }
                ?: throw ApiError(if (hits.isEmpty()) 404 else 405, "No route for ${exchange.requestMethod} $path")
            route.third(Call(exchange, route.second.matchEntire(path)!!.groupValues.drop(1))).let { ((it as? Page)?.status ?: 200) to it }
        } catch (e: ApiError) {
            e.status to errorBody(e.status, e.message, e.fields)
        } catch (e: IllegalArgumentException) {
            400 to errorBody(400, e.message)
        } catch (e: Exception) {
            500 to errorBody(500, e.toString())
        }
        val bytes = reply as? ByteArray ?: (reply as? Page)?.bytes ?: reply.toString().toByteArray()
        (reply as? Page)?.location?.let { exchange.responseHeaders.add("Location", it) }
        (reply as? Page)?.file?.let { exchange.responseHeaders.add("Content-Disposition", "attachment; filename=\"$it\"") }
        exchange.responseHeaders.add("Content-Type", if (reply is ByteArray) "image/png" else (reply as? Page)?.type ?: "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    // MiddleServerErrorResponseBody
    private fun errorBody(code: Int, message: String?, fields: List<String>? = null) = buildJsonObject {
        put("code", code)
        put("message", message)
        put("invalidFields", fields?.let { f -> JsonArray(f.map { JsonPrimitive(it) }) } ?: JsonNull)
        put("invalidFanCodes", JsonNull)
        put("invalidPlacements", JsonNull)
    }
}

/** A PNG of one colour (story frames, event pictures, banners), [seed] spread over the colours. */
internal fun plainPng(width: Int, height: Int, seed: Int): ByteArray {
    val picture = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
    picture.createGraphics().apply { color = Color(seed * 2654435761L.toInt() and 0xFFFFFF); fillRect(0, 0, width, height); dispose() }
    return ByteArrayOutputStream().also { ImageIO.write(picture, "png", it) }.toByteArray()
}
