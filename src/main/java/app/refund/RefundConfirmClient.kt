/*
 * Confirms a refund by sending the order id, email, total and ticket ids as a JSON POST body, with
 * the city domain and an optional captcha flag as query parameters. Session storage supplies the
 * city, the captcha setting and the access token. The HTTP status is mapped to an AuthResult case,
 * and parsing, network and other exceptions become error cases instead of being thrown. That
 * result is then converted to the returned Result2<Unit>.
 */
package app.refund

import apiresult.ApiUrls as ApiHosts
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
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
import api.middle.MiddleServerErrorResponseBody
import api.middle.toApiError
import common.isTestEnvironment
import common.mobileAppHeader
import app.refund2.RefundRequest
import app.api.result.AuthResult as AppResult
import apiresult.Result2
import app.api.result.mapAndInvoke
import app.ralvara.settings.SessionStorage

/**
 * Keeps no state of its own beyond the injected HTTP client and session storage, so it reads each
 * setting again on every call.
 */
class RefundConfirmClient(
    private val httpClient: HttpClient,
    private val kmpPreferences: SessionStorage,
) : RefundConfirmApi {

    override suspend fun confirmRefund(
        orderId: Int,
        email: String,
        total: Double,
        tickets: List<Int>,
    ): Result2<Unit> = withContext(Dispatchers.IO) {
        val city = kmpPreferences.getCity()
        // With no stored city, or a city with no domain, the fixed fallback domain is sent
        // instead.
        val domain = city?.domain ?: "city.tickets.example"
        val body = RefundRequest(orderId, email, total, tickets)
        val mutableExtra = buildMap {
            put("domain", domain)

            // Only a disabled captcha sends the captcha flag; the value is sent as the text "1".
            if (kmpPreferences.isCaptchaDisabled()) {
                put("isCaptchaDisabled", 1)
            }
        }

        // A missing token or session leaves this null, and the request then goes out with no
        // Authorization header.
        val token = kmpPreferences.getTokens()?.accessToken
        val httpMethod = HttpMethod.Post

        val response: AppResult<Unit> = try {
            val httpResponse = httpClient.request {
                method = httpMethod
                // The base URL is picked by environment and is used here only in the log message.
                val baseUrl = if (isTestEnvironment()) ApiHosts.testBaseUrl() else ApiHosts.prodBaseUrl()
                header("X-Mobile-App", mobileAppHeader(null))
                Logger.log("Request: $baseUrl$REFUND_CONFIRM_PATH")
                // Extra values are sent as query parameters
                val extraParameters = parameters {
                    mutableExtra.forEach { (key, value) -> append(key, value.toString()) }
                }
                url(REFUND_CONFIRM_PATH)
                setBody(body)
                // The query parameters are added only after the path has been set.
                url.parameters.appendAll(extraParameters)
                contentType(ContentType.Application.Json)
                token?.let { bearerAuth(it) }
            }

            // The 204 branch is checked before the 2xx range, so 204 gives NoContent while 201
            // gives Success carrying 201; any unlisted status, such as 400 or 302, falls to
            // Failure.
            when (httpResponse.status.value) {
                204 -> AppResult.NoContent
                in 200 until 300 -> AppResult.Success(httpResponse.status.value, httpResponse.body<Unit>())
                307 -> AppResult.Redirect
                404 -> AppResult.NotFound
                409 -> AppResult.Conflict
                428 -> AppResult.PreconditionRequired
                449 -> AppResult.RetryWith
                in 500 until 600 -> AppResult.ServerError(
                    httpResponse.body<MiddleServerErrorResponseBody>().toApiError()
                )
                else -> AppResult.Failure(
                    httpResponse.body<MiddleServerErrorResponseBody>().toApiError()
                )
            }
        } catch (e: JsonConvertException) {
            // An error body that cannot be parsed in the 5xx or Failure branches also ends up here
            // as a Failure.
            AppResult.Failure(e)
        } catch (e: UnresolvedAddressException) {
            // UnresolvedAddressException is not an IOException, so it needs its own catch to
            // become a NetworkError.
            AppResult.NetworkError(e)
        } catch (e: IOException) {
            AppResult.NetworkError(e)
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the catch-all, so a cancelled coroutine stops
            // instead of returning UnexpectedError.
            throw e
        } catch (e: Exception) {
            AppResult.UnexpectedError(e)
        }

        response.mapAndInvoke { }
    }

    companion object {
        private const val REFUND_CONFIRM_PATH = "/api/orders/refund/confirm"
    }
}
