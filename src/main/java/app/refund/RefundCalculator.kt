/*
 * Sends an order's refund calculation to the middle API and turns the HTTP outcome into a
 * Result2<RefundDTO>. calculate reads the city domain, captcha flag and access token from
 * SessionStorage, then builds the JSON body and query string on the IO dispatcher. The status code
 * or a thrown exception picks an AuthResult case, which ResultMapper converts with
 * RefundRequest::toDto.
 */
package app.refund

import api.middle.ErrorMapper
import api.middle.MiddleServerErrorResponseBody
import app.api.result.AuthResult
import app.api.result.ResultMapper
import common.DeviceInfo
import common.NetworkUtils
import logging.Logger
import app.refund2.RefundRequest
import app.refund2.toDto
import apiresult.Result2
import app.ralvara.settings.SessionStorage
import apiresult.ApiUrls
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.request.setBody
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
import ru.ralvara.kmp.domain.orders.refund.RefundDTO

/**
 * Holds no state of its own, so every call rereads the session values.
 */
class RefundCalculator(
    private val httpClient: HttpClient,
    private val kmpPreferences: SessionStorage,
) : CalculateOrderRefundUseCase {

    override suspend fun calculate(
        orderId: Int,
        email: String,
        total: Double,
        tickets: List<Int>
    ): Result2<RefundDTO> = withContext(Dispatchers.IO) {
        // When no city is stored, or it has no domain, the fixed fallback domain is sent instead.
        val city = kmpPreferences.city?.domain ?: "msk.tickets.example"
        val data = RefundRequest(orderId, email, total, tickets)
        // Query parameters sent with every middle API request
        val queryParams = buildMap<String, Any> {
            put("domain", city)
            // Only a disabled captcha sends the captcha flag, as 1.
            if (kmpPreferences.isCaptchaDisabled) {
                put("isCaptchaDisabled", 1)
            }
        }
        // A null token sends the request without an Authorization header.
        val accessToken = kmpPreferences.tokens?.accessToken
        val httpMethod = HttpMethod.Post
        val apiCall = try {
            val builder = HttpRequestBuilder()
            builder.method = httpMethod
            val baseUrl = if (NetworkUtils.useAlternateBaseUrl()) ApiUrls.alternateBaseUrl() else ApiUrls.defaultBaseUrl()
            builder.header("X-Mobile-App", DeviceInfo.mobileAppHeader(null))
            Logger.log("Request: " + baseUrl + "/api/orders/refund/calculate")
            val params = parameters {
                // Values are turned to strings here, so the captcha flag 1 goes out as "1".
                queryParams.forEach { (key, value) -> append(key, value.toString()) }
            }
            builder.url("/api/orders/refund/calculate")
            builder.setBody(data)
            builder.url.parameters.appendAll(params)
            builder.contentType(ContentType.Application.Json)
            if (accessToken != null) {
                builder.bearerAuth(accessToken)
            }
            val response = HttpStatement(builder, httpClient).execute()
            val status = response.status.value
            // The first matching branch wins: 204 is tested before the 200..299 range, so an empty
            // reply is never read as a body, and any unlisted status, such as 400 or 302, falls to
            // ClientError with a parsed error body.
            when {
                status == 204 -> AuthResult.NoContent
                status in 200..299 -> AuthResult.HttpError(response.status.value, response.body<RefundRequest>())
                status == 307 -> AuthResult.Redirect
                status == 404 -> AuthResult.NotFound
                status == 409 -> AuthResult.Conflict
                status == 428 -> AuthResult.PreconditionRequired
                status == 449 -> AuthResult.RetryWith
                status in 500..599 -> AuthResult.ServerError(
                    ErrorMapper.toDomain(response.body<MiddleServerErrorResponseBody>())
                )
                else -> AuthResult.ClientError(
                    ErrorMapper.toDomain(response.body<MiddleServerErrorResponseBody>())
                )
            }
        } catch (e: JsonConvertException) {
            AuthResult.ClientError(e)
        } catch (e: UnresolvedAddressException) {
            // UnresolvedAddressException is not an IOException, so an unknown host needs its own
            // catch to be reported as a network error.
            AuthResult.NetworkError(e)
        } catch (e: IOException) {
            AuthResult.NetworkError(e)
        } catch (e: CancellationException) {
            // Cancellation must be rethrown before the generic Exception catch, which would
            // otherwise turn it into FailureError and stop it propagating.
            throw e
        } catch (e: Exception) {
            AuthResult.FailureError(e)
        }
        ResultMapper.mapAndInvoke(apiCall, RefundRequest::toDto)
    }

    companion object
}
