/*
 * Posts an announcement request for an event, with a ticket quantity and customer details, to
 * /api/announcements and turns the HTTP outcome into a result value. The query parameters come
 * from session storage (the city domain and the captcha flag), and the JSON body comes from the
 * call's arguments. Status codes and caught exceptions are mapped to AuthResult cases, except
 * cancellation, which is rethrown. mapAndInvoke then converts that case into Result2<Unit>, and
 * the whole request runs on Dispatchers.IO.
 */
package activity

import apiresult.ApiUrls
import apiresult.Result2
import common.DeviceInfo
import common.isTestEnvironment as useAlternativeUrl
import event.Customer
import event.RequestAnnouncementEventRequestBody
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
import kotlin.coroutines.cancellation.CancellationException
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import api.middle.MiddleServerErrorResponseBody
import api.middle.toDomain
import app.api.result.AuthResult
import app.api.result.mapAndInvoke
import app.ralvara.settings.SessionStorage

/**
 * kmpPrefs is read on every call, so changes to the stored city or captcha flag affect the next
 * request without rebuilding the repository.
 */
class AnnouncementsRepositoryImpl(
    private val httpClient: HttpClient,
    private val kmpPrefs: SessionStorage,
    ): AnnouncementsRepository {
    override suspend fun fetchAnnouncements(
        eventId: Int,
        quantity: Int,
        customerName: String,
        customerLastName: String,
        customerEmail: String,
        customerPhoneNumber: String,
        comment: String
    ): Result2<Unit> = withContext(Dispatchers.IO) {
        val queryParams = mutableMapOf<String, String>()

        // Falls back to a fixed domain when no city is stored or the stored city has no domain.
        val domain = kmpPrefs.getCity()?.domain ?: "msk.ticketshop.example"
        queryParams["domain"] = domain

        val captchaDisabled = kmpPrefs.isCaptchaDisabled()
        // Sent only while the captcha is disabled; otherwise the parameter is absent.
        if (captchaDisabled) queryParams["isCaptchaDisabled"] = "1"

        val apiResult = try {
            val result = httpClient.request {
                method = HttpMethod.Post
                // the base URL is only used for logging, the request itself goes to the relative path
                val urlStr = if (useAlternativeUrl()) ApiUrls.alternativeUrl() else ApiUrls.apiUrl()
                header("X-Mobile-App", DeviceInfo.mobileType(null))
                Logger.debug("Request: $urlStr/api/announcements")

                val queryParameters = parameters {
                    queryParams.forEach { (key, value) -> append(key, value) }
                }

                url("/api/announcements")
                setBody(
                    RequestAnnouncementEventRequestBody(
                        eventId,
                        quantity,
                        Customer(
                            customerName,
                            customerLastName,
                            customerEmail,
                            customerPhoneNumber
                        ),
                        comment
                    )
                )
                // Appended after url(...) because setting the URL from a string replaces the
                // builder's parameters, so adding them earlier would drop domain and the captcha
                // flag.
                url.parameters.appendAll(queryParameters)
                contentType(ContentType.Application.Json)
            }
            val status = result.status
            // 204 is matched before the 200..299 range, so a no-content reply gets its own case
            // and never reaches body<Unit>(). For example, 201 yields
            // PresentEventRequestSuccess(201, Unit).
            when (status.value) {
                // success и нет тела
                204 -> AuthResult.PresentEventConflictError

                in 200..299 -> {
                    val code = result.status.value
                    val model = result.body<Unit>()
                    AuthResult.PresentEventRequestSuccess(code, model)
                }

                307 -> AuthResult.WrongCityError

                404 -> AuthResult.PresentEventNotFound

                409 -> AuthResult.PresentEventAlreadyPresent

                428 -> AuthResult.VpnError

                449 -> AuthResult.PresentEventNeedPayment

                // server error
                in 500..599 -> {
                    // If this body can't be converted, the JsonConvertException thrown here is
                    // caught below and yields CauseError with that exception instead.
                    val errorBody = result.body<MiddleServerErrorResponseBody>()
                    AuthResult.CauseError(errorBody.toDomain())
                }

                else -> {
                    // Any other status, such as 400 or 302, is read with the same error body shape
                    // and yields FailureError.
                    val errorBody = result.body<MiddleServerErrorResponseBody>()
                    AuthResult.FailureError(errorBody.toDomain())
                }
            }
        } catch (e: JsonConvertException) {
            AuthResult.CauseError(e)
        } catch (e: UnresolvedAddressException) {
            // An unresolvable host is reported the same way as an I/O failure.
            AuthResult.FailureNetworkError(e)
        } catch (e: IOException) {
            AuthResult.FailureNetworkError(e)
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being caught by the generic
            // Exception branch below.
            throw e
        } catch (e: Exception) {
            AuthResult.UnexpectedError(e)
        }
        // The chosen AuthResult goes through mapAndInvoke with an empty block, and that call's
        // value is what the function returns.
        apiResult.mapAndInvoke {}
    }

    companion object

}
