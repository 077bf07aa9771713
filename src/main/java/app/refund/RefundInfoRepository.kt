/*
 * Posts a refund-info request for one order and turns the HTTP reply into an AuthResult, finally
 * passing it through mapAndInvoke with the converter to the refund DTO. The order id, email and
 * total go in a JSON body. The stored city domain and an optional captcha flag go in the query
 * string, and a stored access token, if any, becomes bearer auth. Parse, address, I/O and other
 * exceptions become error results, while cancellation is rethrown.
 */
package app.refund

import apiresult.ApiUrls
import api.middle.MiddleServerErrorResponseBody
import api.middle.toApiError
import app.api.result.AuthResult
import app.api.result.mapAndInvoke
import common.isTestEnvironment as isTestServer
import common.mobileAppHeader as userAgentValue
import logging.Logger as AppLogger
import app.refund2.RefundInfoRequestBody
import app.refund2.RefundInfoResponseBody
import app.refund2.toRefundInfoDto as toDTO
import app.ralvara.settings.SessionStorage
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.parameters
import io.ktor.serialization.JsonConvertException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the session settings on each call, so a changed city or token applies to the next request.
 */
class RefundInfoRepository(
    private val httpClient: HttpClient,
    private val kmpPreferences: SessionStorage
) : GetOrderRefundInfoUseCase {

    override suspend fun getRefundInfo(
        orderId: Int,
        email: String,
        total: Double
    ) = withContext(Dispatchers.IO) {
        // With no stored city, the request still sends this fixed domain.
        val city = kmpPreferences.getCity()?.domain ?: "city.tickets.example"
        val payload = RefundInfoRequestBody(
            orderId = orderId,
            email = email,
            total = total
        )
        // The map keeps insertion order, so domain is sent before isCaptchaDisabled; each value
        // becomes its toString(), so 1 becomes "1".
        val extraParams = mutableMapOf<String, Any?>(
            "domain" to city
        )

        if (kmpPreferences.isCaptchaDisabled()) {
            // Only a disabled captcha sends isCaptchaDisabled=1. Other requests omit the key.
            extraParams["isCaptchaDisabled"] = 1
        }

        // A null token leaves the request without an Authorization header.
        val token = kmpPreferences.getTokens()?.accessToken

        val result = try {
            val response = httpClient.post {
                // The base URL is only logged; the client resolves the relative path itself.
                val baseUrl = if (isTestServer()) {
                    ApiUrls.testBaseUrl()
                } else {
                    ApiUrls.prodBaseUrl()
                }
                header("X-Mobile-App", userAgentValue(null))
                AppLogger.log("Request: " + baseUrl + "/api/orders/refund/info")
                val queryParams = parameters {
                    extraParams.forEach { (key, value) -> append(key, value.toString()) }
                }
                // The path is set first and the query parameters are then added to the URL it
                // produced.
                url("/api/orders/refund/info")
                setBody(payload)
                url.parameters.appendAll(queryParams)
                contentType(ContentType.Application.Json)
                token?.let { token -> bearerAuth(token) }
            }

            // 204 is matched before the 2xx range, so it yields NoContent without reading a body,
            // while 201 goes to Success.
            when (val status = response.status.value) {
                204 -> AuthResult.NoContent
                in 200 until 300 -> AuthResult.Success(status, response.body<RefundInfoResponseBody>())
                // Other 3xx codes such as 301, and 4xx codes not listed such as 400, fall to the
                // else branch and have their body read as an error.
                307 -> AuthResult.Redirect
                404 -> AuthResult.NotFound
                409 -> AuthResult.Conflict
                428 -> AuthResult.PreconditionRequired
                449 -> AuthResult.RetryWith
                in 500 until 600 -> AuthResult.ServerError(
                    response.body<MiddleServerErrorResponseBody>().toApiError()
                )
                else -> AuthResult.ThrowableError(
                    response.body<MiddleServerErrorResponseBody>().toApiError()
                )
            }
        } catch (e: JsonConvertException) {
            // Also reached when an error body above fails to parse.
            AuthResult.ThrowableError(e)
        } catch (e: UnresolvedAddressException) {
            AuthResult.ExceptionError(e)
        } catch (e: IOException) {
            AuthResult.ExceptionError(e)
        } catch (e: CancellationException) {
            // Must come before the general Exception catch, or coroutine cancellation would be
            // returned as FailureError.
            throw e
        } catch (e: Exception) {
            AuthResult.FailureError(e)
        }

        result.mapAndInvoke(RefundInfoResponseBody::toDTO)
    }

    companion object {
    }
}
