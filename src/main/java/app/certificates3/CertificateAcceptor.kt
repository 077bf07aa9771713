/*
 * Accepts a certificate by id with a POST and turns the HTTP outcome into an AuthResult. The
 * domain and access token are read from SessionStorage at the start of each call. The request runs
 * on Dispatchers.IO, and its status code picks the result case. Exceptions from sending the
 * request or decoding its body become error cases and are not thrown to the caller.
 */
package app.certificates3

import api.middle.MiddleServerErrorResponseBody
import api.middle.toApiError
import apiresult.ApiUrls
import app.api.result.AuthResult
import app.api.result.mapAndInvoke as mapSuccess
import certificates.CertificateAcceptorSource
import logging.Logger as Log
import common.mobileAppHeader as getMobileAppHeader
import common.isTestEnvironment as isStagingMode
import certificates2.AcceptCertificateRequestBody
import app.ralvara.settings.SessionStorage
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
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CertificateAcceptor(
    private val httpClient: HttpClient,
    private val kmpPreferences: SessionStorage,
) : CertificateAcceptorSource {
    override suspend fun acceptCertificate(id: Int) = withContext(Dispatchers.IO) {
        // When no city is stored, the request still goes out with a fixed default domain as the
        // query value.
        val domain = kmpPreferences.city?.domain ?: "msk.tickets.example"
        val context = AcceptCertificateRequestBody(id)
        val httpUrl = "/api/certificates/accept"
        val queryParams = mapOf("domain" to domain)
        val accessToken = kmpPreferences.tokens?.accessToken

        val result = try {
            val response = httpClient.request {
                method = HttpMethod.Post
                // baseUrl is only used in the log line, while url() below receives just the
                // relative path.
                val baseUrl = if (isStagingMode()) ApiUrls.getBaseStagingUrl() else ApiUrls.getBaseReleaseUrl()
                header("X-Mobile-App", getMobileAppHeader(null))
                Log.d("Request: $baseUrl$httpUrl")
                val query = parameters {
                    queryParams.forEach { (key, value) -> append(key, value) }
                }
                url(httpUrl)
                setBody(context)
                url.parameters.appendAll(query)
                contentType(ContentType.Application.Json)
                // Without a stored token, the request is sent with no Authorization header.
                if (accessToken != null) {
                    bearerAuth(accessToken)
                }
            }
            // 204 is matched before the 200..299 range, so a 204 gives NoContent and a 201 gives
            // Success(201, Unit). A 302 falls through to the else branch.
            when (response.status.value) {
                204 -> AuthResult.NoContent
                in 200..299 -> AuthResult.Success(response.status.value, response.body<Unit>())
                307 -> AuthResult.TemporaryRedirect
                404 -> AuthResult.NotFound
                409 -> AuthResult.Conflict
                428 -> AuthResult.PreconditionRequired
                449 -> AuthResult.RetryWith
                in 500..599 -> AuthResult.ServerError(response.body<MiddleServerErrorResponseBody>().toApiError())
                // Any other status carries the middle server's error body
                else -> AuthResult.ClientError(response.body<MiddleServerErrorResponseBody>().toApiError())
            }
        } catch (exception: JsonConvertException) {
            // This is raised, for example, when an error body does not decode as
            // MiddleServerErrorResponseBody.
            AuthResult.ClientError(exception)
        } catch (exception: UnresolvedAddressException) {
            // UnresolvedAddressException is not an IOException, so it needs its own branch to
            // become NetworkError rather than FailureError.
            AuthResult.NetworkError(exception)
        } catch (exception: IOException) {
            AuthResult.NetworkError(exception)
        } catch (exception: Exception) {
            AuthResult.FailureError(exception)
        }
        result.mapSuccess { }
    }

    companion object
}
