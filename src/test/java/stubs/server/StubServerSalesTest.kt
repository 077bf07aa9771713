package stubs.server

import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

// The local backend's sales rules: a choice is priced seat by tariff with a promo code (a wrong code is refused),
// an order is its user's only, the bank declines unless told to accept, and a refund returns the tickets' money.
class StubServerSalesTest {
    private val server = StubServer.start()
    private val client = HttpClient.newHttpClient()

    @After
    fun stop() = server.stop()

    private fun call(path: String, body: String? = null, token: String? = null): HttpResponse<String> {
        val request = HttpRequest.newBuilder(URI(server.baseUrl + path)).header("Content-Type", "application/json")
        token?.let { request.header("Authorization", "Bearer $it") }
        if (body != null) request.POST(HttpRequest.BodyPublishers.ofString(body))
        return client.send(request.build(), HttpResponse.BodyHandlers.ofString())
    }

    private fun HttpResponse<String>.json() = Json.parseToJsonElement(body()).jsonObject
    private fun JsonObject.total() = this["pricing"]!!.jsonObject["total"]!!.jsonPrimitive.double

    private fun signIn(login: String, password: String) = call("/api/auth/authentication-attempt",
        """{"login":"$login","plainPassword":"$password"}""").json()["authenticatedTokenPackage"]!!.jsonObject["accessToken"]!!.jsonPrimitive.content

    // Two seats of Chaikovsky's parterre (row 1, seats 1 and 2): one adult (3000), one student (1500).
    private fun choice(promo: String? = null) = """{"eventId":50003,"tickets":[
        {"tariffId":90003,"placement":{"sectorId":70003,"seatId":700030101,"key":0}},
        {"tariffId":90004,"placement":{"sectorId":70003,"seatId":700030102,"key":1}}],
        "customer":{"email":"anna@tickets.example"}${promo?.let { ""","promotionApplication":{"code":"$it"}""" } ?: ""}}"""

    @Test
    fun calculatePricesTheSeatsByTariffAndAppliesAPromoCode() {
        assertEquals(4500.0, call("/api/orders/calculate", choice()).json().total(), 0.0)
        assertEquals(4050.0, call("/api/orders/calculate", choice("ROCK10")).json().total(), 0.0)
        assertEquals(422, call("/api/orders/calculate", choice("NOPE")).statusCode())
    }

    @Test
    fun anOrderIsItsUsersOnlyAndTheBankDeclinesByDefault() {
        val anna = signIn("anna@tickets.example", "anna-2024")
        call("/api/users/registration", """{"email":"boris@tickets.example","password":"boris-2024","passwordConfirmation":"boris-2024","isPersonalDataAgreement":true}""")
        val boris = call("/api/users/activation?key=" + server.activationKey("boris@tickets.example"), "").json()["accessToken"]!!.jsonPrimitive.content

        val order = call("/api/orders/init", choice(), anna).json()
        val id = order["orderId"]!!.jsonPrimitive.int
        val code = order["accessCode"]!!.jsonPrimitive.int
        assertEquals(409, call("/api/orders/calculate", choice()).statusCode()) // the seats are held
        assertEquals(1, call("/api/users/order-page-kit", token = anna).json()["orders"]!!.jsonArray.size)
        assertEquals(0, call("/api/users/order-page-kit", token = boris).json()["orders"]!!.jsonArray.size)

        assertEquals(302, call("/bank/pay?orderId=$id&code=$code").statusCode())
        assertEquals(1, call("/api/orders/status?orderId=$id&code=$code").json()["status"]!!.jsonPrimitive.int)
        server.acceptPayments(true)
        call("/bank/pay?orderId=$id&code=$code")
        assertEquals(2, call("/api/orders/status?orderId=$id&code=$code").json()["status"]!!.jsonPrimitive.int)
    }

    @Test
    fun aRefundReturnsTheTicketsMoney() {
        server.acceptPayments(true)
        val order = call("/api/orders/init", choice("ROCK10")).json()
        val id = order["orderId"]!!.jsonPrimitive.int
        call("/bank/pay?orderId=$id&code=${order["accessCode"]!!.jsonPrimitive.int}")
        val student = order["tickets"]!!.jsonArray[1].jsonObject["id"]!!.jsonPrimitive.int
        val refund = """{"orderId":$id,"email":"anna@tickets.example","total":4050,"tickets":[$student]}"""

        assertEquals(1350.0, call("/api/orders/refund/calculate", refund).json()["total"]!!.jsonPrimitive.double, 0.0)
        assertEquals(200, call("/api/orders/refund/confirm", refund).statusCode())
        assertEquals(422, call("/api/orders/refund/confirm", refund).statusCode()) // once only
        assertEquals(11, call("/api/orders/status?orderId=$id&code=${order["accessCode"]!!.jsonPrimitive.int}").json()["status"]!!.jsonPrimitive.int)
    }
}
