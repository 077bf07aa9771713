/*
 * Sends a password change to the server as an authenticated JSON POST, then turns the HTTP status
 * or any thrown exception into an AuthResult. updatePassword hands off to changePassword and
 * passes its result through mapAndInvoke. The city and access token are read from SessionStorage
 * before the request is built, so each call uses whatever session is stored at that moment.
 */
package app.auth.password

import password.PasswordChangeSource
import app.api.result.mapAndInvoke
import auth.UpdatePasswordUseCase
import apiresult.ApiUrls
import common.isTestEnvironment as isDebug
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
import io.ktor.http.contentType
import io.ktor.http.parameters
import io.ktor.serialization.JsonConvertException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger as Log
import app.api.result.AuthResult
import network.mapSuccess as onSuccess
import api.middle.MiddleServerErrorResponseBody
import api.middle.UpdatePasswordRequestBody
import api.middle.toDomain as toErrorModel
import app.ralvara.settings.SessionStorage

class PasswordChangeRepository(
    private val httpClient: HttpClient,
    private val kmpPrefs: SessionStorage
) : PasswordChangeSource, UpdatePasswordUseCase {

    /**
     * Returns whatever mapAndInvoke produces from changePassword's result, given an empty block.
     */
    override suspend fun updatePassword(password: String) = changePassword(password).mapAndInvoke {}

    override suspend fun changePassword(password: String): AuthResult<Unit> {
        // The storage reads, the request and the body decoding all run on Dispatchers.IO, away
        // from the caller's dispatcher.
        return withContext(Dispatchers.IO) {
            var authResult: AuthResult<Unit>
            val city = kmpPrefs.getCity()
            // The fallback domain is used when no city is stored or the stored city has a null
            // domain.
            val domain: String = city?.domain ?: "msk.tickets.example"
            val params: Map<String, String> = mapOf("domain" to domain)
            val path = "/api/users/password/change"
            // The same password fills both fields of the request body.
            val requestBody = UpdatePasswordRequestBody(password, password)
            val token = kmpPrefs.getTokens()?.accessToken
            try {
                val res = httpClient.request {
                    method = HttpMethod.Post
                    val baseUrl = if (isDebug()) ApiUrls.debugBaseUrl() else ApiUrls.releaseBaseUrl()
                    header("X-Mobile-App", mobileAppHeaderValue(null))
                    Log.debug("Request: $baseUrl$path")
                    // The map entries are sent as query parameters
                    val query = parameters {
                        params.forEach { (key, value) -> append(key, value) }
                    }
                    url(path)
                    setBody(requestBody)
                    url.parameters.appendAll(query)
                    contentType(ContentType.Application.Json)
                    // With no stored access token, the request is sent without an Authorization
                    // header.
                    if (token != null) {
                        bearerAuth(token)
                    }
                }

                // Branches are tried top to bottom, so 204 takes its own case before the 200..299
                // range, while 201, for example, reaches the range branch.
                authResult = when (res.status.value) {
                    204 -> AuthResult.RepeatRequestError

                    in 200..299 -> {
                        AuthResult.HttpError(res.status.value, res.body<Unit>())
                    }

                    307 -> AuthResult.WrongCityError
                    404 -> AuthResult.NotFoundError
                    409 -> AuthResult.AlreadyRegisteredError
                    428 -> AuthResult.VpnError
                    449 -> AuthResult.RetryWith
                    in 500..599 -> {
                        // If the body cannot be decoded, JsonConvertException is thrown and the
                        // catch below maps it to CauseError.
                        val res2 = res.body<MiddleServerErrorResponseBody>()
                        AuthResult.CauseError(res2.toErrorModel())
                    }

                    else -> {
                        val res2 = res.body<MiddleServerErrorResponseBody>()
                        AuthResult.ThrowableError(res2.toErrorModel())
                    }
                }
            } catch (e: JsonConvertException) {
                authResult = AuthResult.CauseError(e)
            } catch (e: UnresolvedAddressException) {
                authResult = AuthResult.NetworkError(e)
            } catch (e: IOException) {
                authResult = AuthResult.NetworkError(e)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                authResult = AuthResult.ExceptionError(e)
            }

            // The value of this call is what withContext returns from changePassword.
            authResult.onSuccess { }
        }
    }

    companion object {

    }

}
