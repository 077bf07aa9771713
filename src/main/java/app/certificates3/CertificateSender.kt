/*
 * Sends a certificate by email through a POST to the backend and turns the HTTP outcome into an
 * AuthResult value. On each call it reads the stored city and tokens from SessionStorage and
 * builds a JSON request with a domain query parameter, an app header and an optional bearer token.
 * It runs the request through the shared HttpClient and maps the status code to a result case.
 * Failures other than cancellation are returned as results rather than thrown.
 */
package app.certificates3

import apiresult.ApiUrls
import certificates2.SendCertificateRequestBody
import common.DeviceInfo
import common.NetworkUtils
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.parameters
import io.ktor.serialization.JsonConvertException
import io.ktor.util.reflect.typeInfo
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import io.ktor.utils.io.InternalAPI
import logging.Logger
import api.middle.ErrorMapper
import api.middle.MiddleServerErrorResponseBody
import app.api.result.AuthResult
import app.ralvara.settings.SessionStorage

class CertificateSender(
    private val httpClient: HttpClient,
    private val kmpPreferences: SessionStorage
) : CertificateApi2 {

    /**
     * The opt-in is needed because the request builder's body and bodyType setters are marked as
     * internal Ktor API.
     */
    @OptIn(InternalAPI::class)
    override suspend fun sendCertificate(id: Int, email: String): AuthResult<*> {
        // Storage reads, network I/O and response decoding all run on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            val city = kmpPreferences.getCity()
            // When no city is stored, this fallback domain is used for the query parameter.
            val domain = city?.domain ?: "city.example"
            val requestObject = SendCertificateRequestBody(id, email)
            val client = httpClient
            val route = "/api/certificates/send"
            val params = mapOf("domain" to domain)
            // With no stored token, the request goes out without an Authorization header.
            val accessToken = kmpPreferences.getTokens()?.accessToken
            val httpMethod = HttpMethod.Post
            // The try covers building, executing and decoding, so decode failures inside the
            // status branches are also caught below.
            val result = try {
                val httpRequestBuilder = HttpRequestBuilder().apply {
                    method = httpMethod
                    // The base URL is only used in the request log
                    val domain = if (NetworkUtils.isDebug()) {
                        ApiUrls.debugBaseUrl()
                    } else {
                        ApiUrls.baseUrl()
                    }
                    header("X-Mobile-App", DeviceInfo.headerValue(null))
                    Logger.log("Request: $domain$route")
                    // For example, domain "city.example" becomes the query string
                    // "?domain=city.example" once appended to the URL.
                    val content = parameters {
                        params.forEach { (key, value) -> append(key, value) }
                    }
                    url(route)
                    body = requestObject
                    // Explicit type info lets content negotiation serialize the body as JSON.
                    bodyType = typeInfo<SendCertificateRequestBody>()
                    url.parameters.appendAll(content)
                    contentType(ContentType.Application.Json)
                    if (accessToken != null) {
                        bearerAuth(accessToken)
                    }
                }
                val execute = HttpStatement(httpRequestBuilder, client)
                val response = execute.execute()
                val status = response.status.value
                // Branches match in order, so a 204 is taken by the first branch and never reaches
                // the 200..299 range.
                when (status) {
                    204 -> {
                        AuthResult.RepeatRequestError
                    }

                    in 200..299 -> {
                        val body = response.body<Unit>()
                        AuthResult.HttpError(status, body)
                    }

                    307 -> {
                        AuthResult.WrongCityError
                    }

                    404 -> {
                        AuthResult.NotFoundError
                    }

                    409 -> {
                        AuthResult.AlreadyRegisteredError
                    }

                    428 -> AuthResult.VpnError

                    449 -> AuthResult.NeedEmailError

                    in 500..599 -> {
                        // If this body cannot be decoded, JsonConvertException is caught below and
                        // returned as ThrowableError.
                        val body = response.body<MiddleServerErrorResponseBody>()
                        val apiError = ErrorMapper.toApiError(body)
                        AuthResult.CauseError(apiError)
                    }

                    else -> {
                        // Every status not matched above, such as 400 or 401, ends up here.
                        val body = response.body<MiddleServerErrorResponseBody>()
                        val apiError = ErrorMapper.toApiError(body)
                        AuthResult.ThrowableError(apiError)
                    }
                }
            } catch (e: JsonConvertException) {
                AuthResult.ThrowableError(e)
            } catch (e: UnresolvedAddressException) {
                // UnresolvedAddressException is not an IOException, so it needs its own catch.
                AuthResult.ExceptionError(e)
            } catch (e: IOException) {
                AuthResult.ExceptionError(e)
            } catch (e: CancellationException) {
                // Cancellation is rethrown ahead of the generic Exception catch; otherwise that
                // catch would swallow it and the coroutine would not stop.
                throw e
            } catch (e: Exception) {
                AuthResult.FailureError(e)
            }
            result
        }
    }

    companion object {
    }
}
