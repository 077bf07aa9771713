/*
 * Fetches the order page data for the stored session and returns it as an ApiResult of OrdersDTO.
 * The city domain and access token are read from SessionStorage and sent as a GET query parameter
 * and bearer auth. The HTTP status or any thrown exception is mapped to an AuthResult, which
 * mapAndInvoke then converts into the DTO result.
 */
package app.orders2

import orders.GetOrdersUseCase
import orders.OrderPageKitSource
import apiresult.ApiUrls
import common.isProduction as isRussiaIP
import common.mobileAppHeader
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.parameters
import io.ktor.serialization.JsonConvertException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import apiresult.Result2 as ApiResult
import ru.ralvara.kmp.domain.orders.OrdersDTO
import app.api.result.AuthResult
import app.api.result.mapAndInvoke
import api.middle.MiddleServerErrorResponseBody
import api.orders.OrdersBody
import api.orders.toOrdersDto
import api.middle.toApiError
import app.ralvara.settings.SessionStorage
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import java.nio.channels.UnresolvedAddressException

class OrderIxbeRiaRepository(
    private val kmpPrefs: SessionStorage,
    private val httpClient: HttpClient
) : OrderPageKitSource, GetOrdersUseCase  {
    /**
     * Delegates to fetchOrderIxbeRia, so callers through either interface trigger the same request
     * and mapping.
     */
    override suspend fun execute() = fetchOrderIxbeRia()

    /**
     * Runs on Dispatchers.IO, so the storage reads and the network call happen off the caller's
     * dispatcher.
     */
    override suspend fun fetchOrderIxbeRia(): ApiResult<OrdersDTO> = withContext(Dispatchers.IO) {


        val params = mutableMapOf<String, String>()
        // Uses the fixed fallback domain when no city is stored or its domain is null.
        params["domain"] = "${kmpPrefs.getCity()?.domain ?: "msk.tickets.example"}"

        val endpoint = "/api/users/order-page-kit"
        val httpMethod = HttpMethod.Get
        // When this is null, the request goes out without an Authorization header.
        val token = kmpPrefs.getTokens()?.accessToken

        // Exceptions thrown by any body() call land here too: JSON conversion failures become
        // ThrowableError, and network failures become ExceptionError. Cancellation is rethrown so
        // coroutine cancellation still propagates, and anything else becomes FailureError.
        val authResult: AuthResult<OrdersBody> = try {
            val response: HttpResponse = httpClient.request {
                method = httpMethod
                // The base URL only appears in the log line
                val baseUrl = if (isRussiaIP()
                ) ApiUrls.russianBaseUrl() else ApiUrls.defaultBaseUrl()
                header("X-Mobile-App", mobileAppHeader(null))
                Logger.debug("Request: $baseUrl$endpoint")
                val query = parameters { params.forEach { (key, value) -> append(key, value) } }
                // Only the relative path is set here; the baseUrl computed above is not applied to
                // the request.
                url(endpoint)
                url.parameters.appendAll(query)
                contentType(ContentType.Application.Json)
                if (token != null) {
                    bearerAuth(token)
                }
            }

            // 204 is matched before the 200..299 range, so it yields NoContent without reading a
            // body, while 201 reaches Success. Unlisted 3xx and 4xx codes fall to else and are
            // parsed as error bodies.
            when (response.status.value) {
                204 -> AuthResult.NoContent
                in 200..299 -> AuthResult.Success(response.status.value, response.body<OrdersBody>())
                307 -> AuthResult.Redirect
                404 -> AuthResult.NotFound
                409 -> AuthResult.Conflict
                428 -> AuthResult.PreconditionRequired
                449 -> AuthResult.RetryWith
                in 500..599 -> AuthResult.ServerError(response.body<MiddleServerErrorResponseBody>().toApiError())
                else -> AuthResult.ThrowableError(response.body<MiddleServerErrorResponseBody>().toApiError())
            }
        }  catch (e: JsonConvertException) { AuthResult.ThrowableError(e) }
        catch (e: UnresolvedAddressException) { AuthResult.ExceptionError(e) }
        catch (e: IOException) { AuthResult.ExceptionError(e) }
        catch (e: CancellationException) { throw e }
        catch (e: Exception) { AuthResult.FailureError(e) }

        // The debug flag is read after the response arrives, not when the request starts.
        mapAndInvoke(authResult) { ordersBody ->
            ordersBody.toOrdersDto(kmpPrefs.isDebug())
        }
    }

    companion object

}
