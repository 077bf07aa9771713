/*
 * Sends a password-change verification code to the server as a PUT request and turns the response
 * status, or any exception thrown, into an AuthResult, which is then mapped to Result2<Unit>. The
 * session storage supplies the city domain query parameter and the bearer token, and both are read
 * fresh on each call. The work runs on Dispatchers.IO. verifyCode forwards to
 * verifyPasswordChange, so both interfaces share one implementation.
 */
package app.auth.password

import app.api.auth.VerifyCodeRequestBody
import app.api.result.AuthResult
import app.api.result.mapAndInvoke as map
import app.ralvara.settings.SessionStorage
import apiresult.ApiUrls
import apiresult.Result2
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.parameters
import io.ktor.serialization.JsonConvertException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.middle.ErrorMapper
import api.middle.MiddleServerErrorResponseBody
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import java.nio.channels.UnresolvedAddressException
import common.NetworkUtils
import common.DeviceInfo
import logging.Logger

class PasswordChangeApi(
    private val httpClient: HttpClient,
    private val kmpPrefs: SessionStorage
) : PasswordChangeRepository2, auth.PasswordChangeRepository {
    override suspend fun verifyCode(code: Int) = verifyPasswordChange(code)

    override suspend fun verifyPasswordChange(code: Int): Result2<Unit> = withContext(Dispatchers.IO) {
        val extraParams = mutableMapOf<String, String>().apply {
            // When no city is stored, a fixed fallback domain is used, so the map always holds
            // exactly one entry.
            put("domain", kmpPrefs.getCity()?.domain ?: "default.service.example")
        }

        val callUrl = "/api/users/password/change/verify"
        val callBody = VerifyCodeRequestBody(code)
        // The token is read once, before the request is built; when it is null, the request goes
        // out with no Authorization header.
        val token = kmpPrefs.getTokens()?.accessToken
        val callMethod = HttpMethod.Put

        val result = try {
            val response = HttpStatement(HttpRequestBuilder().apply {
                method = callMethod
                // The base URL is only used for the request log line
                val baseUrl = if (NetworkUtils.isOnline()) {
                    ApiUrls.primary()
                } else {
                    ApiUrls.secondary()
                }
                header("X-Mobile-App", DeviceInfo.userAgent(null))
                Logger.info("Request: " + baseUrl + "/api/users/password/change/verify")
                val queryParams = parameters {
                    extraParams.forEach { (key, value) -> append(key, value) }
                }
                // Setting the URL from a string replaces the builder's URL, so the query
                // parameters are appended afterwards to keep them.
                url(callUrl)
                setBody(callBody)
                url.parameters.appendAll(queryParams)
                contentType(ContentType.Application.Json)
                if (token != null) {
                    bearerAuth(token)
                }
            }, httpClient).execute()
            // The specific codes are listed before the ranges because when takes the first
            // matching branch; for example, 204 reaches its own branch and never reaches 200..299.
            when (response.status.value) {
                204 -> {
                    AuthResult.RepeatRequestError
                }

                in (200..299) -> {
                    AuthResult.HttpError(
                        code = response.status.value, body = response.body<Unit>()
                    )
                }

                307 -> {
                    AuthResult.WrongCityError
                }

                404 -> {
                    AuthResult.NotFoundError
                }

                409 -> {
                    AuthResult.AlreadyRegisteredError
                }

                428 -> {
                    AuthResult.VpnError
                }

                449 -> {
                    AuthResult.NeedEmailError
                }

                in (500..599) -> {
                    // A body that cannot be decoded into MiddleServerErrorResponseBody throws
                    // JsonConvertException, which the first catch turns into ThrowableError.
                    AuthResult.CauseError(
                        cause = ErrorMapper.toDomain(response.body<MiddleServerErrorResponseBody>())
                    )
                }

                else -> {
                    // Any status not matched above, for example 401, ends here.
                    AuthResult.ThrowableError(
                        ErrorMapper.toDomain(response.body<MiddleServerErrorResponseBody>())
                    )
                }
            }
        } catch (e: JsonConvertException) {
            AuthResult.ThrowableError(e)
        } catch (e: UnresolvedAddressException) {
            // UnresolvedAddressException is not an IOException, so it needs its own clause to be
            // reported as ExceptionError.
            AuthResult.ExceptionError(e)
        } catch (e: IOException) {
            AuthResult.ExceptionError(e)
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates; this clause must stay above the
            // general Exception catch.
            throw e
        } catch (e: Exception) {
            AuthResult.FailureError(e)
        }
        // map here is the imported mapAndInvoke, called with an empty lambda.
        result.map { }
    }

    companion object
}
