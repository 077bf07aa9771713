package stubs.server

import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

// The local backend's sign-in rule: only the right password gives tokens, /api/users/current takes the
// access token, and a refresh token gives a new pair once and ends the old access token.
class StubServerAuthTest {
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

    private fun HttpResponse<String>.field(pack: String, name: String) =
        Json.parseToJsonElement(body()).jsonObject[pack]!!.jsonObject[name]!!.jsonPrimitive.content

    @Test
    fun signInGivesTokensThatTheServerAcceptsAndRefreshReplacesThem() {
        val signIn = """{"login":"Anna@tickets.example","plainPassword":"%s","domain":"msk.tickets.example"}"""
        assertEquals(401, call("/api/auth/authentication-attempt?domain=msk.tickets.example", signIn.format("wrong")).statusCode())
        val tokens = call("/api/auth/authentication-attempt?domain=msk.tickets.example", signIn.format("anna-2024"))
        val access = tokens.field("authenticatedTokenPackage", "accessToken")
        val refresh = tokens.field("authenticatedTokenPackage", "refreshToken")

        assertEquals(401, call("/api/users/current").statusCode())
        assertEquals("anna@tickets.example", Json.parseToJsonElement(call("/api/users/current", token = access).body())
            .jsonObject["email"]!!.jsonPrimitive.content)

        val refreshed = call("/api/auth/refresh-attempt", """{"refreshToken":"$refresh"}""")
        assertEquals(200, call("/api/users/current", token = refreshed.field("refreshedTokenPackage", "accessToken")).statusCode())
        assertEquals(401, call("/api/users/current", token = access).statusCode())
        assertEquals(401, call("/api/auth/refresh-attempt", """{"refreshToken":"$refresh"}""").statusCode())
    }
}
