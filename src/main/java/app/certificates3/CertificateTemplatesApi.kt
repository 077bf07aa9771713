/*
 * Posts a certificate id to the templates endpoint and turns the HTTP outcome into an AuthResult
 * holding domain template items. The session storage supplies the city domain and the access token
 * before the request is built. The status code picks the result branch, and thrown exceptions
 * become result types of their own. Cancellation is the one exception that is rethrown.
 */
package app.certificates3

import certificates.CertificateTemplatesSource
import api.middle.ErrorMapper
import api.middle.MiddleServerErrorResponseBody
import app.api.result.AuthResult
import app.api.result.mapAndInvoke as map
import app.certificate2.CertificateTemplateItemBody as CertificateTemplateItemResponseBody
import app.certificate2.toDomain
import common.DeviceInfo
import common.isProduction as isOnline
import app.ralvara.settings.SessionStorage
import apiresult.ApiUrls
import certificates2.CertificateIdWrapperRequestBody
import io.github.aakira.napier.Napier
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.serialization.JsonConvertException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CertificateTemplatesApi(
    private val httpClient: HttpClient,
    private val kmpPreferences: SessionStorage
) : CertificateTemplatesSource {

    /**
     * withContext moves the storage reads, the request and body decoding onto the IO dispatcher,
     * and the lambda's last expression becomes the function's return value.
     */
    override suspend fun fetchTemplates(certificateId: Int) = withContext(Dispatchers.IO) {
        val urlPath = "/api/certificates/templates"

        // With no stored city, or a city without a domain, the fixed fallback domain is sent as
        // the domain query parameter.
        val city = kmpPreferences.getCity()?.domain ?: "msk.tickets.example"
        // A null token means the request goes out with no bearer Authorization header.
        val token = kmpPreferences.getTokens()?.accessToken

        val result = try {
            val response = httpClient.request {
                method = HttpMethod.Post

                // The base URL is only used for logging; the request itself is built from the path.
                val baseUrl = if (isOnline()) ApiUrls.secure() else ApiUrls.plain()

                header(
                    key = "X-Mobile-App",
                    value = DeviceInfo.name(null)
                )

                Napier.d("Request: $baseUrl$urlPath")

                url(urlPath)

                setBody(CertificateIdWrapperRequestBody(certificateId))
                parameter(key = "domain", value = city)
                contentType(ContentType.Application.Json)

                if (token != null) {
                    bearerAuth(token)
                }
            }

            val statusCode = response.status.value

            // The when takes the first branch that matches, so 204 gives RepeatRequestError before
            // the 200..299 range is checked; 201 gives HttpError with the decoded list.
            when (statusCode) {
                204 -> AuthResult.RepeatRequestError

                in 200..299 -> AuthResult.HttpError(
                    code = statusCode,
                    body = response.body<List<CertificateTemplateItemResponseBody>>()
                )

                307 -> AuthResult.WrongCityError
                404 -> AuthResult.NotFoundError
                409 -> AuthResult.AlreadyRegisteredError
                428 -> AuthResult.VpnError
                449 -> AuthResult.NeedEmailError

                in 500..599 -> {
                    // A 5xx body that fails to convert ends in the JsonConvertException branch
                    // instead of CauseError.
                    val errorBody = response.body<MiddleServerErrorResponseBody>()
                    AuthResult.CauseError(ErrorMapper.toDomain(errorBody))
                }

                else -> {
                    val errorBody = response.body<MiddleServerErrorResponseBody>()
                    AuthResult.ThrowableError(ErrorMapper.toDomain(errorBody))
                }
            }

        } catch (je: JsonConvertException) {
            AuthResult.ThrowableError(je)
        } catch (cause: UnresolvedAddressException) {
            AuthResult.ExceptionError(cause)
        } catch (cause: IOException) {
            AuthResult.ExceptionError(cause)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AuthResult.FailureError(e)
        }

        result.map {
            it.map { item -> item.toDomain() }
        }
    }

    companion object
}
