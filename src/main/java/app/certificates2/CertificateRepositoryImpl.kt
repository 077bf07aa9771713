/*
 * Sends a certificate purchase start request as a JSON POST and turns the HTTP outcome into an
 * AuthResult, which is then converted toward the purchase DTO. The query string comes from the
 * session storage (city domain and captcha flag), and the body comes from the call's arguments.
 * Status codes are matched in order, so specific codes win over ranges. Thrown errors are sorted
 * by type, and coroutine cancellation is passed on unchanged.
 */
package app.certificates2

import ru.ralvara.kmp.domain.ixberia.PresaleCertificateDTO
import api.certificates.CertificateCustomerRequestBody
import api.certificates.PurchaseCertificateRequestBody
import api.middle.MiddleServerErrorResponseBody
import api.middle.toDomainError
import app.api.result.AuthResult
import app.api.result.mapAndInvoke
import app.ralvara.settings.SessionStorage
import apiresult.ApiUrls
import certificates.PurchaseCertificateResponseBody
import certificates.toPurchaseCertificateDTO as toDTO
import common.DeviceInfo
import common.NetworkUtils
import io.ktor.client.HttpClient
import io.ktor.client.call.body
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
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

/**
 * Holds no mutable state of its own; each call reads the session storage afresh.
 */
internal class CertificateRepositoryImpl(
    private val httpClient: HttpClient,
    private val kmpPrefs: SessionStorage,
) : CertificateRepository {

    override suspend fun initCertificate(
        certificates: List<PresaleCertificateDTO>,
        fullName: String,
        email: String,
        recipientEmail: String,
        language: String,
        isPersonalDataAgreement: Boolean?
    ) = withContext(Dispatchers.IO) {

        val extraParams = mutableMapOf<String, String>()
        // Falls back to the fixed host when there is no city or its domain is null.
        extraParams["domain"] = kmpPrefs.city?.domain ?: "msk.tickets.example"
        // Only a disabled captcha adds this flag. Otherwise the domain goes alone.
        if (kmpPrefs.isCaptchaDisabled) {
            extraParams["isCaptchaDisabled"] = "1"
        }

        val path = "api/certificates/init"

        // isPersonalDataAgreement is passed through as given, including null.
        val body = PurchaseCertificateRequestBody(
            certificates = certificates,
            customer = CertificateCustomerRequestBody(
                fullName = fullName,
                email = email,
                recipientEmail = recipientEmail,
                isPersonalDataAgreement = isPersonalDataAgreement
            )
        )

        val result = try {

            val httpResponse = httpClient.request {
                method = HttpMethod.Post

                // The base URL is picked anew on each request and is used in the log line below.
                val baseUrl = if (NetworkUtils.useMainBaseUrl()) {
                    ApiUrls.mainBaseUrl()
                } else {
                    ApiUrls.alternativeBaseUrl()
                }
                header("X-Mobile-App", DeviceInfo.mobileAppHeader(language))

                Logger.log("Request: $baseUrl$path")

                // Extra parameters are sent in the query string
                val queryParameters = parameters {
                    // For example, domain "x" with captcha disabled yields
                    // domain=x&isCaptchaDisabled=1.
                    extraParams.forEach { (name, value) -> append(name, value) }
                }
                url(path)
                setBody(body)
                url.parameters.appendAll(queryParameters)
                contentType(ContentType.Application.Json)
            }

            val statusCode = httpResponse.status.value
            // 204 is reported separately from the other 2xx codes
            when {
                // This must stay above the 200..299 branch because when takes the first matching
                // branch; otherwise a 204 would reach the body parse.
                statusCode == 204 -> AuthResult.RepeatRequestError

                // If the body cannot be parsed into the response type, the resulting
                // JsonConvertException is caught below as a ThrowableError.
                statusCode in 200..299 -> AuthResult.HttpError(
                    code = httpResponse.status.value,
                    body = httpResponse.body<PurchaseCertificateResponseBody>()
                )

                statusCode == 307 -> AuthResult.WrongCityError

                statusCode == 404 -> AuthResult.NotFoundError

                statusCode == 409 -> AuthResult.AlreadyRegisteredError

                statusCode == 428 -> AuthResult.VpnError

                statusCode == 449 -> AuthResult.NeedEmailError

                // Both this branch and else parse the error body; an unmatched code such as 403
                // lands in else.
                statusCode in 500..599 -> {
                    AuthResult.CauseError(
                        httpResponse.body<MiddleServerErrorResponseBody>().toDomainError()
                    )
                }

                else -> {
                    AuthResult.ThrowableError(
                        httpResponse.body<MiddleServerErrorResponseBody>().toDomainError()
                    )
                }
            }

        } catch (t: JsonConvertException) {
            AuthResult.ThrowableError(
                t
            )
        } catch (t: UnresolvedAddressException) {
            // An unresolved host and an IOException both become ExceptionError.
            AuthResult.ExceptionError(
                t
            )
        } catch (t: IOException) {
            AuthResult.ExceptionError(
                t
            )
        } catch (t: CancellationException) {
            // This catch must come before the catch of Exception, since CancellationException is
            // an Exception; rethrowing lets cancellation reach the caller instead of becoming a
            // FailureError.
            throw t
        } catch (t: Exception) {
            AuthResult.FailureError(
                t
            )
        }

        // The imported converter is passed as a function reference, taking
        // PurchaseCertificateResponseBody to its DTO.
        result.mapAndInvoke(f = PurchaseCertificateResponseBody::toDTO)
    }

    companion object
}
