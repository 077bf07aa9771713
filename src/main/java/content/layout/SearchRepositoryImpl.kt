/*
 * Fetches saleable items for a list of ids from the search endpoint and turns the HTTP outcome
 * into an AuthResult. The city domain comes from SessionStorage; the request runs on the IO
 * dispatcher through the injected HttpClient. Status codes and thrown exceptions each map to one
 * result case, and that result goes through mapAndInvoke with a converter from the response list
 * to item objects.
 */
package content.layout

import api.middle.MiddleServerErrorResponseBody
import api.middle.toDomain
import apiresult.ApiUrls
import app.api.result.AuthResult
import app.api.result.mapAndInvoke
import app.ralvara.settings.SessionStorage
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.parameters
import io.ktor.serialization.JsonConvertException
import java.io.IOException
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import common.isTestEnvironment
import common.mobileAppHeader as model
import search.ItemResponseBody
import search.toItemDtoList

class SearchRepositoryImpl(
    private val httpClient: HttpClient,
    private val kmpPrefs: SessionStorage,
) : GetAdvertObjectsUseCase {

    override suspend fun searchItems(
        searchTerms: List<String>
    ) = withContext(Dispatchers.IO) {
        // Ids are joined with commas into one "id" value, so ["12", "7"] gives id=12,7; an empty
        // list sends an empty id.
        val extraParams = mutableMapOf<String, String>()
        val genreIds = searchTerms.joinToString(",")
        extraParams["id"] = genreIds
        // With no stored city or a city without a domain, the fixed domain is sent instead.
        val domain = kmpPrefs.city?.domain ?: "msk.tickets.example"
        extraParams["domain"] = domain

        val method = HttpMethod.Post
        val path = "/api/search/saleable-entities"

        try {
            val response = httpClient.request {
                this.method = method
                // baseUrl only appears in the log line; the request itself is given just the path.
                val baseUrl = if (isTestEnvironment()) ApiUrls.testBaseUrl else ApiUrls.prodBaseUrl
                header("X-Mobile-App", model(context = null))

                Logger.d("Request: $baseUrl$path")
                val queryParameters = parameters {
                    extraParams.forEach { (key, value) -> append(key, value) }
                }
                url(path)
                url.parameters.appendAll(queryParameters)
                contentType(ContentType.Application.Json)
            }
            val status = response.status.value
            // 204 is checked before the 2xx range, so a 204 gives RepeatRequestError and its body
            // is never parsed.
            when {
                status == 204 -> AuthResult.RepeatRequestError
                status in 200 until 300 -> AuthResult.HttpError(
                    response.status.value,
                    response.body<List<ItemResponseBody>>()
                )

                status == 307 -> AuthResult.WrongCityError
                status == 404 -> AuthResult.NotFound
                status == 409 -> AuthResult.AlreadyRegisteredError
                status == 428 -> AuthResult.VpnError
                status == 449 -> AuthResult.NeedEmailError
                // Any status not matched above, such as 400, falls to else and has its body parsed
                // as a server error.
                status in 500 until 600 -> AuthResult.CauseError(
                    response.body<MiddleServerErrorResponseBody>().toDomain()
                )

                else -> AuthResult.ThrowableError(
                    response.body<MiddleServerErrorResponseBody>().toDomain()
                )
            }
        } catch (t: Exception) {
            // Parsing failures inside the try are caught here too; UnresolvedAddressException is
            // not an IOException, so it needs its own branch.
            when (t) {
                is JsonConvertException -> AuthResult.ThrowableError(t)
                is UnresolvedAddressException -> AuthResult.ExceptionError(
                    t
                )

                is IOException -> AuthResult.ExceptionError(t)
                else -> AuthResult.FailureError(t)
            }
        }.mapAndInvoke { items -> toItemDtoList(items).map { it.itemObject } }
    }

    companion object
}
