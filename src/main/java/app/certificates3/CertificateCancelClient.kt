package app.certificates3

import api.middle.ErrorMapper
import api.middle.MiddleServerErrorResponseBody
import apiresult.ApiUrls
import app.api.result.AuthResult.AlreadyRegisteredError
import app.api.result.AuthResult.CauseError
import app.api.result.AuthResult.ExceptionError
import app.api.result.AuthResult.FailureError
import app.api.result.AuthResult.HttpError
import app.api.result.AuthResult.NeedEmailError
import app.api.result.AuthResult.NotFoundError
import app.api.result.AuthResult.RepeatRequestError
import app.api.result.AuthResult.ThrowableError
import app.api.result.AuthResult.VpnError
import app.api.result.AuthResult.WrongCityError
import app.api.result.mapAndInvoke as mapSuccess
import logging.Logger
import common.DeviceInfo
import common.NetworkUtils
import app.ralvara.settings.SessionStorage
import certificates2.CertificateIdRequestBody
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.Parameters
import io.ktor.http.contentType
import io.ktor.http.parameters
import io.ktor.serialization.JsonConvertException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import certificates.RemoveCertificateUseCase

/**
 * Sends a cancel request for one certificate through the injected client and turns the HTTP
 * outcome into an AuthResult, reading the city and tokens from session storage anew on each call.
 */
class CertificateCancelClient(private val httpClient: HttpClient, private val kmpPreferences: SessionStorage) :
    CertificateCancelApi, RemoveCertificateUseCase {

    /**
     * Runs on the IO dispatcher; the try yields one AuthResult for every status or exception
     * except cancellation.
     */
    override suspend fun cancelCertificate(id: Int) = withContext(Dispatchers.IO) {
        // With no stored city the request still goes out, using the fixed default domain.
        val domainName: String = kmpPreferences.city?.domain ?: "msk.tickets.example"
        val urlString: String = "/api/certificates/cancel"
        val params: Map<String, String> = mapOf("domain" to domainName)
        // A null token means the request is sent without an Authorization header.
        val token: String? = kmpPreferences.tokens?.accessToken
        val method: HttpMethod = HttpMethod.Post
        val result = try {
            val requestBuilder: HttpRequestBuilder = HttpRequestBuilder()
            requestBuilder.method = method
            // the base URL is only used for the log line
            val baseUrl: String =
                if (NetworkUtils.useTestServer()) ApiUrls.testBaseUrl() else ApiUrls.baseUrl()
            requestBuilder.header("X-Mobile-App", DeviceInfo.userAgent(null))
            Logger.debug("Request: $baseUrl$urlString")
            // The domain travels as a URL query parameter, while the certificate id goes in the
            // JSON body.
            val contentBlock: Parameters = parameters {
                params.forEach { (key, value) -> append(key, value) }
            }
            requestBuilder.url(urlString)
            requestBuilder.setBody(CertificateIdRequestBody(id))
            requestBuilder.url.parameters.appendAll(contentBlock)
            // The JSON content type lets the client's serializer encode CertificateIdRequestBody.
            requestBuilder.contentType(ContentType.Application.Json)
            if (token != null) {
                requestBuilder.bearerAuth(token)
            }
            val response: HttpResponse =
                HttpStatement(requestBuilder, this@CertificateCancelClient.httpClient).execute()
            // The when takes the first matching branch, so 204 must stay above the 200..299 range:
            // 204 gives RepeatRequestError, while 201 falls into the range and gives HttpError.
            when (response.status.value) {
                204 -> RepeatRequestError
                in 200..299 -> HttpError(
                    response.status.value,
                    response.body<Unit>()
                )

                // Single codes are checked before the 500..599 range and the else branch; a status
                // such as 400 reaches else and has its body read as a server error.
                307 -> WrongCityError
                404 -> NotFoundError
                409 -> AlreadyRegisteredError
                449 -> NeedEmailError
                428 -> VpnError
                in 500..599 -> CauseError(
                    ErrorMapper.toApiError(
                        response.body<MiddleServerErrorResponseBody>()
                    )
                )

                else -> ThrowableError(
                    ErrorMapper.toApiError(
                        response.body<MiddleServerErrorResponseBody>()
                    )
                )
            }
        } catch (e: JsonConvertException) {
            // Raised when a response body cannot be read as the expected type, for example a 5xx
            // whose body is not a MiddleServerErrorResponseBody.
            ThrowableError(e)
        } catch (e: UnresolvedAddressException) {
            ExceptionError(e)
        } catch (e: IOException) {
            // UnresolvedAddressException is caught above this, so it never reaches this branch.
            ExceptionError(e)
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates; it must come before the catch of
            // Exception, or cancellation would become FailureError.
            throw e
        } catch (e: Exception) {
            FailureError(e)
        }
        // The empty block discards any success value, so callers get a Unit-typed result.
        result.mapSuccess { }
    }

    companion object
}
