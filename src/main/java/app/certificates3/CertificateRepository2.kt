/*
 * Posts an order id to a certificate print endpoint and returns the file name and bytes from the
 * response. The request runs on the IO dispatcher. It sends a JSON body, a domain query parameter
 * and, when stored, a bearer token. The response status, or any exception thrown, becomes an
 * AuthResult. ResultMapper converts that into a Result2, and one specific server message is
 * swapped for user-facing text before the result is returned.
 */
package app.certificates3

import api.ApiException
import common.DeviceInfo
import common.NetworkUtils
import apiresult.ApiUrls
import apiresult.AppError
import apiresult.Result2
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.readBytes
import io.ktor.http.ContentDisposition
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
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
import api.middle.ErrorMapper
import api.middle.MiddleServerErrorResponseBody
import app.api.result.AuthResult
import app.api.result.ResultMapper
import certificates2.CertificateIdWrapperRequestBody
import app.ralvara.settings.SessionStorage

internal class CertificateRepository2(
    private val httpClient: HttpClient,
    private val kmpPreferences: SessionStorage
) : CertificateApi {

    companion object {}

    override suspend fun printCertificate(orderId: Int): Result2<Pair<String, ByteArray>> = withContext(Dispatchers.IO) {
        // Falls back to a fixed domain when either the stored city or its domain is null.
        val city = kmpPreferences.city?.domain ?: "msk.tickets.example"
        val wrapper = CertificateIdWrapperRequestBody(orderId)
        val params = mapOf("domain" to city)
        val tokens = kmpPreferences.tokens?.accessToken

        val authResult = try {
            val response = httpClient.request {
                method = HttpMethod.Post
                // currentApi only feeds the log line, while the request itself uses the relative
                // path given to url(...).
                val currentApi = if (NetworkUtils.isOnline()) ApiUrls.primaryUrl() else ApiUrls.secondaryUrl()
                header("X-Mobile-App", DeviceInfo.mobileAppHeader())
                Logger.d("Request: $currentApi/api/certificates/print")
                val queryParams = parameters {
                    params.forEach { (key, value) -> append(key, value) }
                }
                url("/api/certificates/print")
                setBody(wrapper)
                // Appended after url(...) so that parsing the path string does not replace them,
                // giving for example /api/certificates/print?domain=msk.tickets.example.
                url.parameters.appendAll(queryParams)
                contentType(ContentType.Application.Json)
                tokens?.let { bearerAuth(it) }
            }

            val status = response.status.value
            // Only 2xx counts as success; statuses such as 302 or 404 fall through to the
            // ClientError branch.
            if (status in 200..299) {
                val disposition = response.headers[HttpHeaders.ContentDisposition]
                val contentDisposition = ContentDisposition.parse(disposition.orEmpty())
                // Yields an empty name when the header has no filename parameter.
                val fileName = contentDisposition.parameter(ContentDisposition.Parameters.FileName).orEmpty()

                // The body is read as raw bytes only on this success path.
                AuthResult.Success(response.status.value, Pair(fileName, response.readBytes()))
            } else if (status in 500..599) {
                // If the error body is not valid MiddleServerErrorResponseBody JSON, the
                // JsonConvertException handler below reports a ClientError even for a 5xx.
                AuthResult.ServerError(ErrorMapper.toDomain(response.body<MiddleServerErrorResponseBody>()))
            } else {
                AuthResult.ClientError(ErrorMapper.toDomain(response.body<MiddleServerErrorResponseBody>()))
            }
        } catch (e: JsonConvertException) {
            AuthResult.ClientError(e)
        } catch (e: UnresolvedAddressException) {
            // UnresolvedAddressException is not an IOException, so it needs its own handler to be
            // reported as a network error.
            AuthResult.NetworkError(e)
        } catch (e: IOException) {
            AuthResult.NetworkError(e)
        } catch (e: CancellationException) {
            // Rethrown so the generic Exception handler does not swallow coroutine cancellation.
            throw e
        } catch (e: Exception) {
            AuthResult.UnexpectedError(e)
        }

        // The identity transform passes the success payload through unchanged.
        val mapped = ResultMapper.mapAndInvoke(authResult) { it }
        if (mapped.isFailure) {
            // Show a user-facing message when the server rejects the certificate template
            (mapped.requireError().cause as? ApiException)?.also {
                // Only an exact match on this message is replaced; the status and fields are kept and every
                // other failure is returned unchanged.
                if (it.message == "Invalid template") {
                    return@withContext Result2.Failure(
                        AppError.MessageError(
                            ApiException(
                                it.status,
                                "Выберите дизайн сертификата",
                                it.invalidFields
                            )
                        )
                    )
                }
            }
        }
        // Successes and all failures other than the replaced template message are returned as
        // mapped.
        mapped
    }
}
