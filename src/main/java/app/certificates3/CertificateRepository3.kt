/*
 * Applies a certificate template for a given quantity through one HTTP POST, and turns the reply
 * into a domain result. CertificateRepository3 reads the city domain and the access token from
 * session storage. It sends them with a JSON body, a mobile-app header and optional bearer auth.
 * The status code is mapped to an AuthResult, which is then converted with mapSuccess. Network and
 * JSON failures become error results, while coroutine cancellation is rethrown.
 */
package app.certificates3

import apiresult.Result2 as ResultDomain3
import apiresult.ApiUrls
import app.api.result.AuthResult
import app.api.result.mapAndInvoke as mapSuccess
import common.isProduction as isPrimaryHost
import common.mobileAppHeader
import logging.Logger
import app.ralvara.settings.SessionStorage
import certificates2.CertificateApplyRequest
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
import api.middle.MiddleServerErrorResponseBody
import api.middle.toDomainError

class CertificateRepository3(
    private val httpClient: HttpClient,
    private val kmpPreferences: SessionStorage
) : CertificateApi3 {

    override suspend fun applyTemplate(templateId: Int, quantity: Int): ResultDomain3<Unit?> =
        withContext(Dispatchers.IO) {
            // When no city is stored, the fixed literal domain is sent instead, so the domain
            // query parameter is always present.
            val city = kmpPreferences.getCity()?.domain ?: "msk.tickets.example"
            val dto = CertificateApplyRequest(templateId, quantity)
            val path = "/api/certificates/templates/apply"
            val extraParams = mapOf("domain" to city)
            // A null token is allowed; in that case no Authorization header is added.
            val token = kmpPreferences.getTokens()?.accessToken
            val httpMethod = HttpMethod.Post

            val result = try {
                val response = httpClient.request {
                    method = httpMethod
                    // The base URL is only logged here.
                    val baseUrl = if (isPrimaryHost()) ApiUrls.primaryHost() else ApiUrls.secondaryHost()
                    header("X-Mobile-App", mobileAppHeader(null))
                    Logger.d("Request: $baseUrl$path")
                    val query = parameters {
                        extraParams.forEach { (key, value) -> append(key, value) }
                    }
                    url(path)
                    setBody(dto)
                    // Parameters are appended after url(path) because setting the URL from a
                    // string replaces its parts, including any earlier query.
                    url.parameters.appendAll(query)
                    contentType(ContentType.Application.Json)
                    token?.let { bearerAuth(it) }
                }

                // 204 is matched before the 2xx range, so it gives NoContent; for example, 201
                // falls through to Success. Unlisted 4xx codes reach the else branch and are read
                // as an error body.
                when (response.status.value) {
                    204 -> AuthResult.NoContent
                    in 200 until 300 -> AuthResult.Success(response.status.value, response.body<Unit>())
                    307 -> AuthResult.Redirect
                    404 -> AuthResult.NotFound
                    409 -> AuthResult.Conflict
                    428 -> AuthResult.PreconditionRequired
                    449 -> AuthResult.RetryWith
                    in 500 until 600 -> AuthResult.ServerError(
                        response.body<MiddleServerErrorResponseBody>().toDomainError()
                    )
                    else -> AuthResult.RequestError(
                        response.body<MiddleServerErrorResponseBody>().toDomainError()
                    )
                }
            } catch (e: JsonConvertException) {
                // body() throws this when a reply body cannot be parsed, for example a malformed
                // error payload.
                AuthResult.RequestError(e)
            } catch (e: UnresolvedAddressException) {
                AuthResult.NetworkError(e)
            } catch (e: IOException) {
                AuthResult.NetworkError(e)
            } catch (e: CancellationException) {
                // Cancellation must be rethrown before the general Exception catch, or a cancelled
                // coroutine would be reported as UnknownError.
                throw e
            } catch (e: Exception) {
                AuthResult.UnknownError(e)
            }

            // The empty lambda returns Unit as the mapped success value.
            result.mapSuccess { }
        }

    companion object
}
