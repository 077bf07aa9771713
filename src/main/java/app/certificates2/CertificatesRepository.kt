/*
 * Fetches the current user's certificates over HTTP on the IO dispatcher and returns them wrapped
 * in an AuthResult. fetchCertificates reads the city domain and access token from SessionStorage,
 * sends a GET with the domain as a query parameter, and then turns the response status into one
 * AuthResult case. Exceptions thrown while sending or parsing become error cases instead of
 * escaping. The result is finally handed to mapSuccess with the list-to-DTO conversion.
 */
package app.certificates2

import app.certificate.CertificateResponseBody
import app.certificate.toCertificateDto
import common.isTestEnvironment
import common.mobileAppHeader
import apiresult.ApiUrls
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.url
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
import app.api.result.AuthResult
import app.api.result.mapAndInvoke as mapSuccess
import app.ralvara.settings.SessionStorage

/**
 * Holds no state of its own beyond the injected client and session storage, so each call reads the
 * session again.
 */
internal class CertificatesRepository(
    private val httpClient: HttpClient,
    private val kmpPrefs: SessionStorage,
) : GetCertificatesUseCase {

    override suspend fun fetchCertificates() =
        withContext(Dispatchers.IO) {
            val extraParams = mutableMapOf<String, String>()
            // With no stored city the literal fallback is sent, so the domain parameter is always
            // present.
            extraParams["domain"] = kmpPrefs.getCity()?.domain ?: "city.example"

            val path = "api/users/current/certificates"
            // A null token only drops the bearer header at the end of the request block; the
            // request is still sent.
            val token = kmpPrefs.getTokens()?.accessToken

            val result: AuthResult<List<CertificateResponseBody>> = try {
                val response = httpClient.request {
                    method = HttpMethod.Get
                    // baseUrl appears only in the logged text below.
                    val baseUrl = if (isTestEnvironment()) ApiUrls.testBaseUrl else ApiUrls.releaseBaseUrl
                    header("X-Mobile-App", mobileAppHeader(null))
                    Logger.log("Request: $baseUrl$path")
                    // The extra params are sent as query parameters
                    url.parameters.appendAll(
                        parameters {
                            extraParams.forEach { (key, value) -> append(key, value) }
                        }
                    )
                    url(path)
                    contentType(ContentType.Application.Json)
                    token?.let { bearerAuth(it) }
                }

                when (response.status.value) {
                    // The when picks its first match, so 204 must stay above the 200..299 range or
                    // it would be treated like any other 2xx and its body parsed.
                    204 -> AuthResult.RepeatRequestError

                    in 200..299 -> AuthResult.HttpError(
                        response.status.value,
                        response.body<List<CertificateResponseBody>>(),
                    )

                    307 -> AuthResult.WrongCityError

                    404 -> AuthResult.NotFoundError

                    409 -> AuthResult.AlreadyRegisteredError

                    428 -> AuthResult.VpnError

                    449 -> AuthResult.NeedEmailError

                    in 500..599 -> AuthResult.CauseError(
                        response.body<MiddleServerErrorResponseBody>().toApiError()
                    )

                    else -> AuthResult.ThrowableError(
                        response.body<MiddleServerErrorResponseBody>().toApiError()
                    )
                }
            } catch (jc: JsonConvertException) {
                AuthResult.ThrowableError(jc)
            } catch (ua: UnresolvedAddressException) {
                AuthResult.ExceptionError(ua)
            } catch (io: IOException) {
                AuthResult.ExceptionError(io)
            } catch (su: Exception) {
                AuthResult.FailureError(su)
            }

            // mapSuccess, an alias of mapAndInvoke, receives toCertificateDto as the transform for
            // the certificate list.
            result.mapSuccess(List<CertificateResponseBody>::toCertificateDto)
        }

    internal companion object
}
