/*
 * Fetches one event's page data over HTTP and returns it as a result wrapper. The single suspend
 * method runs on the IO dispatcher and builds a GET request with a domain query parameter taken
 * from the stored city. It sends the request through the injected Ktor client and turns the status
 * code into a result case. Network, parsing and other exceptions become error cases, and
 * cancellation is rethrown. The result is then passed through mapSuccess with toEventIxbeRiaDto.
 */
package activity

import api.middle.MiddleServerErrorResponseBody
import api.middle.toApiError
import app.api.result.AuthResult as ApiResult
import app.api.result.mapAndInvoke as mapSuccess
import apiresult.ApiUrls
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.parameters
import io.ktor.serialization.JsonConvertException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import ixberia.EventIxbeRiaResponseBody
import ixberia.toEventIxbeRiaDto
import common.isTestEnvironment as isDebugBuild
import common.mobileAppHeaderValue
import app.ralvara.settings.SessionStorage

class EventIxbeRiaRepository(
    private val httpClient: HttpClient,
    private val kmpPrefs: SessionStorage,
) : EventIxbeRiaSource {

    override suspend fun loadEventIxbeRia(
        eventId: Int,
    ) = withContext(Dispatchers.IO) {
        val queryParams = LinkedHashMap<String, String>()
        // When getCity() returns null, the fixed domain is sent instead, so the query always
        // carries a domain.
        val domain = kmpPrefs.getCity()?.domain ?: "city.tickets.example"
        queryParams["domain"] = domain

        val path = "/api/event-page-kit/$eventId"
        val requestMethod = HttpMethod.Get

        val apiResult: ApiResult<EventIxbeRiaResponseBody> = try {
            val builder = HttpRequestBuilder()
            builder.method = requestMethod
            // baseUrl only feeds the log line below; the builder itself is given just the path.
            val baseUrl = if (isDebugBuild()) ApiUrls.debugBaseUrl else ApiUrls.releaseBaseUrl
            builder.header("X-Mobile-App", mobileAppHeaderValue(null))
            Logger.log("Request: $baseUrl$path")
            val requestParameters = parameters {
                queryParams.forEach { (key, value) -> append(key, value) }
            }
            builder.url(path)
            builder.url.parameters.appendAll(requestParameters)
            builder.contentType(ContentType.Application.Json)

            val response = HttpStatement(builder, httpClient).execute()

            // Map the HTTP status code onto the result type
            when (response.status.value) {
                // The 204 branch comes before the 2xx range because when takes the first match;
                // otherwise a 204 would try to parse its empty body as EventIxbeRiaResponseBody.
                204 -> ApiResult.NoContent
                in 200 until 300 -> ApiResult.Success(
                    response.status.value,
                    response.body<EventIxbeRiaResponseBody>(),
                )
                307 -> ApiResult.TemporaryRedirect
                404 -> ApiResult.NotFound
                409 -> ApiResult.Conflict
                428 -> ApiResult.PreconditionRequired
                // Any status not listed, such as 400 or 302, falls to else and its body is read in
                // the server error format.
                449 -> ApiResult.RetryWith
                in 500 until 600 -> ApiResult.ServerError(
                    response.body<MiddleServerErrorResponseBody>().toApiError()
                )
                else -> ApiResult.ClientError(
                    response.body<MiddleServerErrorResponseBody>().toApiError()
                )
            }
        } catch (e: JsonConvertException) {
            // Covers bodies that don't match the expected JSON, for example a 200 with a different
            // shape.
            ApiResult.ClientError(e)
        } catch (e: UnresolvedAddressException) {
            // UnresolvedAddressException is not an IOException, so it needs its own branch to
            // count as a network error.
            ApiResult.NetworkError(e)
        } catch (e: IOException) {
            ApiResult.NetworkError(e)
        } catch (e: CancellationException) {
            // Rethrowing lets coroutine cancellation propagate; without it the generic Exception
            // branch would turn it into UnknownError.
            throw e
        } catch (e: Exception) {
            ApiResult.UnknownError(e)
        }

        // The block converts the parsed response body into the DTO that this method returns.
        apiResult.mapSuccess { body -> body.toEventIxbeRiaDto() }
    }

    companion object
}
