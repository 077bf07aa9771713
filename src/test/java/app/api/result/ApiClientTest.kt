package app.api.result

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.auth.installTokenRefresh
import app.prefs2.PreferencesCleaner
import app.ralvara.settings.SettingsStorage
import com.google.gson.Gson
import io.ktor.client.call.body
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.Url
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.ralvara.core.impl.AppPreferencesImpl
import ru.ralvara.kmp.domain.auth.TokenPackageDTO
import storage.Preferences
import storage.SharedPreferenceStore
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ApiClientTest {
    private val server = StubServer.start()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val json = Json { ignoreUnknownKeys = true }
    private val session = SettingsStorage(SharedPreferenceStore(context.getSharedPreferences("settings", Context.MODE_PRIVATE)), json)

    init {
        AppPreferencesImpl(GlobalScope, Preferences(context.getSharedPreferences("app", Context.MODE_PRIVATE)), Gson(), session)
            .setBaseUrl(server.baseUrl)
    }

    @After
    fun stop() = server.stop()

    @Test
    fun requestGoesToSavedHostWithQueryAnd401RefreshesOnceAndRetries() = runBlocking {
        val client = createAuthApiClient(json, session)
        client.installTokenRefresh(session, PreferencesCleaner(session))
        val signIn = client.post("/api/auth/authentication-attempt") {
            contentType(ContentType.Application.Json)
            setBody(buildJsonObject { put("login", "anna@tickets.example"); put("plainPassword", "anna-2024") })
        }.body<JsonObject>()["authenticatedTokenPackage"]!!.jsonObject
        val refreshToken = signIn["refreshToken"]!!.jsonPrimitive.content
        session.setTokens(TokenPackageDTO("expired", refreshToken))

        val response = client.get("/api/users/current") {
            parameter("domain", "msk.tickets.example")
            bearerAuth("expired")
        }

        assertEquals(200, response.status.value)
        assertEquals(Url(server.baseUrl).port, response.call.request.url.port)
        assertEquals("msk.tickets.example", response.call.request.url.parameters["domain"])
        val tokens = session.getTokens()!!
        assertNotEquals(refreshToken, tokens.refreshToken)
        assertEquals("Bearer ${tokens.accessToken}", response.call.request.headers["Authorization"])
    }
}
