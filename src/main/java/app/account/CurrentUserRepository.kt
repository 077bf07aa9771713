/*
 * Fetches the signed-in user from the relative path /api/users/current on Dispatchers.IO. The
 * stored city domain goes in as a query parameter and the stored access token as a bearer header.
 * The HTTP status picks one AuthResult case, and thrown exceptions other than cancellation are
 * caught into other cases. mapAndInvoke then turns that result into Result2<UserDTO> through
 * toUserDTO, and SessionStorage is only read here.
 */
package app.account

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
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import api.middle.ErrorMapper
import api.middle.MiddleServerErrorResponseBody
import app.api.result.AuthResult
import apiresult.Result2
import ru.ralvara.kmp.domain.user.UserDTO
import app.api.result.mapAndInvoke
import common.DeviceInfo
import common.NetworkUtils
import app.ralvara.settings.SessionStorage
import api.user.GetCurrentUserResponseBody
import api.user.toUserDTO
import account.AccountRepository

class CurrentUserRepository(
    private val httpClient: HttpClient,
    private val kmpPrefs: SessionStorage,
) : AllFetcher, AccountRepository {

    override suspend fun getCurrentUser(): Result2<UserDTO> = withContext(Dispatchers.IO) {
        // When no city is stored, the domain falls back to a fixed default value, so the domain
        // parameter is always sent.
        val params =
            mapOf(
                "domain" to (kmpPrefs.city?.domain ?: "msk.ticketshop.example"),
            )
        val method = HttpMethod.Get
        // A null token does not fail the call; the request simply goes out with no Authorization
        // header.
        val authToken = kmpPrefs.tokens?.accessToken
        val result =
            try {
                val response =
                    httpClient.request {
                        this.method = method

                        // The base URL only goes into the log line; the request itself uses the relative path.
                        val baseUrl = if (NetworkUtils.isOnline()) ApiUrls.primary() else ApiUrls.secondary()

                        header("X-Mobile-App", DeviceInfo.info(null))

                        Logger.info("Request: $baseUrl/api/users/current")

                        val queryParameters = parameters { params.forEach { (key, value) -> append(key, value) } }
                        url("/api/users/current")
                        // The query parameters are appended after url() has set the path, so they
                        // stay on the final request URL.
                        url.parameters.appendAll(queryParameters)
                        contentType(ContentType.Application.Json)

                        if (authToken != null) {
                            bearerAuth(authToken)
                        }
                    }
                val status = response.status.value

                // Order matters: 204 is matched before the 200..299 range, so it yields
                // RepeatRequestError without reading a body, while 200 or 201 decode
                // GetCurrentUserResponseBody.
                when (status) {
                    204 -> {
                        AuthResult.RepeatRequestError
                    }

                    in 200..299 -> {
                        AuthResult.HttpError(
                            code = status,
                            body = response.body<GetCurrentUserResponseBody>(),
                        )
                    }

                    404 ->
                        AuthResult.NotFoundError

                    307 -> { // Temporary Redirect

                        AuthResult.WrongCityError
                    }

                    409 -> { // Conflict
                        AuthResult.AlreadyRegisteredError
                    }

                    449 -> {
                        AuthResult.NeedEmailError
                    }

                    428 -> {
                        // Precondition Required
                        AuthResult.VpnError
                    }

                    in 500..599 -> {
                        // error: server error
                        val serverError: MiddleServerErrorResponseBody = response.body()
                        // Statuses 500 to 599 decode the body as MiddleServerErrorResponseBody and
                        // wrap the mapped domain error as CauseError.
                        AuthResult.CauseError(ErrorMapper.toDomain(serverError))
                    }

                    else -> {
                        // Any other status, such as 400, 401 or a 3xx other than 307, also decodes
                        // a server error body but is wrapped as ThrowableError instead of
                        // CauseError.
                        val serverError: MiddleServerErrorResponseBody = response.body()
                        AuthResult.ThrowableError(ErrorMapper.toDomain(serverError))
                    }
                }
            } catch (cause: JsonConvertException) {
                AuthResult.ThrowableError(cause)
            } catch (cause: UnresolvedAddressException) {
                // UnresolvedAddressException is not an IOException subclass, so it needs its own
                // catch to become ExceptionError.
                AuthResult.ExceptionError(cause)
            } catch (cause: IOException) {
                AuthResult.ExceptionError(cause)
            } catch (cause: CancellationException) {
                // Rethrown so coroutine cancellation still propagates; it must come before the
                // general Exception catch, which would otherwise swallow it.
                throw cause
            } catch (cause: Exception) {
                AuthResult.FailureError(cause)
            }
        result.mapAndInvoke { it.toUserDTO() }
    }

    companion object
}
