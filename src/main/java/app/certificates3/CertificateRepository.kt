/*
 * Registers a certificate by name with the backend and returns the outcome as a Result2. The city
 * and tokens from SessionStorage supply the domain query parameter and optional bearer auth for a
 * JSON POST. The HTTP status is mapped to an AuthResult variant, converted through mapAndInvoke,
 * and a 410 ApiException failure is then rewritten with a fixed message.
 */
package app.certificates3

import logging.Logger
import apiresult.ApiUrls
import apiresult.AppError
import apiresult.Result2
import app.api.result.AuthResult as ApiResponse
import app.api.result.mapAndInvoke as toResult
import certificates2.AddCertificateRequestBody
import app.ralvara.settings.SessionStorage
import api.middle.MiddleServerErrorResponseBody
import api.middle.toApiError
import api.ApiException
import common.isTestEnvironment
import common.mobileAppHeaderValue
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.parameters
import io.ktor.serialization.JsonConvertException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stateless apart from the injected client and storage, so concurrent calls share nothing mutable
 * here.
 */
class CertificateRepository(
    private val httpClient: HttpClient,
    private val kmpPreferences: SessionStorage
) : AddCertificateUseCase {
    override suspend fun addCertificate(name: String): Result2<Unit> {
        // Preference reads, the request and the mapping all run on Dispatchers.IO, and the caller
        // resumes with the final Result2.
        return withContext(Dispatchers.IO) {
            val currentCity = kmpPreferences.getCity()
            // A missing city or a null domain both fall back to the fixed default host.
            val host = currentCity?.domain ?: "msk.tickets.example"
            val body = AddCertificateRequestBody(name)
            val params = mapOf("domain" to host)
            // With no stored tokens the request is sent without an Authorization header, as the
            // null check below allows.
            val accessToken = kmpPreferences.getTokens()?.accessToken

            val apiResponse: ApiResponse<Unit> = try {
                val response = httpClient.request {
                    method = HttpMethod.Post
                    // baseUrl only feeds the log message, while the request itself is given just
                    // the relative path.
                    val baseUrl = if (isTestEnvironment()) ApiUrls.testUrl else ApiUrls.prodUrl
                    header("X-Mobile-App", mobileAppHeaderValue(null))
                    Logger.log("Request: $baseUrl/api/certificates/add")
                    val queryParameters = parameters {
                        params.forEach { (key, value) -> append(key, value) }
                    }
                    url("/api/certificates/add")
                    setBody(body)
                    url.parameters.appendAll(queryParameters)
                    contentType(ContentType.Application.Json)
                    if (accessToken != null) {
                        bearerAuth(accessToken)
                    }
                }
                val statusCode = response.status.value
                // Branch order matters: 204 is matched before the 2xx range, so no body is read
                // for it, while 201 becomes Success(201, Unit). A 410 falls to the else branch as
                // ThrowableError built from the parsed error body.
                when {
                    statusCode == 204 -> ApiResponse.NoContent
                    statusCode in 200 until 300 ->
                        ApiResponse.Success(response.status.value, response.body<Unit>())
                    statusCode == 307 -> ApiResponse.TemporaryRedirect
                    statusCode == 404 -> ApiResponse.NotFound
                    statusCode == 409 -> ApiResponse.Conflict
                    statusCode == 428 -> ApiResponse.PreconditionRequired
                    statusCode == 449 -> ApiResponse.RetryWith
                    // If an error body does not parse, the JsonConvertException catch below turns
                    // it into ThrowableError.
                    statusCode in 500 until 600 ->
                        ApiResponse.ServerError(response.body<MiddleServerErrorResponseBody>().toApiError())
                    else ->
                        ApiResponse.ThrowableError(response.body<MiddleServerErrorResponseBody>().toApiError())
                }
            } catch (e: JsonConvertException) {
                ApiResponse.ThrowableError(e)
            } catch (e: UnresolvedAddressException) {
                // UnresolvedAddressException is not an IOException, so it needs its own branch to
                // count as a network error.
                ApiResponse.NetworkError(e)
            } catch (e: IOException) {
                ApiResponse.NetworkError(e)
            } catch (e: CancellationException) {
                // Cancellation is rethrown before the generic Exception branch so coroutine
                // cancellation still propagates.
                throw e
            } catch (e: Exception) {
                ApiResponse.ExceptionError(e)
            }

            var result = apiResponse.toResult { }

            // A 410 response means the certificate does not exist
            if (result.isFailure) {
                val cause = result.requireError().cause
                // Only an ApiException carrying status 410 is replaced, and its invalidFields are
                // kept. Other failures pass through unchanged.
                if (cause is ApiException && cause.status == HttpStatusCode.Gone.value) {
                    val newError = ApiException(
                        HttpStatusCode.Gone.value,
                        "Сертификат не найден",
                        cause.invalidFields
                    )
                    // Wrapping the failure in MessageError carries the fixed not-found text to the
                    // caller.
                    result = Result2.Failure(AppError.MessageError(newError))
                }
            }
            result
        }
    }

    companion object
}
