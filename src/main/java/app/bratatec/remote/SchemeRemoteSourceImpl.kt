/*
 * Fetches the scheme for an id through an HTTP GET on the IO dispatcher, sending the stored city's
 * domain as the domain parameter, and hands the call result to ResultMapper with an identity
 * mapping.
 */
package app.bratatec.remote

import apiresult.Result2 as ApiResult
import app.api.result.ResultMapper
import io.ktor.client.HttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import schema.SchemeResponseBody
import app.ralvara.settings.SessionStorage

class SchemeRemoteSourceImpl(
    private val httpClient: HttpClient,
    private val kmpPrefs: SessionStorage,
) : SchemeSource {
    override suspend fun fetchScheme(schemeId: Int): ApiResult<SchemeResponseBody> =
        withContext(Dispatchers.IO) {
            // Falls back to the fixed domain when no city is stored or its domain is null.
            val domain = kmpPrefs.getCity()?.domain ?: "city.tickets.example"
            val authResult = httpClient.authGetSuspendCallForCity<SchemeResponseBody>(
                path = "/api/order-kit/$schemeId/scheme",
                getParams = mapOf("domain" to domain),
            )
            ResultMapper.mapAndInvoke(authResult) { it }
        }

    companion object
}
