/*
 * Fetches an order's status from /api/orders/status on the IO dispatcher and returns it as an
 * ApiResult of OrderStatus. It builds query parameters from the stored city's domain and the
 * optional order id and code, then sends a GET request. The HTTP status code is mapped to an
 * ApiResult case, and transport or parsing exceptions are mapped to error cases. Only a 2xx reply
 * other than 204 has its body turned into OrderStatus.
 */
package app.order.status

import apiresult.ApiUrls as BaseUrls
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.url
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
import app.api.result.AuthResult as ApiResult
import network.mapSuccess
import common.isTestEnvironment as isDebugEnvironment
import common.mobileAppHeaderValue
import api.middle.MiddleServerErrorResponseBody
import cart.OrderStatusResponseBody
import api.middle.toApiError
import ru.ralvara.kmp.domain.cart.OrderStatus
import app.ralvara.settings.SessionStorage
import orders.GetOrderStatusPageUseCase

internal class OrderStatusRepository(
    private val kmpPrefs: SessionStorage,
    private val httpClient: HttpClient
) : PageFetcher, GetOrderStatusPageUseCase {

    override suspend fun fetchOrderStatus(
        orderId: Int?,
        code: Int?,
    ): ApiResult<OrderStatus> = withContext(Dispatchers.IO) {
        // Values are typed Any so ints and strings can share one map; each is turned into a string
        // when the query is built.
        val params = mutableMapOf<String, Any>()

        // Falls back to the fixed domain when no city is stored or the city has no domain.
        params["domain"] = kmpPrefs.getCity()?.domain ?: "msk.tickets.example"
        // A null orderId or code is left out of the query, so orderId=5 with code=null sends only
        // domain and orderId.
        orderId?.let { params.put("orderId", it) }
        code?.let { params.put("code", it) }

        val result: ApiResult<OrderStatusResponseBody> = try {
            val response = httpClient.prepareRequest {
                method = HttpMethod.Get
                // Base URL shown in the request log
                val baseUrl = if (isDebugEnvironment()) BaseUrls.debugUrl else BaseUrls.releaseUrl
                header("X-Mobile-App", mobileAppHeaderValue(null))
                Logger.debug("Request: " + baseUrl + "/api/orders/status")
                val queryParameters = parameters {
                    params.forEach { (key, value) -> append(key, value.toString()) }
                }
                url("/api/orders/status")
                url.parameters.appendAll(queryParameters)
                contentType(ContentType.Application.Json)
            }.execute()

            val status = response.status.value
            when {
                // 204 is tested before the 2xx range so an empty reply never has its body parsed.
                status == 204 -> ApiResult.NoContent
                status >= 200 && status < 300 ->
                    ApiResult.Success(response.status.value, response.body<OrderStatusResponseBody>())
                status == 307 -> ApiResult.TemporaryRedirect
                status == 404 -> ApiResult.NotFound
                status == 409 -> ApiResult.Conflict
                status == 428 -> ApiResult.PreconditionRequired
                status == 449 -> ApiResult.RetryWith
                // Any other status is read as a MiddleServerErrorResponseBody; if that body cannot
                // be decoded, the JsonConvertException catch turns it into Error.
                status >= 500 && status < 600 ->
                    ApiResult.ServerError(response.body<MiddleServerErrorResponseBody>().toApiError())
                else -> ApiResult.Error(response.body<MiddleServerErrorResponseBody>().toApiError())
            }
        } catch (e: JsonConvertException) {
            ApiResult.Error(e)
        } catch (e: UnresolvedAddressException) {
            // UnresolvedAddressException is not an IOException, so it needs its own catch to be
            // reported as a network error.
            ApiResult.NetworkError(e)
        } catch (e: IOException) {
            ApiResult.NetworkError(e)
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation still propagates; it must come before the generic
            // Exception catch, which would otherwise swallow it.
            throw e
        } catch (e: Exception) {
            ApiResult.UnknownError(e)
        }

        // The success body is converted through OrderStatus.fromStatus using its status field.
        return@withContext result.mapSuccess { body: OrderStatusResponseBody ->
            OrderStatus.fromStatus(body.status)
        }
    }

    companion object
}
