/*
 * Signs a user in against the authentication endpoint and stores the resulting session. login
 * switches to the IO dispatcher and passes performAuthAttempt a mapper that rethrows a failed user
 * fetch. performAuthAttempt posts the credentials, sorts the HTTP outcome into an AuthResult and
 * saves tokens from it. It then fetches the current user through AllFetcher and saves that user in
 * SessionStorage. Tokens are stored before the user fetch runs, and every outcome is reduced to
 * ApiResult<Unit>.
 */
package app.auth2

import api.middle.MiddleServerErrorBody
import api.middle.MiddleServerErrorResponseBody
import api.middle.toDomain as toDomainError
import api.middle.toDomain as toServerError
import apiresult.Result2 as ApiResult
import app.account.AllFetcher
import app.api.result.AuthResult
import app.api.result.mapAndInvoke as suspendMapOnRightSuspendInvoke
import app.ralvara.settings.SessionStorage
import auth.api.AuthRequestBody
import auth.api.AuthResponseBody
import auth.api.toDto
import common.mobileAppHeader
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.parameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import ru.ralvara.kmp.domain.user.UserDTO
import java.io.IOException
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.CancellationException

private const val REQUEST_BASE_URL_AUTHENTICATION = "/api/auth/authentication-attempt"

/**
 * SessionStorage is both read (city, captcha flag) and written (tokens, user) during a single
 * attempt.
 */
class AuthRepository(
    private val authHttpClient: HttpClient,
    private val kmpPrefs: SessionStorage,
    private val getCurrentUserUseCase: AllFetcher,
) : LoginDataSource {

    override suspend fun login(
        login: String,
        password: String,
    ): ApiResult<Unit> =
        withContext(Dispatchers.IO) {
            // The mapper turns a failed user fetch into a thrown exception carrying the failure's
            // cause, so that failure leaves login as an exception rather than an
            // ApiResult.Failure; on success it unwraps the UserDTO.
            performAuthAttempt(login, password) { result ->
                if (result is ApiResult.Failure) throw result.error.cause
                result.requireValue()
            }
        }

    private suspend fun performAuthAttempt(
        login: String,
        password: String,
        mapSuccess: (ApiResult<UserDTO>) -> UserDTO,
    ): ApiResult<Unit> {
        // Without a stored city the hard-coded fallback domain is used; the same value goes into
        // the request body and the domain query parameter.
        val domain = kmpPrefs.city?.domain ?: "msk.tickets.example"
        val request = AuthRequestBody(login, password, domain)

        val res = try {
            HttpRequestBuilder()
                .apply {
                    method = HttpMethod.Post
                    header("X-Mobile-App", mobileAppHeader())
                    url(REQUEST_BASE_URL_AUTHENTICATION)
                    setBody(request)
                    url
                        .parameters
                        .appendAll(
                            parameters {
                                append("domain", domain)
                                // The flag is sent only while the captcha is disabled; otherwise the
                                // parameter is left out.
                                if (kmpPrefs.isCaptchaDisabled) {
                                    append("isCaptchaDisabled", "1")
                                }
                            }
                        )

                    contentType(ContentType.Application.Json)
                    method = HttpMethod.Post
                }
                .let { HttpStatement(it, authHttpClient) }
                .execute()
                .let { response ->
                    when (response.status.value) {
                        in 200..299 -> {
                            // The body is decoded as AuthResponseBody only for 2xx statuses, and
                            // that response is what the token-saving step later reads tokenPackage
                            // from.
                            AuthResult.HttpError(
                                code = response.status.value,
                                body = response.body<AuthResponseBody>(),
                            )
                        }
                        // The statuses 417, 423 and 428 map to fixed AuthResult cases without
                        // reading the body.
                        417 -> AuthResult.UnconfirmedEmailError
                        423 -> AuthResult.UserBlockedError
                        428 -> AuthResult.VpnError
                        else -> {
                            // Fall back to the plain error body when the response body can't be read
                            try {
                                // Other statuses first try the MiddleServerErrorResponseBody
                                // shape; if that decoding throws, the catch retries with
                                // MiddleServerErrorBody, and an error there reaches the outer
                                // catch and becomes FailureError.
                                AuthResult.ThrowableError(
                                    response.body<MiddleServerErrorResponseBody>().toDomainError()
                                )
                            } catch (e: Exception) {
                                AuthResult.ThrowableError(
                                    response.body<MiddleServerErrorBody>().toServerError()
                                )
                            }
                        }
                    }
                }
        } catch (exp: UnresolvedAddressException) {
            // UnresolvedAddressException is not an IOException, so it needs its own clause; both
            // network failures become ExceptionError.
            AuthResult.ExceptionError(exp)
        } catch (exp: IOException) {
            AuthResult.ExceptionError(exp)
        } catch (fail: CancellationException) {
            // This clause must precede the general Exception clause, or a cancelled coroutine
            // would be reported as FailureError instead of cancelling.
            throw fail
        } catch (fail: Exception) {
            AuthResult.FailureError(fail)
        }

        // Stores the token package from the auth response via mapAndInvoke; the outcome decides
        // whether the user is fetched.
        val userDataResult = res.suspendMapOnRightSuspendInvoke { authResponse ->
            kmpPrefs.setTokens(authResponse.tokenPackage.toDto())
        }

        // getCurrentUser is called only when token handling succeeded; mapSuccess may throw here,
        // which ends the method before the user is saved or anything is logged.
        val userResult: ApiResult<UserDTO> = when {
            // The login is successful but the user is still not received, need to make additional efforts to get it
            userDataResult.isSuccess -> ApiResult.Success(mapSuccess(getCurrentUserUseCase.getCurrentUser()))

            // Authorization error
            else -> ApiResult.Failure(userDataResult.requireError())
        }

        // A fetched user is persisted, a failure only logs its cause, and the else branch covers
        // any other ApiResult subtype.
        when (userResult) {
            is ApiResult.Success -> kmpPrefs.setUser(userResult.value)
            is ApiResult.Failure -> Logger.e { "[ERROR]: ${userResult.reason.cause}" }
            else -> Unit
        }
        return when {
            // The UserDTO is dropped here: callers learn only success or the carried error, while
            // the user itself stays in SessionStorage.
            userResult.isSuccess -> ApiResult.Success(Unit)

            else -> ApiResult.Failure(userResult.requireError())
        }
    }

    companion object
}
