/*
 * Sends a payment request for an order to the backend and turns the outcome into a result value,
 * running on the IO dispatcher. processPayment builds query parameters from the session's city
 * domain, the order id and the access code. It sends them with a POST to a fixed path and maps the
 * HTTP status code to an ApiResult case. Transport and parsing exceptions become error cases. The
 * result is then passed to mapAndInvoke with toDto as the mapping from the response body to a DTO.
 */
package app.orders2

import api.middle.MiddleServerErrorResponseBody
import api.middle.toApiError
import api.orders.OrderTransactionBody
import ru.ralvara.kmp.domain.orders.OrderTransactionDTO
import api.orders.toDto
import app.api.result.AuthResult as ApiResult
import apiresult.Result2
import app.api.result.mapAndInvoke
import app.ralvara.settings.SessionStorage
import apiresult.ApiUrls
import common.isTestEnvironment as isTestServer
import common.mobileAppHeader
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import java.nio.channels.UnresolvedAddressException

class PaymentApiImpl(
    private val httpClient: HttpClient,
    private val kmpPrefs: SessionStorage
) : PaymentApi {

    companion object {
        //---------- URL PATHS ----------//
        private const val PAYMENT_PROCESS: String = "/api/payments/process"
    }

    override suspend fun processPayment(
        orderId: Int,
        accessCode: Int
    ): Result2<OrderTransactionDTO> =
        withContext(Dispatchers.IO) {

            // LinkedHashMap keeps insertion order, so the query string lists domain, orderId and
            // accessCode in that order.
            val paymentParams = LinkedHashMap<String, Any>()
            // Falls back to the fixed domain when no city is stored or the stored city has a null
            // domain.
            paymentParams["domain"] = kmpPrefs.getCity()?.domain ?: "msk.tickets.example"
            paymentParams["orderId"] = orderId
            paymentParams["accessCode"] = accessCode

            val result: ApiResult<OrderTransactionBody> = try {
                val response = httpClient.request {
                    method = HttpMethod.Post
                    val baseUrl = if (isTestServer()) ApiUrls.testBaseUrl() else ApiUrls.prodBaseUrl()
                    header("X-Mobile-App", mobileAppHeader(null))
                    Logger.debug("Request: $baseUrl$PAYMENT_PROCESS")
                    val queryParams = parameters {
                        // Each value is stringified before appending, so orderId 42 becomes "42".
                        paymentParams.forEach { (key, value) -> append(key, value.toString()) }
                    }
                    url(PAYMENT_PROCESS)
                    // Payment parameters are sent in the query string
                    url.parameters.appendAll(queryParams)
                    contentType(ContentType.Application.Json)
                }

                val code = response.status.value
                when {
                    // The when takes the first matching branch, so 204 must come before the 2xx
                    // range; otherwise a 204 would go to the branch that decodes an
                    // OrderTransactionBody.
                    code == 204 -> ApiResult.NoContent
                    code in 200 until 300 -> ApiResult.Success(
                        response.status.value,
                        response.body<OrderTransactionBody>()
                    )
                    code == 307 -> ApiResult.Redirect
                    code == 404 -> ApiResult.NotFound
                    code == 409 -> ApiResult.Conflict
                    code == 428 -> ApiResult.PreconditionRequired
                    code == 449 -> ApiResult.RetryWith
                    // Status codes not matched above, including 5xx, decode the body as
                    // MiddleServerErrorResponseBody; if that decoding throws JsonConvertException,
                    // the catch below returns Failure.
                    code in 500 until 600 -> ApiResult.ServerError(
                        response.body<MiddleServerErrorResponseBody>().toApiError()
                    )
                    else -> ApiResult.Failure(
                        response.body<MiddleServerErrorResponseBody>().toApiError()
                    )
                }
            } catch (e: JsonConvertException) {
                ApiResult.Failure(e)
            } catch (e: UnresolvedAddressException) {
                // UnresolvedAddressException is not an IOException, so it needs its own catch to
                // be reported as a network error.
                ApiResult.NetworkError(e)
            } catch (e: IOException) {
                ApiResult.NetworkError(e)
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation propagates; without this catch, the generic
                // Exception branch below would capture it as UnknownError.
                throw e
            } catch (e: Exception) {
                ApiResult.UnknownError(e)
            }

            mapAndInvoke(result) { it.toDto() }
        }

}
