/*
 * Registers a new user by posting a JSON body to the registration endpoint on the IO dispatcher,
 * sending the stored city's domain as a query parameter. The HTTP status code is mapped to an
 * AuthResult case, and transport or parsing exceptions become error cases instead of escaping.
 * That result goes through mapAndInvoke to produce the Result2 the caller receives.
 */
package app.account

import api.middle.MiddleServerErrorResponseBody
import api.middle.toDomain
import api.user.CreateUserRequestBody
import api.user.CreateUserResponseBody
import app.api.result.AuthResult
import app.api.result.mapAndInvoke
import app.ralvara.settings.SessionStorage
import apiresult.ApiUrls
import apiresult.Result2
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.parameters
import io.ktor.serialization.JsonConvertException
import java.io.IOException
import java.nio.channels.UnresolvedAddressException
import common.DeviceInfo
import common.NetworkUtils
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the selected city from session storage and sends the request through the injected HTTP
 * client.
 */
class RegistrationRepository(
    private val kmpPrefs: SessionStorage,
    private val httpClient: HttpClient
) : FlaggedFetcher {

    override suspend fun createUser(
        email: String,
        password: String,
        isPersonalDataAgreement: Boolean,
        refCode: String?
    ): Result2<Unit> =
        withContext(Dispatchers.IO) {
            // The confirmation field gets the same password, so the two always match.
            val body = CreateUserRequestBody(
                email = email,
                password = password,
                isPersonalDataAgreement = isPersonalDataAgreement,
                refCode = refCode,
                passwordConfirmation = password
            )

            val extraMap = mutableMapOf<String, String>()

            // If no city is stored, or it has no domain, the fixed default domain is used instead.
            val domain = kmpPrefs.getCity()?.domain ?: "msk.example"

            extraMap["domain"] = domain

            val result = try {
                // The chosen base is only used in the log line below.
                val base = if (NetworkUtils.isAvailable()) {
                    ApiUrls.primary()
                } else {
                    ApiUrls.fallback()
                }

                val response = httpClient.post {
                    header(
                        key = "X-Mobile-App",
                        value = DeviceInfo.appInfo(null)
                    )

                    Logger.log("Request: $base/api/users/registration")

                    // Extra values are sent as query parameters, the request path is relative to the client's base URL
                    val extraParams = parameters {
                        extraMap.forEach { (key, value) -> append(key, value) }
                    }
                    url("/api/users/registration")
                    setBody(body)
                    // The parameters are added after the path is set, so the domain travels with
                    // this request.
                    url.parameters.appendAll(extraParams)
                    contentType(ContentType.Application.Json)
                }

                val code = response.status.value

                // Cases are checked in order, so 204 becomes RepeatRequestError before the
                // 200..299 range is tried, and no body is read for it. A 201 reaches HttpError
                // with a parsed CreateUserResponseBody. A 503 is parsed as a server error body,
                // and so is any unlisted code such as 400.
                when (code) {
                    204 -> AuthResult.RepeatRequestError

                    in 200..299 -> AuthResult.HttpError(
                        code, response.body<CreateUserResponseBody>()
                    )

                    449 -> AuthResult.NeedEmailError

                    409 -> AuthResult.AlreadyRegisteredError

                    404 -> AuthResult.NotFoundError

                    307 -> AuthResult.WrongCityError

                    428 -> AuthResult.VpnError

                    in 500..599 -> AuthResult.CauseError(
                        response.body<MiddleServerErrorResponseBody>().toDomain()
                    )

                    else -> AuthResult.ThrowableError(
                        response.body<MiddleServerErrorResponseBody>().toDomain()
                    )
                }
            } catch (error: JsonConvertException) {
                // Catches a response body that cannot be converted to the expected type.
                AuthResult.ThrowableError(error)
            } catch (error: UnresolvedAddressException) {
                AuthResult.ExceptionError(error)
            } catch (error: IOException) {
                AuthResult.ExceptionError(error)
            } catch(error: Exception) {
                // Any other exception becomes FailureError rather than propagating to the caller.
                AuthResult.FailureError(error)
            }

            result.mapAndInvoke {

            }
        }

    companion object
}
