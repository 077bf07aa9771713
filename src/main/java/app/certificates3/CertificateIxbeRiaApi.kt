/*
 * Fetches the certificate list for the user's stored city and turns the HTTP outcome into an
 * AuthResult. It builds the request by hand with the city domain as a query parameter, the
 * mobile-app header, a JSON content type and, when a token is stored, a bearer token. The request
 * runs through the injected HttpClient on the IO dispatcher. Each status code or caught exception
 * maps to one AuthResult variant. That result then goes to mapAndInvoke with a lambda that
 * converts the body's certificates to domain objects.
 */
package app.certificates3

import api.middle.MiddleServerErrorResponseBody
import api.middle.toDomain as toServerError
import app.api.result.AuthResult
import app.api.result.mapAndInvoke
import app.certificates.dto.ProfileCertificateIxbeRiaResponseBody
import app.certificates.dto.toDomain
import app.certificates2.PresaleCertificateSource
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.request.url
import app.ralvara.settings.SessionStorage
import apiresult.ApiUrls
import io.ktor.client.call.body
import io.ktor.client.HttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.parameters
import io.ktor.serialization.JsonConvertException
import java.io.IOException
import java.nio.channels.UnresolvedAddressException
import logging.Logger
import common.isTestEnvironment as isTestServer
import common.mobileAppHeader
import io.ktor.client.statement.HttpStatement

/**
 * City and tokens are read from SessionStorage on every call; nothing is cached in this class.
 */
class CertificateIxbeRiaApi(
    private val httpClient: HttpClient,
    private val kmpPreferences: SessionStorage,
) : PresaleCertificateSource {
    override suspend fun fetchCertificateIxbeRia() = withContext(Dispatchers.IO) {
        // When no city is stored, the fixed fallback domain is sent instead.
        val cityDomain = kmpPreferences.getCity()?.domain ?: "msk.tickets.example"
        val pathAndQuery = "/api/users/certificate-page-kit"
        val params = mapOf("domain" to cityDomain)
        val method = HttpMethod.Get

        // A null token means the request goes out without an Authorization header.
        val accessToken = kmpPreferences.getTokens()?.accessToken

        val result = try {
            val builder = HttpRequestBuilder()
            builder.method = method
            // baseUrl only feeds the log line below; the request URL is set from the path alone.
            val baseUrl = if (isTestServer()) ApiUrls.testBaseUrl() else ApiUrls.baseUrl()
            builder.header("X-Mobile-App", mobileAppHeader(null))
            Logger.log("Request: $baseUrl$pathAndQuery")
            val query = parameters {
                params.forEach { (key, value) -> append(key, value) }
            }
            builder.url(pathAndQuery)
            // The parameters are appended after builder.url(...) so that setting the path does not
            // replace them, giving a query such as ?domain=<city domain>.
            builder.url.parameters.appendAll(query)
            builder.contentType(ContentType.Application.Json)
            if (accessToken != null) {
                builder.bearerAuth(accessToken)
            }
            val response = HttpStatement(builder, httpClient).execute()
            // The when takes the first matching branch, so 204 is caught before the 200..299 range
            // and its empty body is never decoded; a 201 decodes the certificate body into
            // HttpError(201, body).
            when (response.status.value) {
                204 -> AuthResult.NoContentError
                in 200..299 -> AuthResult.HttpError(
                    response.status.value,
                    response.body<ProfileCertificateIxbeRiaResponseBody>(),
                )
                // These fixed codes map to their own results without reading the body; any other
                // status decodes an error body, and a body that fails to convert lands in the
                // catches below.
                307 -> AuthResult.WrongCityError
                404 -> AuthResult.NotFoundError
                409 -> AuthResult.AlreadyRegisteredError
                428 -> AuthResult.VpnError
                449 -> AuthResult.NeedEmailError
                in 500..599 -> AuthResult.CauseError(
                    response.body<MiddleServerErrorResponseBody>().toServerError(),
                )
                else -> AuthResult.ThrowableError(
                    response.body<MiddleServerErrorResponseBody>().toServerError(),
                )
            }
        } catch (exc: JsonConvertException) {
            // This catch comes before the general Exception catch, so conversion failures of
            // either body type become ThrowableError.
            AuthResult.ThrowableError(exc)
        } catch (exc: UnresolvedAddressException) {
            // Both an unresolvable host and other I/O failures become ExceptionError; anything
            // else falls to FailureError.
            AuthResult.ExceptionError(exc)
        } catch (exc: IOException) {
            AuthResult.ExceptionError(exc)
        } catch (exc: Exception) {
            AuthResult.FailureError(exc)
        }

        mapAndInvoke(result) { body ->
            body.certificates.map { it.toDomain() }
        }
    }

    companion object
}
