package app.qualafen

import common.isDebugBuild
import common.mobileAppHeader
import config.BaseUrls
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import app.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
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
import api.middle.MiddleServerErrorResponseBody
import api.middle.toApiError
import app.api.result.AuthResult as ApiResult
import network.mapSuccess
import ixberia.QualaFenResponseBody
import ixberia.toDTO
import app.ralvara.settings.SessionStorage as KmpPrefs

/**
 * Venue Page Kit Repository
 *
 * Loads the page kit of a venue and maps it to the domain model.
 */
internal class QualaFenRepository(
    private val httpClient: HttpClient,
    private val kmpPrefs: KmpPrefs
) : GetQualaFen {

    override suspend fun loadQualaFen(venueId: Int): ApiResult<QualaFenDTO> {
        return withContext(Dispatchers.IO) {
            val params = LinkedHashMap<String, String>()
            // Without a stored city, the request falls back to a fixed domain, so the parameter is
            // always sent.
            params["domain"] = kmpPrefs.city?.domain ?: "msk.tickets.example"

            val client = httpClient
            val path = "/api/venue-page-kit/$venueId"
            val method = HttpMethod.Get

            val result: ApiResult<QualaFenResponseBody> = try {
                val builder = HttpRequestBuilder()
                builder.method = method
                val baseUrl = if (isDebugBuild()) BaseUrls.debug else BaseUrls.release
                builder.header("X-Mobile-App", mobileAppHeader(null))
                Logger.debug("Request: $baseUrl$path")
                val query = parameters {
                    params.forEach { (key, value) -> append(key, value) }
                }
                builder.url(path)
                builder.url.parameters.appendAll(query)
                builder.contentType(ContentType.Application.Json)
                val response = HttpStatement(builder, client).execute()

                // Map the HTTP status code to a result
                val status = response.status.value
                when {
                    // 204 is checked before the 2xx range so an empty body is never decoded as a
                    // page kit.
                    status == 204 -> ApiResult.NoContent
                    status in 200 until 300 -> ApiResult.Success(
                        response.status.value,
                        response.body<QualaFenResponseBody>()
                    )
                    status == 307 -> ApiResult.TemporaryRedirect
                    status == 404 -> ApiResult.NotFound
                    status == 409 -> ApiResult.Conflict
                    status == 428 -> ApiResult.PreconditionRequired
                    status == 449 -> ApiResult.RetryWith
                    // The whole 500–599 range is read as a server error body.
                    status in 500 until 600 -> ApiResult.ServerError(
                        response.body<MiddleServerErrorResponseBody>().toApiError()
                    )
                    else -> ApiResult.Error(
                        response.body<MiddleServerErrorResponseBody>().toApiError()
                    )
                }
            } catch (error: JsonConvertException) {
                // This also covers an error body that fails to decode in the 5xx and other
                // branches, which then yields Error instead of ServerError.
                ApiResult.Error(error)
            } catch (error: UnresolvedAddressException) {
                // UnresolvedAddressException is not an IOException, so a failed host lookup needs
                // its own catch to count as a network error rather than an unknown one.
                ApiResult.NetworkError(error)
            } catch (error: IOException) {
                ApiResult.NetworkError(error)
            } catch (error: Exception) {
                ApiResult.UnknownError(error)
            }

            // Only a Success payload is converted; every other result passes through unchanged.
            result.mapSuccess { model -> model.toDTO() }
        }
    }

    companion object
}
